/*
 * Lists a company's positions: onCreate starts CompanyInfosPresenter with the "ecd001" extra, and
 * the presenter answers through onLoadResult or onError. The returned bean and job list are kept
 * in fields because row clicks and the company-info click read them later; both stay null until
 * the result arrives.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.JobInfoListAdapter;
import lorderel.wangxin.com.lorderel.bean.JobList;
import lorderel.wangxin.com.lorderel.bean.users.CompanyInfosBean;
import lorderel.wangxin.com.lorderel.ui.users.presenter.CompanyInfosPresenter;
import lorderel.wangxin.com.lorderel.ui.users.presenter.CompanyNewInfoActivity;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

/**
 * 公司职位: the positions of company "ecd001"; a row opens PositionInfoActivity, the company row
 * opens CompanyNewInfoActivity.
 */
@ContentView(R.layout.activity_company_job)
public class CompanyJobActivity extends BaseActivity implements CompanyInfosPresenter.View {

    @ViewInject(R.id.tv_companyName)
    TextView tv_companyName;
    @ViewInject(R.id.lv_job_listView)
    ListView listView;
    private CompanyInfosBean bean;
    private List<JobList> jobs;

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.company_job_title));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        // Row positions index jobs directly; the adapter is only set in onLoadResult after jobs,
        // so rows exist only once jobs does.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("ecd200", jobs.get(position).getEcd200() + "");
            intent.setClass(this, PositionInfoActivity.class);
            startActivity(intent);
        });
        // The presenter is not kept; its callbacks arrive through this activity as its View.
        new CompanyInfosPresenter(this).load(getIntent().getStringExtra("ecd001"));
    }

    @Override
    public void onLoadResult(CompanyInfosBean bean, List<JobList> jobs) {
        // cd01 of the bean is the company record, used for the name here and passed on as
        // "jobcd20" on click.
        this.bean = bean;
        this.jobs = jobs;
        tv_companyName.setText(bean.cd01.aab004);
        listView.setAdapter(new JobInfoListAdapter(jobs, this));
    }

    @Override
    public void onError(String msg) {
        ToastUtils.getInstans(this).show(msg);
    }

    @Event(value = R.id.ll_companyInfo, type = View.OnClickListener.class)
    private void onClick(View view) {
        // Taps before the load returns are ignored, since every extra below comes from bean.
        if (bean == null) {
            return;
        }
        Intent intent = new Intent(this, CompanyNewInfoActivity.class);
        intent.putExtra("jobcd20", bean.cd01);
        // The cast picks the Serializable overload of putExtra for the image list.
        intent.putExtra("banner", (Serializable) bean.images);
        // The video path and its thumbnail go as two separate string extras.
        intent.putExtra("video", bean.video.file_path);
        intent.putExtra("videoImg", bean.video.file_path_jpg);
        startActivity(intent);
    }
}
