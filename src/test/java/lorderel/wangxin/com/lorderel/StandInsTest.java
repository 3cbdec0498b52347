package lorderel.wangxin.com.lorderel;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.a.a_2;
import com.jude.rollviewpager.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The stand-ins of stubs/java: location fix, options picker, rolling banner. */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {

    private AMapLocation locate(String setting) {
        String old = System.getProperty("lorderel.location");
        if (setting == null) System.clearProperty("lorderel.location");
        else System.setProperty("lorderel.location", setting);
        try {
            AMapLocation[] got = new AMapLocation[1];
            AMapLocationClient client = new AMapLocationClient(null);
            client.setLocationListener(l -> got[0] = l);
            client.startLocation();
            shadowOf(Looper.getMainLooper()).idle();
            return got[0];
        } finally {
            if (old == null) System.clearProperty("lorderel.location");
            else System.setProperty("lorderel.location", old);
        }
    }

    @Test
    public void locationReportsTheSetFixOrError12() {
        AMapLocation fix = locate("30.27,120.15,杭州市");
        assertEquals(0, fix.getErrorCode());
        assertEquals(30.27, fix.getLatitude(), 1e-9);
        assertEquals(120.15, fix.getLongitude(), 1e-9);
        assertEquals("杭州市", fix.getCity());
        assertEquals(12, locate(null).getErrorCode());
    }

    @Test
    public void pickerShowsNamesAndReportsTheIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CodeNameAndCodeValueBean> options = new ArrayList<>();
        for (String name : Arrays.asList("公开", "保密")) {
            CodeNameAndCodeValueBean bean = new CodeNameAndCodeValueBean();
            bean.code_name = name;
            options.add(bean);
        }
        int[] picked = {-1};
        OptionsPickerView<CodeNameAndCodeValueBean> picker = new OptionsPickerBuilder(activity,
                (o1, o2, o3, v) -> picked[0] = o1).a("").c(20).a(false).build();
        picker.setPicker(options);
        picker.show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("保密", dialog.getListView().getAdapter().getItem(1).toString());
        shadowOf(dialog).clickOnItem(1);
        assertEquals(1, picked[0]);
    }

    @Test
    public void bannerLoopsAdvancesAndReportsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RollPagerView pager = new RollPagerView(activity, null);
        activity.setContentView(pager);
        pager.setPlayDelay(3000);
        pager.setAdapter(new a_2(pager) {
            public int getRealCount() { return 3; }
            public View getView(ViewGroup container, int position) {
                TextView view = new TextView(container.getContext());
                view.setText("page" + position);
                return view;
            }
        });
        com.jude.rollviewpager.b.b_2 hint = new com.jude.rollviewpager.b.b_2(activity,
                android.R.drawable.star_on, android.R.drawable.star_off);
        pager.setHintView(hint);
        int[] clicked = {-1};
        pager.setOnItemClickListener(new b_2() {
            public void onItemClick(int position) { clicked[0] = position; }
        });
        assertEquals(3, hint.getChildCount());
        ViewPager viewPager = (ViewPager) pager.getChildAt(0);
        int first = viewPager.getCurrentItem();
        assertEquals(0, first % 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(first + 1, viewPager.getCurrentItem());
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            TextView page = (TextView) viewPager.getChildAt(i);
            if ("page1".contentEquals(page.getText())) page.performClick();
        }
        assertEquals(1, clicked[0]);
    }
}
