/*
 * A ViewPager whose swiping can be turned off: while the static notScroll flag is true, it neither
 * intercepts nor handles touches, so swipes do not turn pages.
 */
package lorderel.wangxin.com.lorderel.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不支持滑动的自定义 ViewPager
 */

public class NotScrollViewPager extends ViewPager {
    /**
     * Being static, this one flag applies to every instance at once; it starts true.
     */
    public static boolean notScroll = true;
    public NotScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotScrollViewPager(Context context) {
        super(context);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (notScroll) {
            // Returning false leaves the touch for child views instead of the pager.
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (notScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }
}
