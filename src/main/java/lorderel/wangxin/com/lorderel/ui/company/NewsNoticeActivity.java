/*
 * Shows paged notices for the saved company id in a swipe-refresh list. NewsNoticePresenter
 * fetches pages and answers through the View callbacks. onLoadResult replaces the list or shows
 * the empty view, onLoadMoreResult appends, and the two error callbacks drop the footer and toast.
 * LoadMoreDelegate calls onLoadMore as the list scrolls. A footer row stands in the list while a
 * page is pending, and isEnd, set by every load result, stops further page requests.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.users.NewsAllBinder;
import lorderel.wangxin.com.lorderel.bean.NewListBean;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.NewsNoticePresenter;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;
import lorderel.wangxin.com.lorderel.utils.recyclerview.LoadMoreDelegate;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

/**
 * 通知公告
 */
@ContentView(R.layout.activity_share_recyclerview)
public class NewsNoticeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, NewsNoticePresenter.View {

    @ViewInject(R.id.srl_refreshLayout)SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.receivedListView)RecyclerView receivedListView;
    @ViewInject(R.id.ll_list_null)LinearLayout ll_notListId;
    private MultiTypeAdapter adapter;
    /**
     * The adapter holds this same Items list, so rows change by editing it and then notifying the
     * adapter.
     */
    private Items itemBaens=new Items();
    private Footer footer;
    private NewsNoticePresenter presenter;
    /**
     * Set by the latest load or loadMore result; while true, onLoadMore sends nothing until a
     * refresh result sets it back to false.
     */
    boolean isEnd=false;
    private String ecd001;

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.news_notice));
        titleRighttv.setVisibility(View.GONE);
        titleRightivShare.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initNet() {
        ecd001 = sp.getString(getString(R.string.sp_save_ecd001), "");
        adapter=new MultiTypeAdapter();
        swipeRefreshLayout.setOnRefreshListener(this);
        footer=new Footer(getResources().getString(R.string.load_more));
        // Both row types are registered because the list can hold notices and the footer at the
        // same time.
        adapter.register(Footer.class,new FooterViewBinder());
        adapter.register(NewListBean.ListBean.class,new NewsAllBinder());
        adapter.setItems(itemBaens);
        receivedListView.setLayoutManager(new LinearLayoutManager(this));
        receivedListView.setAdapter(adapter);
        receivedListView.addItemDecoration(new SimpleDividerDecoration(this));
        presenter=new NewsNoticePresenter(this);
        // The first page is requested here; its result comes back through onLoadResult.
        presenter.load(ecd001);
        new LoadMoreDelegate(new LoadMoreDelegate.LoadMoreSubject() {

            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // setLoading(true) is set before the request, so a second scroll event arriving
                // before the page returns is ignored.
                if(!presenter.isLoading()&&!isEnd){
                    presenter.setLoading(true);
                    // The footer sits at the end while the next page is pending; onLoadMoreResult
                    // and both error callbacks remove it again.
                    itemBaens.add(footer);
                    adapter.notifyItemInserted(itemBaens.size() - 1);
                    presenter.loadMore(ecd001);
                }
            }
        }).attach(receivedListView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initNet();
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once rather than when the reply arrives; the refreshed page
        // still replaces the list in onLoadResult.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(ecd001);
    }

    @Override
    public void onError(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();
        ToastUtils.getInstans(this).show(msg);
    }

    @Override
    public void onErrorResult(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();
        ToastUtils.getInstans(this).show(msg);
    }

    @Override
    public void onLoadMoreResult(Items items,boolean isEnd) {
        // Items.remove finds the footer wherever it sits, so appending first and removing after
        // still leaves the new page at the end.
        itemBaens.addAll(items);
        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();
        this.isEnd=isEnd;
        if(isEnd){
            ToastUtils.getInstans(this).show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    @Override
    public void onLoadResult(Items items,boolean isEnd) {
        swipeRefreshLayout.setRefreshing(false);
        this.isEnd=isEnd;
        // An empty first page swaps the list for the empty view and leaves the old items
        // untouched; a later non-empty load switches back.
        if (items.size()==0){
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            return;
        }
        ll_notListId.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        itemBaens.clear();
        itemBaens.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
