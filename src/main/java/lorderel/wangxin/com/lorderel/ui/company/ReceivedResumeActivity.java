/*
 * Lists resumes received by the company whose id is saved in preferences, with rows bound by
 * CollectionResumeBinder. The base class's paging hooks delegate to ReceviedResumePresenter and
 * pass that id on every load and loadMore.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.os.Bundle;

import org.xutils.view.annotation.ContentView;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.CollectionResumeBinder;
import lorderel.wangxin.com.lorderel.bean.company.ReceivedResumeBean;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ReceviedResumePresenter;

/**
 * 企业收到的简历：rows open WebResumeActivity, where the company gives its feedback.
 */
@ContentView(R.layout.activity_received_resume)
public class ReceivedResumeActivity extends CompanyPageActivity implements ReceviedResumePresenter.View {

    private ReceviedResumePresenter presenter;
    private String ecd001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When nothing was saved, the empty id is sent as it is.
        ecd001 = sp.getString(getString(R.string.sp_save_ecd001), "");
        presenter = new ReceviedResumePresenter(this);
        // Registered before initList so rows the presenter delivers can already be bound.
        adapter.register(ReceivedResumeBean.ListBean.class, new CollectionResumeBinder());
        initList(getString(R.string.company_received_resume));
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
        presenter.load(ecd001);
    }

    @Override
    void loadMore() {
        presenter.loadMore(ecd001);
    }
}
