/*
 * Lists the company's style entries for the company id saved in preferences, and deletes an entry
 * when its row posts the bean on RxBus. The presenter is built with the list request and the row
 * class. The base class's paging hooks isLoading, setLoading, load and loadMore all delegate to
 * it. A delete goes through presenter.act, and its reply arrives in onActResult, which toasts and
 * reloads. The RxBus subscription is made in onCreate and removed in onDestroy using the same
 * observable.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.CompangStyleBinder;
import lorderel.wangxin.com.lorderel.bean.company.CompanyStyleBean;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanyPagePresenter;
import lorderel.wangxin.com.lorderel.utils.RxBus;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

/**
 * 企业风采: the company's files; a row opens the file, its delete button (posted on RxBus) deletes
 * it on the server and the list reloads.
 */
@ContentView(R.layout.activity_received_resume)
public class CompanyStyleActivity extends CompanyPageActivity implements CompanyPagePresenter.View {

    private CompanyPagePresenter presenter;
    private String ecd001;
    private Observable<CompanyStyleBean.ListBean> observable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty string when no company id was saved, and that empty value is then
        // sent with both the list and the delete requests.
        ecd001 = sp.getString(getString(R.string.sp_save_ecd001), "");
        Map<String, String> map = new HashMap<>();
        map.put("ecd001", ecd001);
        // The method reference hands the list request to the presenter, which is told to build
        // CompanyStyleBean.ListBean rows, the same class registered with the adapter below so each
        // row binds through CompangStyleBinder.
        presenter = new CompanyPagePresenter(this, MainHttpApi.company()::getCompanyStyle, CompanyStyleBean.ListBean.class, map);
        adapter.register(CompanyStyleBean.ListBean.class, new CompangStyleBinder());
        // Keep the returned observable, because onDestroy needs this exact instance to unregister
        // it.
        observable = RxBus.singleton().register(CompanyStyleBean.ListBean.class);
        // Handled on the main thread; each posted bean becomes one delete request keyed by the
        // company id and that bean's bus_uuid.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
            Map<String, String> del = new HashMap<>();
            del.put("ecd001", ecd001);
            del.put("bus_uuid", bean.bus_uuid);
            presenter.act(MainHttpApi.company()::delCompanyStyle, del);
        });
        initList(getString(R.string.company_style));
    }

    @Override
    public void onActResult(String msg) {
        ToastUtils.getInstans(this).show(msg);
        // Reload whenever an act reply comes back, so a deleted row leaves the list.
        load();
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

    @Override
    protected void onDestroy() {
        // Unregister before super.onDestroy so later posts of a ListBean no longer reach this
        // activity's presenter.
        RxBus.singleton().unregister(CompanyStyleBean.ListBean.class, observable);
        super.onDestroy();
    }
}
