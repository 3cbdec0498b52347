/*
 * Wraps a Context to show short toasts; getInstans builds a new wrapper on every call rather than
 * sharing one.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private final Context context;

    private ToastUtils(Context context) {
        this.context = context;
    }

    public static ToastUtils getInstans(Context context) {
        return new ToastUtils(context);
    }

    public void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
