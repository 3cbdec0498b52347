/*
 * Loads the user's resume with the same signed userid and baseinfoid request as ResumeAllActivity,
 * but lists only its languages array. The handler fills the list from message 208 and shows
 * message 209 as a toast. The two project rows open ResumeProjectInfoActivity and tell it which
 * text to edit through projectType.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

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
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

/**
 * 项目经验: the languages of my resume with delete, and the project and responsibility texts.
 */
@ContentView(R.layout.activity_resume_project_exp)
public class ResumeProjectExpActivity extends BaseActivity {
    @ViewInject(R.id.lv_language)
    ListView lv_language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.me_project_exp));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);

        // The ids go into the map before serializing, so the digest and header cover them. Java
        // evaluates the arguments left to right, MD5 first and then the header, and if either
        // throws, no request is sent.
        Map<String, String> params = new HashMap<>();
        params.put("userid", sp.getString(getString(R.string.sp_save_userId), ""));
        params.put("baseinfoid", sp.getString(getString(R.string.sp_save_baseinfoid), ""));
        String json = HttpApi.gson.toJson(params);
        try {
            HttpApi.getResumeInfo(this, MD5Util.MD5Encode(json), RSAUtil.getNetHead(json), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 208:
                    // Without a languages array in the reply, optJSONArray yields null and the
                    // toString call throws.
                    List<YuYanExpBean> list = HttpApi.gson.fromJson(((JSONObject) msg.obj).optJSONArray("languages").toString(),
                            new TypeToken<List<YuYanExpBean>>() {}.getType());
                    // The activity goes in the third argument with 1 here, where ResumeAllActivity
                    // passes itself second with 0.
                    lv_language.setAdapter(new ResumeYuYanExpListAdapter(list, null, ResumeProjectExpActivity.this, 1, lv_language));
                    break;
                case 209:
                    ToastUtils.getInstans(ResumeProjectExpActivity.this).show(msg.obj.toString());
                    break;
            }
        }
    };

    @Event(value = {R.id.ll_project_dep, R.id.ll_project_zrms}, type = View.OnClickListener.class)
    private void onClick(View view) {
        // Started without asking for a result, so this list is not reloaded when the user comes
        // back.
        Intent intent = new Intent(this, ResumeProjectInfoActivity.class);
        // ll_project_dep gives projectType 0, and the only other bound row, ll_project_zrms, gives
        // 1.
        intent.putExtra("projectType", view.getId() == R.id.ll_project_dep ? 0 : 1);
        startActivity(intent);
    }
}
