/*
 * Shows a company user's saved resumes as a paged list with pull-to-refresh and load-more on
 * scroll. onCreate sets up the title bar. initView then reads the stored baseinfoid, builds the
 * adapter and hands off to getInitNet, which binds the shared itemBaens list to the RecyclerView
 * and asks CollectionResumePresenter for the first page. The presenter reports back through
 * onLoadResult, which replaces the list, and onLoadMoreResult, which appends a page and removes
 * the loading footer. isEnd, set from each result's isLastPage flag, and the presenter's loading
 * flag together decide whether another page may be requested.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.CollectionResumeBinder;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.company.ReceivedResumeBean;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CollectionResumePresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.DeliveryResumePresenter;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;
import lorderel.wangxin.com.lorderel.utils.recyclerview.LoadMoreDelegate;

/**
 * 企业用户查看简历收藏
 */
@ContentView(R.layout.activity_received_resume)
public class CollectionResumeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        CollectionResumePresenter.View, DeliveryResumePresenter.View {

    @ViewInject(R.id.srl_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.receivedListView)
    RecyclerView receivedListView;
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;
    /**
     * The single list the adapter renders. It is only changed in place (clear, addAll, add,
     * remove), so the adapter bound by setItems keeps seeing the current rows.
     */
    private Items itemBaens = new Items();
    private MultiTypeAdapter adapter;
    private CollectionResumeBinder received;
    private LoadMoreDelegate loadMoreDelegate;
    private Footer footer;
    private LinearLayoutManager mLayoutManager;
    private CollectionResumePresenter presenter;
    private String baseinfoid;
    private Items items = new Items();
    /**
     * True once the last page has arrived. onLoadMore checks it before requesting, and a reload
     * that returns rows resets it from that result.
     */
    boolean isEnd = false;
    boolean isDnd = false;
    boolean isFlag = true;

    //下拉刷新，加载更多
    private void getInitNet() {
        // Binders are registered by class before the list is set, so each row type
        // (ReceivedResumeBean.ListBean and Footer) already has a binder when the first item is
        // bound.
        adapter.register(Footer.class, new FooterViewBinder());//footView
        received = new CollectionResumeBinder();
        adapter.register(ReceivedResumeBean.ListBean.class, received);
        adapter.setItems(itemBaens);
        mLayoutManager = new LinearLayoutManager(this);
        receivedListView.setLayoutManager(mLayoutManager);
        receivedListView.setAdapter(adapter);
        presenter = new CollectionResumePresenter(this);
        // The first page is requested before the load-more delegate is attached, so paging is
        // wired up only after the initial request is out.
        presenter.load(baseinfoid);

        loadMoreDelegate = new LoadMoreDelegate(new LoadMoreDelegate.LoadMoreSubject() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // The loading flag is raised before anything else, so repeated scroll triggers
                // while the request runs fall through this check. Example: with 10 rows, the
                // footer lands at index 10 and notifyItemInserted(10) is sent.
                if (!presenter.isLoading() && !isEnd) {
                    presenter.setLoading(true);
                    itemBaens.add(footer);
                    try {
                        adapter.notifyItemInserted(itemBaens.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    receivedListView.getLayoutManager().scrollToPosition(itemBaens.size());
                    presenter.loadMore(baseinfoid);
                }

            }
        });
        loadMoreDelegate.attach(receivedListView);
    }

    //头部设置
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((v) -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.compay_collection));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    //公共变量设置
    private void initView() {
        // Read once here. Every load and loadMore call in this screen sends this same id.
        baseinfoid = sp.getString(getString(R.string.sp_save_baseinfoid), "");
        adapter = new MultiTypeAdapter();
        // Converts 24dp to pixels for the spinner's resting offset. At a density of 2.0 that is
        // 48px, and the cast drops any fraction.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        footer = new Footer(getResources().getString(R.string.load_more));
        //发送请求
        getInitNet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();
    }

    @Override
    public void onError(String message) {
        // Stops the spinner and shows the message. itemBaens and any footer are left as they are.
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.getInstans(this).show(message);
    }

    @Override
    public void onLoadMoreResult(Items resultItems, boolean isLastPage) {
        // The footer was appended when the request started, so after addAll it sits before the new
        // rows, and remove(footer) takes out that first match. Example: 10 rows plus the footer
        // make 11 entries, a 10-row page gives 21, and removing the footer leaves 20.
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
        // A null or empty first page swaps in the empty-list view and hides the list, leaving the
        // old items and isEnd untouched.
        if (resultItems == null || resultItems.size() == 0) {
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            itemBaens.clear();//清空原来的数据
            itemBaens.addAll(resultItems);
            adapter.notifyDataSetChanged();//跟新界面
            isEnd = isLastPage;
        }
    }

    @Override
    public void onErrorResult(String message) {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onMoreResult(Items resultItems, boolean isLastPage) {

    }

    @Override
    public void onResult(Items resultItems, boolean isLastPage) {

    }

    @Override
    public void onRefresh() {
        // The spinner is hidden right away instead of waiting for the reply. The reload then goes
        // through onLoadResult and replaces the whole list.
        swipeRefreshLayout.setRefreshing(false);//刷新状态
        presenter.load(baseinfoid);
    }
}
