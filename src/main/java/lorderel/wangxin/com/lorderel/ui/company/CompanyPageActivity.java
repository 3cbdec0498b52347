/*
 * Holds the shared paging logic for company list screens. Subclasses supply the loading flag and
 * the first-page and next-page requests through the abstract methods, then call initList once
 * their own binders and data source exist. They report back through onLoadResult, onLoadMoreResult
 * or onErrorResult. Scrolling to the bottom appends the footer and calls loadMore, pulling calls
 * load, and isEnd stops further paging after a last page.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;
import lorderel.wangxin.com.lorderel.utils.recyclerview.LoadMoreDelegate;

/**
 * A company screen with one paged list (srl_refreshLayout, receivedListView, ll_list_null): pull to
 * reload, the footer while the next page loads, the empty view, and the end after the last page.
 */
public abstract class CompanyPageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreDelegate.LoadMoreSubject {

    @ViewInject(R.id.srl_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.receivedListView)
    RecyclerView receivedListView;
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;
    /**
     * Backing list of the adapter, shared with subclasses; the footer sits in it only while a next
     * page is loading.
     */
    Items itemBaens = new Items();
    MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Footer footer;
    /**
     * Set from each result's isLastPage, and reset only when a later result says otherwise.
     */
    boolean isEnd = false;

    /**
     * isLoading and setLoading must read and write the same state, which subclasses keep wherever
     * their requests run.
     */
    abstract void setLoading(boolean loading);

    abstract void load();

    abstract void loadMore();

    //头部设置，列表设置，第一页
    void initList(String title) {
        // Must run after the subclass has created whatever load uses, because it ends by
        // requesting the first page.
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((v) -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(title);
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
        footer = new Footer(getString(R.string.load_more));
        // Only the footer type is registered here; subclasses register their own row types on the
        // shared adapter.
        adapter.register(Footer.class, new FooterViewBinder());
        adapter.setItems(itemBaens);
        receivedListView.setLayoutManager(new LinearLayoutManager(this));
        receivedListView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The delegate calls isLoading and onLoadMore on this activity.
        new LoadMoreDelegate(this).attach(receivedListView);
        load();
    }

    @Override
    public void onLoadMore() {
        // Ignored while a request is out or after the last page. Otherwise loading is set before
        // the footer is added, so a second scroll event cannot add a second footer.
        if (!isLoading() && !isEnd) {
            setLoading(true);
            itemBaens.add(footer);
            adapter.notifyItemInserted(itemBaens.size() - 1);
            loadMore();
        }
    }

    @Override
    public void onRefresh() {
        // The pull indicator is hidden at once, and the loading flag is left to the subclass's
        // load.
        swipeRefreshLayout.setRefreshing(false);
        load();
    }

    public void onLoadResult(Items resultItems, boolean isLastPage) {
        swipeRefreshLayout.setRefreshing(false);
        // Emptiness is judged on the new page alone, which then replaces every row, footer
        // included.
        boolean empty = resultItems.isEmpty();
        ll_notListId.setVisibility(empty ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        itemBaens.clear();
        itemBaens.addAll(resultItems);
        adapter.notifyDataSetChanged();
        isEnd = isLastPage;
    }

    public void onLoadMoreResult(Items resultItems, boolean isLastPage) {
        // The footer is taken out before the new rows are added, so it never ends up in the middle
        // of the list.
        itemBaens.remove(footer);
        itemBaens.addAll(resultItems);
        adapter.notifyDataSetChanged();
        isEnd = isLastPage;
        // Only load-more results show the end-of-list toast.
        if (isLastPage) {
            ToastUtils.getInstans(this).show(getString(R.string.toast_no_more_data));
        }
    }

    public void onErrorResult(String message) {
        swipeRefreshLayout.setRefreshing(false);
        // remove reports whether the footer was present, so the list is redrawn only when a
        // load-more failed.
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.getInstans(this).show(message);
    }

    /**
     * Handled the same way as onErrorResult.
     */
    public void onError(String message) {
        onErrorResult(message);
    }
}
