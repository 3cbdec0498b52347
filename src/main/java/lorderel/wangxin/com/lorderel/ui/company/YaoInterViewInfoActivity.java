/*
 * Shows one invited person from the "bean" extra and saves the interview time and address entered
 * for them. onCreate fills the read-only name, phone and position and prefills the time. The save
 * button sends the company id, the person, the application and the two edited fields through
 * CompanyPagePresenter.act to saveInterview. A success toasts the server message, sets result 61
 * and closes; an error toasts and keeps the screen open for another try.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.YaoInterViewBean;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanyPagePresenter;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

/**
 * 面试详情: the invited person of "bean"; saving the interview time and address returns 61 to the list.
 */
@ContentView(R.layout.activity_yao_interview_info)
public class YaoInterViewInfoActivity extends BaseActivity implements CompanyPagePresenter.View {

    @ViewInject(R.id.tv_interview_Name)
    TextView tv_interview_Name;
    @ViewInject(R.id.tv_interview_iphone)
    TextView tv_interview_iphone;
    @ViewInject(R.id.tv_inter_work)
    TextView tv_inter_work;
    @ViewInject(R.id.et_time)
    EditText et_time;
    @ViewInject(R.id.et_address)
    EditText et_address;
    /**
     * Must be a YaoInterViewBean.ListBean; onCreate casts and reads it with no null check, and
     * onClick reuses its eec001 and ecd200.
     */
    private YaoInterViewBean.ListBean bean;
    private CompanyPagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((v) -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.me_ms_info));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
        bean = (YaoInterViewBean.ListBean) getIntent().getSerializableExtra("bean");
        tv_interview_Name.setText(bean.aac003);
        tv_interview_iphone.setText(bean.aae005);
        tv_inter_work.setText(bean.aaq001);
        // Only the time is prefilled, from eec122; et_address gets no value here.
        et_time.setText(bean.eec122);
        // Built with no list api, row class or params because this screen only calls act, which
        // takes its api and map on each call.
        presenter = new CompanyPagePresenter(this, null, null, null);
    }

    @Event(value = R.id.btn_save, type = View.OnClickListener.class)
    private void onClick(View v) {
        Map<String, String> map = new HashMap<>();
        // The company id comes from shared preferences under sp_save_ecd001 and is sent as an
        // empty string when it was never saved.
        map.put("ecd001", sp.getString(getString(R.string.sp_save_ecd001), ""));
        map.put("eec001", bean.eec001);
        map.put("ecd200", bean.ecd200);
        // Both fields are sent as typed, with no format or empty check here.
        map.put("ecc009", et_time.getText().toString());
        map.put("aae006", et_address.getText().toString());
        presenter.act(MainHttpApi.company()::saveInterview, map);
    }

    @Override
    public void onActResult(String msg) {
        ToastUtils.getInstans(this).show(msg);
        // Set before finish so the caller receives it; YaoInterViewListActivity reloads on its
        // request code 61 whatever this result is.
        setResult(61);
        finish();
    }

    @Override
    public void onErrorResult(String msg) {
        ToastUtils.getInstans(this).show(msg);
    }

    /**
     * Empty because this screen never pages; only act's callbacks are used.
     */
    @Override
    public void onLoadResult(Items items, boolean isLastPage) {
    }

    @Override
    public void onLoadMoreResult(Items items, boolean isLastPage) {
    }
}
