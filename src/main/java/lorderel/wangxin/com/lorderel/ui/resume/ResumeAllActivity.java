/*
 * Shows the signed-in user's resume summary and opens the screens that edit each part. load and
 * the area save both go through send, which adds userid and baseinfoid, signs the JSON and hands
 * the request to HttpApi with the shared handler. The handler fills the views from the JSON of
 * message 208, and after message 210 it loads again, so the screen ends on fresh data. The last
 * resume JSON is kept in resume and supplies the extras for each editing screen.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.ResumeYuYanExpListAdapter;
import lorderel.wangxin.com.lorderel.bean.YuYanExpBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeProvinceAndCityActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

/**
 * 我的简历: self description, resume status, expected work areas (",code" / ",name" lists) and
 * languages. Every screen it opens reloads it on return; the area picker's result 22 is saved first.
 */
@ContentView(R.layout.activity_resume_all)
public class ResumeAllActivity extends BaseActivity {
    @ViewInject(R.id.tv_selfDesc)
    TextView tv_selfDesc;
    @ViewInject(R.id.tv_resumeStatus)
    TextView tv_resumeStatus;
    @ViewInject(R.id.tv_area)
    TextView tv_area;
    @ViewInject(R.id.lv_language)
    ListView lv_language;

    /**
     * Starts empty, so taps before the first reply pass empty strings, because optString returns
     * "" for missing keys.
     */
    private JSONObject resume = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.me_resume));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
        load();
    }

    /**
     * Mutates the given map: the user ids are added before serializing, so the digest and header
     * cover them. save picks saveResumeArea and otherwise getResumeInfo; both answer on handler.
     * If signing throws, nothing is sent and the screen keeps its old content.
     */
    private void send(Map<String, String> params, boolean save) {
        params.put("userid", sp.getString(getString(R.string.sp_save_userId), ""));
        params.put("baseinfoid", sp.getString(getString(R.string.sp_save_baseinfoid), ""));
        String json = HttpApi.gson.toJson(params);
        try {
            String head = RSAUtil.getNetHead(json);
            String md5 = MD5Util.MD5Encode(json);
            if (save) {
                HttpApi.saveResumeArea(this, md5, head, handler);
            } else {
                HttpApi.getResumeInfo(this, md5, head, handler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void load() {
        send(new HashMap<>(), false);
    }

    /**
     * Built in a field initializer, so it is bound to the main thread's looper and can set the
     * views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 208:
                    resume = (JSONObject) msg.obj;
                    tv_selfDesc.setText(resume.optString("acc486"));
                    tv_resumeStatus.setText(resume.optString("acc302_name"));
                    // addressAll is a list with a leading comma: ",A,B" first loses that comma to
                    // give "A,B", and each remaining comma then becomes two spaces, giving "A  B".
                    tv_area.setText(resume.optString("addressAll").replaceFirst(",", "").replace(",", "  "));
                    // The reply must contain a languages array, because optJSONArray returns null
                    // when it is absent and toString would then throw.
                    List<YuYanExpBean> list = HttpApi.gson.fromJson(resume.optJSONArray("languages").toString(),
                            new TypeToken<List<YuYanExpBean>>() {}.getType());
                    lv_language.setAdapter(new ResumeYuYanExpListAdapter(list, ResumeAllActivity.this, null, 0, lv_language));
                    break;
                // Shows the message and loads again, so the newly saved areas appear.
                case 210:
                    ToastUtils.getInstans(ResumeAllActivity.this).show(msg.obj.toString());
                    load();
                    break;
                // Both only show the message and leave the screen as it was.
                case 209:
                case 211:
                    ToastUtils.getInstans(ResumeAllActivity.this).show(msg.obj.toString());
                    break;
            }
        }
    };

    @Event(value = {R.id.ll_selfDesc, R.id.ll_resumeStatus, R.id.ll_area, R.id.ll_language}, type = View.OnClickListener.class)
    private void onClick(View view) {
        // Every row starts its screen with request code 1, so onActivityResult tells the outcomes
        // apart only by result code.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_selfDesc:
                intent.setClass(this, ResumeSelfDescActivity.class);
                intent.putExtra("selfDep", resume.optString("acc486"));
                break;
            case R.id.ll_resumeStatus:
                intent.setClass(this, ResumeSettingActivity.class);
                intent.putExtra("isLook", resume.optString("acc302_name"));
                break;
            case R.id.ll_area:
                intent.setClass(this, ResumeProvinceAndCityActivity.class);
                intent.putExtra("dzStr", resume.optString("dzStr"));
                intent.putExtra("addressAll", resume.optString("addressAll"));
                // Caps how many areas the picker lets the user hold in total.
                intent.putExtra("countNum", 3);
                break;
            case R.id.ll_language:
                // Opened without extras, because that screen loads the resume itself.
                intent.setClass(this, ResumeProjectExpActivity.class);
                break;
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 22 carries the picked codes and names as ",item" lists; they are saved first, and
        // message 210 then reloads. Any other result, including back or cancel, just reloads.
        if (resultCode == 22) {
            Map<String, String> params = new HashMap<>();
            params.put("dzStr", data.getStringExtra("code_value"));
            params.put("addressAll", data.getStringExtra("code_name"));
            send(params, true);
        } else {
            load();
        }
    }
}
