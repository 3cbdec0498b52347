/*
 * Shows one fair's details. onCreate requests them through send using the ecd031 from the Intent,
 * and show fills the name, time range, place, remaining booths and a booth list from the reply's
 * obj. The state line comes from the Intent's finish and isShow extras, not from the reply.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;

/**
 * 作用：招聘会详情（我的招聘会点一行进入）
 */
@ContentView(R.layout.activity_tanwei_info)
public class TanWeiInfoActivity extends TanWeiBaseActivity {
    @ViewInject(R.id.tv_fairName)
    TextView tv_fairName;
    @ViewInject(R.id.tv_fairTime)
    TextView tv_fairTime;
    @ViewInject(R.id.tv_fairPlace)
    TextView tv_fairPlace;
    @ViewInject(R.id.tv_fairCount)
    TextView tv_fairCount;
    @ViewInject(R.id.tv_fairState)
    TextView tv_fairState;
    @ViewInject(R.id.tv_fairBooths)
    TextView tv_fairBooths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleCentertv.setText("招聘会详情");
        send(MainHttpApi.company().getTwRecruit(body("ecd031", getIntent().getStringExtra("ecd031"))),
                json -> show(json.getJSONObject("obj")));
    }

    protected void show(JSONObject obj) throws JSONException {
        // getString throws JSONException for a missing key; send turns that into a toast, and the
        // views after it stay unset.
        tv_fairName.setText(obj.getString("acb304"));
        tv_fairTime.setText(obj.getString("acb30b_a") + " - " + obj.getString("acb30e_a"));
        tv_fairPlace.setText(obj.getString("acb30g"));
        tv_fairCount.setText("剩余摊位 " + obj.getString("leftnum") + " / " + obj.getString("acb30i"));
        StringBuilder guide = new StringBuilder();
        JSONArray booths = obj.getJSONArray("booths");
        // One line per booth, with a newline between entries; for example, two booths where only
        // the second has aab004 "X" give "1  空闲" and then "2  X".
        for (int i = 0; i < booths.length(); i++) {
            JSONObject booth = booths.getJSONObject(i);
            // optString returns an empty string when aab004 is absent, so a missing key and an
            // empty name both show as free.
            String company = booth.optString("aab004");
            guide.append(i == 0 ? "" : "\n").append(booth.getString("acb320")).append("  ").append(company.isEmpty() ? "空闲" : company);
        }
        tv_fairBooths.setText(guide);
        // A finish extra of "1" wins over isShow; any other isShow than "申请", absent included,
        // shows as applied.
        if ("1".equals(getIntent().getStringExtra("finish"))) {
            tv_fairState.setText("招聘会已结束");
        } else {
            tv_fairState.setText("申请".equals(getIntent().getStringExtra("isShow")) ? "未申请摊位" : "已申请摊位");
        }
    }
}
