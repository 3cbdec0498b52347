/*
 * Reuses the parent booth-info screen for booth navigation, changing only its title and hiding the
 * fair-state text each time data is shown.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.os.Bundle;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：展位导览（展位导航点一行进入）：招聘会和各摊位的企业
 */
public class TanWeiRecruitActivity extends TanWeiInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleCentertv.setText("展位导览");
    }

    @Override
    protected void show(JSONObject obj) throws JSONException {
        super.show(obj);
        // Runs after the parent's show, so it is applied once the parent has finished filling the
        // screen.
        tv_fairState.setVisibility(View.GONE);
    }
}
