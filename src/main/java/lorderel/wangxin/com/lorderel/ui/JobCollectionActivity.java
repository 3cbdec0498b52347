/*
 * Lists CollectionPositionBean rows for the eec001 saved in shared preferences, refreshed by a
 * downward pull and extended by scrolling. onCreate sets up the title bar and then runs initNet.
 * initNet wires a MultiTypeAdapter with a footer binder and a CollectionPositionBinder over the
 * shared itemBaens list, asks the presenter for the first page and attaches a LoadMoreDelegate.
 * The presenter receives this activity as its View: onLoadResult swaps in a fresh list, and
 * onLoadMoreResult appends a page and removes the footer. The presenter's loading flag and isEnd
 * gate each further page request.
 */
package lorderel.wangxin.com.lorderel.ui;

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
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.users.CollectionPositionBinder;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.users.CollectionPositionBean;
import lorderel.wangxin.com.lorderel.ui.users.presenter.CollectionPositionPresenter;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;
import lorderel.wangxin.com.lorderel.utils.recyclerview.LoadMoreDelegate;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

/**
 * 职位收藏
 */
@ContentView(R.layout.activity_share_recyclerview)
public class JobCollectionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, CollectionPositionPresenter.View {

    @ViewInject(R.id.srl_refreshLayout)SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.receivedListView)RecyclerView receivedListView;
    private CollectionPositionBinder received;
    private MultiTypeAdapter adapter;
    /**
     * Shared with the adapter by reference, so changes here show on screen only after a notify
     * call.
     */
    private Items itemBaens=new Items();
    /**
     * The same footer object is added for every page request, and that shared reference is what
     * onLoadMoreResult removes.
     */
    private Footer footer;
    private LoadMoreDelegate loadMoreDelegate;
    private LinearLayoutManager mLayoutManager;
    private CollectionPositionPresenter presenter;
    /**
     * Copied from each load result; while it is true, onLoadMore sends nothing.
     */
    boolean isEnd=false;
    private String eec001;
    @ViewInject(R.id.ll_list_null)LinearLayout ll_notListId;

    //标题栏显示
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.me_sczw));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }


    private void initNet() {
        // Falls back to an empty string if the key is missing; the value is used as is in each
        // load call.
        eec001 = sp.getString(getString(R.string.sp_save_eec001), "");

        adapter=new MultiTypeAdapter();
        //下拉刷新进度条位置
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        footer=new Footer(getResources().getString(R.string.load_more));
        //添加Footer
        adapter.register(Footer.class,new FooterViewBinder());
        received=new CollectionPositionBinder();
        // With both classes registered, saved-position rows and the footer row can share one
        // adapter.
        adapter.register(CollectionPositionBean.ListBean.class,received);
        adapter.setItems(itemBaens);
        mLayoutManager=new LinearLayoutManager(this);
        receivedListView.setLayoutManager(mLayoutManager);
        receivedListView.setAdapter(adapter);
        //分割线
        receivedListView.addItemDecoration(new SimpleDividerDecoration(this));
        presenter=new CollectionPositionPresenter(this);
        // Both load and loadMore get an empty first argument plus eec001.
        presenter.load("",eec001);
        //上拉加载
        loadMoreDelegate = new LoadMoreDelegate(new LoadMoreDelegate.LoadMoreSubject() {

            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // Stops a duplicate footer and request while a page is still loading, and stops
                // all requests once the last page is reached.
                if(!presenter.isLoading()&&!isEnd){
                    // Raised before the request so scroll events that arrive meanwhile are
                    // ignored.
                    presenter.setLoading(true);
                    itemBaens.add(footer);
                    try {
                        // The new footer is the last item: with 12 rows it is inserted at index 12
                        // and the size becomes 13.
                        adapter.notifyItemInserted(itemBaens.size() - 1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Jumps to the end of the list so the footer row is visible during the load.
                    receivedListView.getLayoutManager().scrollToPosition(itemBaens.size());
                    presenter.loadMore("",eec001);
                }
            }
        });
        loadMoreDelegate.attach(receivedListView);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initNet();
    }

    @Override
    public void onRefresh() {
        // Clears the indicator straight away; the list changes later when onLoadResult runs.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load("",eec001);
    }

    @Override
    public void onError(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.getInstans(this).show(msg);
    }

    @Override
    public void onErrorResult(String msg) {
        // Only stops the spinner, unlike onError, which also shows the message.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreResult(Items items,boolean isEnd) {
        //关闭加载
        itemBaens.addAll(items);
        // The new page lands after the footer. With 12 old rows, removing the footer at index 12
        // moves the new rows up to begin at 12, then the whole list is redrawn.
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
        // A null or empty result switches to the placeholder and returns, keeping the previous
        // rows and isEnd unchanged.
        if (items==null||items.size()==0){
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            return;
        }
        ll_notListId.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // Clearing first turns a refresh into a replacement and drops any footer that is still
        // present.
        itemBaens.clear();
        itemBaens.addAll(items);
        adapter.notifyDataSetChanged();
        // A refresh takes the flag from the new result, so paging can resume after the list is
        // reloaded.
        this.isEnd=isEnd;
    }
}
