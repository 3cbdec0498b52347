/*
 * Lets a company user pick a feedback result for a resume, type a reason and submit it. On start,
 * ChildrenByParentIdPresenter loads the option list for the "ECC095" code. The picker opened from
 * fdbk_result shows that list and stores the chosen code_value in workType. Pressing send checks
 * that a choice and a reason are present, then CompanyFeedbackSavePresenter saves them with the
 * resume id from the eec034 extra and the stored userId. On success the screen returns result code
 * FEEDBACKCOMPANY with the reason and the picked label, then closes.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

import me.drakeet.multitype.Items;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ChildrenByParentIdPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanyFeedbackSavePresenter;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

/**
 * 作用：简历反馈
 */
@ContentView(R.layout.activity_company_feedback)
public class CompanyFeedBackActivity extends BaseActivity implements ChildrenByParentIdPresenter.View, CompanyFeedbackSavePresenter.View {

    @ViewInject(R.id.fdbk_result)
    TextView fdbk_result;
    @ViewInject(R.id.et_fd_context)
    EditText et_fd_context;

    /**
     * The result code passed to setResult after a successful save.
     */
    public static final int FEEDBACKCOMPANY = 60;
    public static final int FEEDBACKLIST = 61;

    /**
     * The picker options. This stays null until onLoadResult delivers them.
     */
    private List<CodeNameAndCodeValueBean> bean;
    private ChildrenByParentIdPresenter childrenByParentIdPresenter;
    private CompanyFeedbackSavePresenter presenter;
    /**
     * workType is set only by the picker. context and fdStr are captured at send time for the
     * returned Intent.
     */
    private String eec034, workType, context, userId, fdStr;

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((v) -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.feedback));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initView() {
        eec034 = getIntent().getStringExtra("eec034");
        childrenByParentIdPresenter = new ChildrenByParentIdPresenter(this);
        childrenByParentIdPresenter.loadShow("ECC095");
    }


    //事件处理
    @Event(value = {R.id.fdbk_result, R.id.send_fd}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.fdbk_result:
                // Taps made before the options arrive are ignored.
                if (bean == null) return;
                showPickerView(bean, fdbk_result);//简历反馈
                break;
            case R.id.send_fd:
                sendInterview();
                break;
        }
    }

    //发送简历反馈
    private void sendInterview() {
        context = et_fd_context.getText().toString();
        userId = sp.getString(getString(R.string.sp_save_userId), "");
        fdStr = fdbk_result.getText().toString();
        // workType stays empty until a picker choice is made, so this check catches a send without
        // a result whatever fdbk_result currently shows. The reason text is checked only after
        // that.
        if (TextUtils.isEmpty(workType)) {
            ToastUtils.getInstans(CompanyFeedBackActivity.this).show(getString(R.string.feedback_result_hint));
        } else if (TextUtils.isEmpty(context)) {
            ToastUtils.getInstans(CompanyFeedBackActivity.this).show("反馈原因不能为空");
        } else {
            // A new presenter is built for each send attempt that passes validation.
            presenter = new CompanyFeedbackSavePresenter(this);
            presenter.save(eec034, workType, context, userId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();
    }

    private void showPickerView(List<CodeNameAndCodeValueBean> options, TextView tv) {
        //弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String code_name = options.get(options1).code_name;
                String code_value = options.get(options1).code_value;
                tv.setText(code_name);
                workType = code_value;
            }
        }).setTitleText("")
                .setDividerColor(ContextCompat.getColor(this, R.color.halftrans))
                .setTextColorCenter(ContextCompat.getColor(this, R.color.halftrans))
                .setCancelColor(ContextCompat.getColor(this, R.color.blue_shen))
                .setSubmitColor(ContextCompat.getColor(this, R.color.blue_shen))
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        // options1 is an index into options. option2 and options3 are unused because the picker has a
        // single level.
        pvOptions.setPicker(options);
        // The picker cannot be dismissed by tapping outside it, because setOutSideCancelable is
        // false, so it closes through its cancel or submit button.
        pvOptions.show();
    }

    //获取反馈下拉框
    @Override
    public void onLoadResult(List<CodeNameAndCodeValueBean> resultItems) {
        // Stores the options. The picker cannot open until this has run.
        bean = resultItems;
    }

    @Override
    public void onLoadResult(Items resultItems) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onSaveResult(String message) {
        ToastUtils.getInstans(this).show(message);
        Intent intent = new Intent();
        // The extra "ecc095" carries the typed reason, and "ecc112" carries the label that
        // fdbk_result showed when send was pressed. Both were read in sendInterview.
        intent.putExtra("ecc095", context);
        intent.putExtra("ecc112", fdStr);
        setResult(FEEDBACKCOMPANY, intent);
        finish();

    }

    @Override
    public void onLoadError(String message) {

    }


}
