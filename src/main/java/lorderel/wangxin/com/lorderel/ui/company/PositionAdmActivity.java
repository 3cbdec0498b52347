/*
 * Manages the company's positions in two tabs, released and not released, each with its own paging
 * presenter. The released flag picks which presenter the base-class hooks isLoading, setLoading,
 * load and loadMore use. It also decides which result callbacks may reach the list:
 * PositionAdmPresenter answers through onLoadResult and onLoadMoreResult, and
 * PositionAdmNotPresenter through onResult and onMoreResult. Row buttons call onAction, which
 * sends the matching request through the third presenter. Each success toasts and reloads the tab
 * now shown, while each failure only toasts.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.drakeet.multitype.Items;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.PositionAdmBinder;
import lorderel.wangxin.com.lorderel.bean.company.PositionAdmBean;
import lorderel.wangxin.com.lorderel.ui.company.presenter.PositionAdmNotPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.PositionAdmPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.PositionTopAndRefreshPresenter;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

/**
 * 职位管理: released and not released positions of the company in two tabs; each row's action goes
 * through PositionTopAndRefreshPresenter, then the shown tab reloads.
 */
@ContentView(R.layout.activity_position_adm)
public class PositionAdmActivity extends CompanyPageActivity implements PositionAdmPresenter.View,
        PositionAdmNotPresenter.View, PositionTopAndRefreshPresenter.View {

    @ViewInject(R.id.tv_tab_release)
    TextView tv_tab_release;
    @ViewInject(R.id.tv_tab_not)
    TextView tv_tab_not;
    /**
     * Starts true to match the release tab being selected in onCreate, and only onTab changes it.
     */
    public boolean released = true;
    private PositionAdmPresenter releasedPresenter;
    private PositionAdmNotPresenter notPresenter;
    private PositionTopAndRefreshPresenter action;
    private String ecd001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ecd001 = sp.getString(getString(R.string.sp_save_ecd001), "");
        releasedPresenter = new PositionAdmPresenter(this);
        notPresenter = new PositionAdmNotPresenter(this);
        action = new PositionTopAndRefreshPresenter(this);
        adapter.register(PositionAdmBean.ListBean.class, new PositionAdmBinder(this));
        tv_tab_release.setSelected(true);
        initList(getString(R.string.company_position_adm));
    }

    @Event(value = {R.id.tv_tab_release, R.id.tv_tab_not}, type = View.OnClickListener.class)
    private void onTab(View v) {
        // A tap on either tab reloads, even on the tab already shown, so the list is fetched again
        // for the selected tab.
        released = v.getId() == R.id.tv_tab_release;
        tv_tab_release.setSelected(released);
        tv_tab_not.setSelected(!released);
        load();
    }

    public void onAction(int id, String ecd200) {
        // Any id other than the four named buttons falls through to delete, so a new row button
        // needs its own branch here.
        if (id == R.id.tv_top) {
            action.loadTop(ecd200);
        } else if (id == R.id.tv_refresh) {
            action.loadRefresh(ecd200);
        } else if (id == R.id.tv_offline) {
            action.loadOffline(ecd200);
        } else if (id == R.id.tv_release) {
            action.loadRelease(ecd200);
        } else {
            action.loadDel(ecd200);
        }
    }

    @Override
    public boolean isLoading() {
        // Loading state follows the visible tab only; a request still pending on the other tab's
        // presenter is not seen here.
        return released ? releasedPresenter.isLoading() : notPresenter.isLoading();
    }

    @Override
    void setLoading(boolean loading) {
        if (released) {
            releasedPresenter.setLoading(loading);
        } else {
            notPresenter.setLoading(loading);
        }
    }

    @Override
    void load() {
        if (released) {
            releasedPresenter.load(ecd001);
        } else {
            notPresenter.load(ecd001);
        }
    }

    @Override
    void loadMore() {
        if (released) {
            releasedPresenter.loadMore(ecd001);
        } else {
            notPresenter.loadMore(ecd001);
        }
    }

    //已发布的结果只在已发布页显示，未发布的只在未发布页
    @Override
    public void onLoadResult(Items posList, boolean isLastPage) {
        // A reply that lands after a tab switch is dropped; for example, switching to not released
        // while a released page is loading discards that page.
        if (released) {
            super.onLoadResult(posList, isLastPage);
        }
    }

    @Override
    public void onLoadMoreResult(Items posList, boolean isLastPage) {
        if (released) {
            super.onLoadMoreResult(posList, isLastPage);
        }
    }

    @Override
    public void onResult(Items posList, boolean isLastPage) {
        if (!released) {
            // Results from the not-released presenter go into the same base-class list handlers,
            // so both tabs share one list.
            super.onLoadResult(posList, isLastPage);
        }
    }

    @Override
    public void onMoreResult(Items posList, boolean isLastPage) {
        if (!released) {
            super.onLoadMoreResult(posList, isLastPage);
        }
    }

    /**
     * Every successful action ends here. It toasts, then reloads the tab currently shown, which
     * can differ from the tab where the button was pressed if the user switched in the meantime.
     */
    private void done(String msg) {
        ToastUtils.getInstans(this).show(msg);
        load();
    }

    /**
     * A failure leaves the list as it is and only shows the message.
     */
    private void fail(String msg) {
        ToastUtils.getInstans(this).show(msg);
    }

    @Override
    public void onLoadResultTop(String msg) {
        done(msg);
    }

    @Override
    public void onErrorTop(String msg) {
        fail(msg);
    }

    @Override
    public void onLoadResultOffline(String msg) {
        done(msg);
    }

    @Override
    public void onErrorOffline(String msg) {
        fail(msg);
    }

    @Override
    public void onLoadResultDel(String msg) {
        done(msg);
    }

    @Override
    public void onErrorDel(String msg) {
        fail(msg);
    }

    @Override
    public void onLoadResultRelease(String msg) {
        done(msg);
    }

    @Override
    public void onErrorRelease(String msg) {
        fail(msg);
    }

    @Override
    public void onLoadResultResfresh(String msg) {
        done(msg);
    }

    @Override
    public void onErrorRefresh(String msg) {
        fail(msg);
    }
}
