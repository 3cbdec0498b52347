/*
 * Builds and shows, in one call, an alert telling a company that it is blocked.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;

public class DialogUtils {

    /** Tells the company that its account is blocked. */
    public static AlertDialog cancelDialog(Context context, MeCompanyInfoBean bean) {
        // The message takes the company's name from bean.cd01.aab004. show() both displays the
        // dialog and returns it, and the positive button has no listener, so tapping it only
        // dismisses.
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("企业“" + bean.cd01.aab004 + "”已被停用，暂不能使用此功能，请联系管理员。")
                .setPositiveButton("确定", null)
                .show();
    }
}
