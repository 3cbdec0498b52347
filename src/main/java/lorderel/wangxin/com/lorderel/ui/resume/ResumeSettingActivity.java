/*
 * Changes the resume status code on the server. Tapping the row fetches the code list for ACC302.
 * When the handler receives that list as message 189, an options picker opens, and a choice shows
 * its name in the row and stores its value in ztStr. Saving sends ztStr with two ids through
 * HttpApi and disables the button until 191 or 192 arrives; on 191 it returns result code 16 and
 * closes. The isLook extra only pre-fills the row's text.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

@ContentView(R.layout.activity_resume_setting)
public class ResumeSettingActivity extends BaseActivity {

    private @ViewInject(R.id.et_resume_gkcd)
    TextView et_resume_gkcd;

    /**
     * Holds the latest code list from message 189; each fetch replaces it.
     */
    private List<CodeNameAndCodeValueBean> statusOptions = null;
    /**
     * Holds the value code of the picked option, sent as acc302; it is null until a selection is
     * made.
     */
    private String ztStr = null;

    /**
     * Display text passed in by the caller; it is shown but never sent.
     */
    private String isLook = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        headBarShow();
        initData();
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);

        titleLefttv.setOnClickListener(v -> finish());

        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.resume_settings));

        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText("保存");

        titleRighttv.setOnClickListener(v -> initNet());

        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initData() {
        Intent intent = getIntent();
        isLook = intent.getStringExtra("isLook");
        // The row may show a status here while ztStr is still null.
        et_resume_gkcd.setText(isLook);
    }

    /**
     * Reads the ids with empty-string defaults; unlike ztStr, they are not checked.
     */
    private void initNet() {
        String userId = sp.getString(getString(R.string.sp_save_userId), "");
        String baseInfoId = sp.getString(getString(R.string.sp_save_baseinfoid), "");

        // Checks ztStr, the code sent, which only a picker selection sets.
        if (TextUtils.isEmpty(ztStr)) {
            ToastUtils.getInstans(this).show("简历状态不能为空");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("baseinfoid", baseInfoId);
        params.put("acc302", ztStr);
        // Serialized once; the same JSON string feeds both getNetHead and MD5Encode.
        String jsonFirst = HttpApi.gson.toJson(params);
        //进行加密
        try {
            String netHead = RSAUtil.getNetHead(jsonFirst);
            //进行MD5 加密
            String MD5JsonFirst = MD5Util.MD5Encode(jsonFirst);
            HttpApi.getChangeResumeStatus(ResumeSettingActivity.this, MD5JsonFirst, netHead, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Blocks repeated saves. The handler re-enables the button on 191 or 192.
        titleRighttv.setEnabled(false);
    }

    /**
     * Runs on the main thread, so each case can touch views and open the picker directly. Any
     * other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 189:
                    // This cast is unchecked: message 189 must carry a List of
                    // CodeNameAndCodeValueBean, or reading an option in the picker fails with
                    // ClassCastException.
                    statusOptions = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(statusOptions, et_resume_gkcd, 0);
                    break;
                case 191://请求发送成功
                    ToastUtils.getInstans(ResumeSettingActivity.this).show(msg.obj.toString());
                    titleRighttv.setEnabled(true);
                    Intent data = new Intent();
                    // The caller receives result code 16 and an Intent without extras.
                    setResult(16, data);
                    finish();
                    break;
                // Failure leaves the chosen status in place so the save can be retried.
                case 192://请求发送失败
                    ToastUtils.getInstans(ResumeSettingActivity.this).show(msg.obj.toString());
                    titleRighttv.setEnabled(true);
                    break;

            }
        }
    };

    @Event(value = {R.id.ll_resume_gkcd}, type = View.OnClickListener.class)
    private void onClick(View view) {
        Intent data = new Intent();
        switch (view.getId()) {
            case R.id.ll_resume_gkcd://公开程度
                // Every tap requests the code list again. Nothing appears until the handler
                // receives 189.
                HttpApi.getInitCodeValueList(this, "ACC302", handler);
                break;
        }
    }

    /**
     * Opens a single-column picker over options. Selecting index options1 copies that entry's
     * code_name into tv and, when flag is 0, its code_value into ztStr; for example, picking the
     * third row uses options.get(2). Other flag values change only the label.
     */
    private void showPickerView(final List<CodeNameAndCodeValueBean> options, final TextView tv, final int flag) {

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String code_name = options.get(options1).code_name;
                String code_value = options.get(options1).code_value;
                tv.setText(code_name);
                if (flag == 0) {
                    ztStr = code_value;
                }
            }
        })
                .setTitleText("")
                .setDividerColor(getResources().getColor(R.color.halftrans))
                .setTextColorCenter(getResources().getColor(R.color.halftrans))
                .setCancelColor(getResources().getColor(R.color.blue_shen))
                .setSubmitColor(getResources().getColor(R.color.blue_shen))
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        // Only the first level is supplied, so option2 and options3 are not used.
        pvOptions.setPicker(options);
        pvOptions.show();
    }
}
