/*
 * Lists the booths of one job fair, picked by the ecd001 intent extra, with pull-to-refresh and
 * paging, and lets a booth be withdrawn. initView wires a MultiTypeAdapter over itemBaens and asks
 * JobFairInfoPresenter for the first page. It also attaches a LoadMoreDelegate that appends the
 * footer and requests the next page. Withdraw requests arrive as JobFairInfoBean.ListBean events
 * on RxBus; eventPost either refuses them or calls loadCancel, whose success reloads the list. The
 * list is also reloaded in every onResume, and the bus registration is handed back in onDestroy.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.TanWeiInfoBinder;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.JobFairInfoPresenter;
import lorderel.wangxin.com.lorderel.utils.RxBus;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;
import lorderel.wangxin.com.lorderel.utils.recyclerview.LoadMoreDelegate;

/**
 * 作用：参加招聘会
 */
@ContentView(R.layout.activity_tanwei_list)
public class CompanyFairInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, JobFairInfoPresenter.View {

    @ViewInject(R.id.srl_tanweiLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.tanweiListView)
    RecyclerView recyclerView;
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;
    /**
     * The fair id from the launching Intent, null if the extra is missing. It is passed to every
     * load, loadMore and loadCancel call.
     */
    private String ecd001;
    private String userId;
    boolean isEnd = false;
    private Footer footer;
    private LinearLayoutManager mLayoutManager;
    private JobFairInfoPresenter presenter;
    private MultiTypeAdapter adapter;
    private TanWeiInfoBinder tanWeiInfoBinder = null;
    private Items itemBaens = new Items();

    /**
     * Kept so onDestroy can hand the same registration back to RxBus under the same class key.
     */
    private Observable<JobFairInfoBean.ListBean> observable = null;

    private void eventPost() {

        //bus进行回调
        //参展通知
        observable = RxBus.singleton().register(JobFairInfoBean.ListBean.class);
        // Delivery is moved to the main thread because the handler shows toasts and starts
        // presenter requests.
        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // Only events whose ischange is "che" act here. If flag1 is "1" the withdrawal
                    // is refused with a toast; any other flag1 sends loadCancel for that booth's
                    // ecd031 with the stored userId.
                    if ("che".equals(bean.ischange)) {//参展商撤销
                        if ("1".equals(bean.flag1)) {
                            ToastUtils.getInstans(this).show("您好，当前招聘会已经开始不能撤销摊位！");
                        } else {
                            presenter.loadCancel(ecd001, bean.ecd031, userId);
                        }
                    }
                });

    }

    //头部设置
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((v) -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.tanwei_shen_title));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    //公共变量设置
    private void initView() {
        ecd001 = getIntent().getStringExtra("ecd001");
        // The userId from shared preferences is used only in the cancel request.
        userId = sp.getString(getString(R.string.sp_save_userId), "");
        adapter = new MultiTypeAdapter();
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        footer = new Footer(getResources().getString(R.string.load_more));

        // Each class placed in itemBaens needs a binder before items are set: booth rows use
        // TanWeiInfoBinder and the paging footer uses FooterViewBinder.
        adapter.register(Footer.class, new FooterViewBinder());//footView
        tanWeiInfoBinder = new TanWeiInfoBinder();
        adapter.register(JobFairInfoBean.ListBean.class, tanWeiInfoBinder);
        adapter.setItems(itemBaens);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        presenter = new JobFairInfoPresenter(this);
        presenter.load(ecd001);

        LoadMoreDelegate loadMoreDelegate = new LoadMoreDelegate(new LoadMoreDelegate.LoadMoreSubject() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // The loading flag is raised before the footer goes in, so further scroll triggers
                // during the request are ignored. With 8 booths, the footer lands at index 8 and
                // notifyItemInserted(8) is sent.
                if (!presenter.isLoading() && !isEnd) {
                    presenter.setLoading(true);
                    itemBaens.add(footer);
                    try {
                        adapter.notifyItemInserted(itemBaens.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    recyclerView.getLayoutManager().scrollToPosition(itemBaens.size());
                    presenter.loadMore(ecd001);
                }

            }
        });
        // Subscribing at the end of initView means presenter, ecd001 and userId are already set
        // before any cancel event is handled.
        loadMoreDelegate.attach(recyclerView);
        //回调
        eventPost();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns to the front. On first launch this follows the load
        // already sent from initView, and both replies go through onLoadResult.
        presenter.load(ecd001);
    }

    @Override
    public void onError(String message) {
        // Only the spinner is stopped here. Messages are shown by onErrorResult and onErrorCancel.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreResult(Items resultItems, boolean isLastPage) {
        // Example: 8 booths plus the footer are 9 entries, a 5-row page makes 14, and removing the
        // first footer match leaves 13.
        itemBaens.addAll(resultItems);//更新数据
        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();//跟新界面
        // isEnd takes isLastPage as it is. When true, onLoadMore is blocked and the no-more-data
        // toast shows.
        isEnd = isLastPage;//是否已经没有更多
        if (isLastPage) {
            ToastUtils.getInstans(this).show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    @Override
    public void onLoadResult(Items resultItems, boolean isLastPage) {
        swipeRefreshLayout.setRefreshing(false);
        // With no rows, the empty view replaces the list, and existing items and isEnd stay as
        // they were.
        if (resultItems == null || resultItems.size() == 0) {
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            itemBaens.clear();
            itemBaens.addAll(resultItems);//更新数据
            adapter.notifyDataSetChanged();//跟新界面
            isEnd = isLastPage;//是否已经没有更多
        }
    }

    @Override
    public void onErrorResult(String message) {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.getInstans(this).show(message);
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once, and the reload replaces the list through onLoadResult.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(ecd001);
    }

    //展会取消成功
    @Override
    public void onLoadResultCancel(String message) {
        // After a withdrawal, the first page is fetched again rather than removing the row
        // locally.
        ToastUtils.getInstans(this).show(message);
        presenter.load(ecd001);
    }

    @Override
    public void onErrorCancel(String message) {
        ToastUtils.getInstans(this).show(message);
    }

    @Override
    protected void onDestroy() {

        // observable is null only if initView never reached eventPost. The check keeps a null
        // registration from being handed to RxBus.
        if(null != observable) {
            RxBus.singleton().unregister(JobFairInfoBean.ListBean.class, observable);
        }
        super.onDestroy();

    }
}
