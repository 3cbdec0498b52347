/*
 * Base for the app's screens: onCreate opens the private "lorderel" preferences and runs xUtils
 * injection, so subclasses must call super.onCreate before using sp or the title-bar fields. One
 * ProgressDialog is created on first use and reused by every progress call, and initData writes a
 * city code found in a bundled JSON resource into sp.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.utils.LogUtils;

/**
 * Every screen: xUtils injection of the subclass's layout and views, the title bar of include_title,
 * the app's preferences and one loading dialog.
 */
public class BaseActivity extends RxAppCompatActivity {

    public SharedPreferences sp;

    @ViewInject(R.id.title_leftiv_user)
    public ImageView titleLeftivUser;
    @ViewInject(R.id.title_lefttv)
    public TextView titleLefttv;
    @ViewInject(R.id.title_centertv)
    public TextView titleCentertv;
    @ViewInject(R.id.title_righttv)
    public TextView titleRighttv;
    @ViewInject(R.id.title_rightiv_share)
    public ImageView titleRightivShare;
    @ViewInject(R.id.title_rightiv_community)
    public ImageView titleRightivCommunity;

    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("lorderel", MODE_PRIVATE);
        // Injection fills the title-bar fields above as well as the subclass's own annotated views
        // and @ContentView layout; they are null until it runs.
        x.view().inject(this);
    }

    public void showProgress(boolean show) {
        showProgress(show, "请稍候...");
    }

    /**
     * Hiding only dismisses; showing reuses the one dialog, updates its message and calls show
     * only when not already visible, so repeated calls never stack dialogs.
     */
    public void showProgress(boolean show, String msg) {
        if (!show) {
            disMisLoad();
            return;
        }
        if (loading == null) {
            loading = new ProgressDialog(this);
        }
        loading.setMessage(msg);
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void showLoad() {
        showProgress(true);
    }

    public void disMisLoad() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** Stores the code of the city named cityName (city level of R.raw.province) under sp_save_cityCode. */
    public void initData(String cityName) {
        // The resource is read whole as UTF-8 and expected as {obj:[{childred:[{code_name,
        // code_value}]}]}, provinces holding cities.
        String text = LogUtils.getString(getResources().openRawResource(R.raw.province), "utf-8");
        try {
            JSONArray provinces = new JSONObject(text).getJSONArray("obj");
            for (int i = 0; i < provinces.length(); i++) {
                JSONArray cities = provinces.getJSONObject(i).getJSONArray("childred");
                for (int k = 0; k < cities.length(); k++) {
                    JSONObject city = cities.getJSONObject(k);
                    // The first exact name match wins; with no match nothing is written and any
                    // earlier code stays.
                    if (city.getString("code_name").equals(cityName)) {
                        sp.edit().putString(getString(R.string.sp_save_cityCode), city.getString("code_value")).commit();
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            // A missing key or malformed text ends the search with only a stack trace, leaving sp
            // unchanged.
            e.printStackTrace();
        }
    }
}
