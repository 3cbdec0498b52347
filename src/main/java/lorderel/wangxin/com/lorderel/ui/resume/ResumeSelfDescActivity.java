/*
 * Edits the self-evaluation text of a resume and saves it to the server. Any existing text arrives
 * in the selfDep extra and fills the editor, and a watcher keeps a character count current. Saving
 * reads two ids, sends them with the text through HttpApi, and disables the save button until the
 * handler receives 163 or 164; on 163 it returns result code 14 and closes. Going back while the
 * editor holds any text asks for confirmation first.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

@ContentView(R.layout.activity_resume_job_info_exp)
public class ResumeSelfDescActivity extends BaseActivity {

    @ViewInject(R.id.et_posts_content)
    private EditText et_posts_content;

    @ViewInject(R.id.tv_words_num)
    private TextView tv_words_num;

    /**
     * Holds the trimmed text length written by the watcher; only the counter label uses it.
     */
    private int textLength = 0;
    private String selfDep = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        headBarShow();
        initData();
        initView();
    }

    /**
     * Shows a yes/no dialog before leaving: confirm finishes the activity and closes the dialog,
     * while cancel only closes it and keeps the text.
     */
    private void cancelDialog() {
        View view = View.inflate(this, R.layout.dialog_yesorno_title, null);
        final Dialog dialog = new AlertDialog.Builder(this, R.style.Dialog_Fullscreen).setView(view).create();

        Button qd = view.findViewById(R.id.sumbit);
        Button qx = view.findViewById(R.id.cancel);

        qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });

        qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);

        titleLefttv.setOnClickListener(v -> {
            String text = et_posts_content.getText().toString();
            // Only a truly empty editor leaves at once; whitespace-only text still counts as
            // content and triggers the confirmation dialog.
            if (!TextUtils.isEmpty(text)) {
                cancelDialog();
            } else {
                finish();
            }
        });

        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.job_wanted_self_evaluation));
        et_posts_content.setHint(getString(R.string.self_zrms_hint));

        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText("保存");

        titleRighttv.setOnClickListener(v -> initNet());

        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initData() {
        Intent intent = getIntent();
        selfDep = intent.getStringExtra("selfDep");
        // With no extra, the editor stays empty and the counter is left untouched.
        if (selfDep != null) {
            int length = selfDep.length();
            // The count is set by hand because the watcher is attached later in initView and does
            // not see this setText.
            tv_words_num.setText(length + "/800");
            et_posts_content.setText(selfDep);
            // Places the cursor after the last character so editing continues at the end.
            et_posts_content.setSelection(et_posts_content.getText().toString().length());
        }
    }

    private void initNet() {
        String userId = sp.getString(getString(R.string.sp_save_userId), "");
        String baseInfoId = sp.getString(getString(R.string.sp_save_baseinfoid), "");

        String content = et_posts_content.getText().toString();
        // Only an empty string is rejected; text made of spaces passes and is sent as typed,
        // without trimming.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.getInstans(ResumeSelfDescActivity.this).show("自我评价内容不能为空");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("baseinfoid", baseInfoId);
        params.put("acc486", content);
        // The map is serialized once, and that same JSON string is the input to both getNetHead
        // and MD5Encode, so both derive from identical parameters.
        String jsonFirst = HttpApi.gson.toJson(params);
        //进行加密
        try {
            String netHead = RSAUtil.getNetHead(jsonFirst);
            //进行MD5 加密
            String MD5JsonFirst = MD5Util.MD5Encode(jsonFirst);
            HttpApi.saveResumeSelfDesc(ResumeSelfDescActivity.this, MD5JsonFirst, netHead, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Blocks repeated saves. The handler re-enables the button on 163 or 164.
        titleRighttv.setEnabled(false);
    }

    /**
     * The handler is created on the main thread during construction, so its messages run on the UI
     * thread and may touch views directly. Codes other than 163 and 164 are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 163://请求发送成功
                    ToastUtils.getInstans(ResumeSelfDescActivity.this).show(msg.obj.toString());
                    titleRighttv.setEnabled(true);
                    Intent data = new Intent();
                    // The caller receives result code 14 and an Intent without extras.
                    setResult(14,data);
                    finish();
                    break;
                // On failure the activity stays open with the text intact, so the user can retry
                // once the button is re-enabled.
                case 164://请求发送失败
                    ToastUtils.getInstans(ResumeSelfDescActivity.this).show(msg.obj.toString());
                    titleRighttv.setEnabled(true);
                    break;

            }
        }
    };


    private void initView() {
        et_posts_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every change and trimmed, so "  hi " shows 2/800.
                textLength = et_posts_content.getText().toString().trim().length();
                tv_words_num.setText(textLength + "/800");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
