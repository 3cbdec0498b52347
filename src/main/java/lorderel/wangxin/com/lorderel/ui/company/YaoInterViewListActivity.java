/*
 * Fills the inherited list screen with interview invitations from resultFeedbackList for the
 * company id in the "ecd001" extra. The presenter owns paging, the loading state and the request
 * map. The overridden hooks hand load, loadMore and the loading flag straight to it, and its
 * results come back through the CompanyPagePresenter.View callbacks.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.YaoInverViewBinder;
import lorderel.wangxin.com.lorderel.bean.company.YaoInterViewBean;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanyPagePresenter;

/**
 * 面试邀请: the people the company "ecd001" invited to an interview; a row opens
 * YaoInterViewInfoActivity (request 61), and a saved interview reloads the list.
 */
@ContentView(R.layout.activity_received_resume)
public class YaoInterViewListActivity extends CompanyPageActivity implements CompanyPagePresenter.View {

    private CompanyPagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> map = new HashMap<>();
        map.put("ecd001", getIntent().getStringExtra("ecd001"));
        // The presenter keeps this map and writes curpage into it on every page request.
        presenter = new CompanyPagePresenter(this, MainHttpApi.company()::resultFeedbackList, YaoInterViewBean.ListBean.class, map);
        // Rows are parsed as YaoInterViewBean.ListBean, so the binder must be registered for that
        // same class before any result arrives.
        adapter.register(YaoInterViewBean.ListBean.class, new YaoInverViewBinder(this));
        initList(getString(R.string.company_interview));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so coming back from the detail screen reloads from
        // page 1 even when nothing was saved.
        if (requestCode == 61) {
            load();
        }
    }

    @Override
    public boolean isLoading() {
        return presenter.isLoading();
    }

    @Override
    void setLoading(boolean loading) {
        presenter.setLoading(loading);
    }

    @Override
    void load() {
        presenter.load();
    }

    @Override
    void loadMore() {
        presenter.loadMore();
    }

    /**
     * Empty because this screen never calls act.
     */
    @Override
    public void onActResult(String msg) {
    }
}
