/*
 * Shows a paged news list for one category: load sends the category and page number as an
 * encrypted request, decrypts the reply and fills a MultiTypeAdapter whose backing Items list is
 * changed in place. A pull refresh reloads page 1, and LoadMoreDelegate asks for the next page on
 * scrolling down, with a footer row shown meanwhile. The loading and isEnd flags keep paging to
 * one request at a time and stop it after the last page. A failed next-page request rolls
 * pageIndex back.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.users.NoticeAllBinder;
import lorderel.wangxin.com.lorderel.bean.NewListBean;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;
import lorderel.wangxin.com.lorderel.utils.recyclerview.LoadMoreDelegate;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

/**
 * 资讯列表：noteId（服务页的格子 0-5）选定栏目
 */
@ContentView(R.layout.activity_share_recyclerview)
public class InformationListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.srl_refreshLayout)SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.receivedListView)RecyclerView receivedListView;
    @ViewInject(R.id.ll_list_null)LinearLayout ll_notListId;
    private MultiTypeAdapter adapter;
    private Items itemBaens = new Items();
    private Footer footer;
    private boolean loading = false;
    private boolean isEnd = false;
    private int pageIndex = 1;
    private int noteId;

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getResources().getStringArray(R.array.information_titles)[noteId]);
        titleRighttv.setVisibility(View.GONE);
        titleRightivShare.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before headBarShow, which uses it to index the title array; absent means 0.
        noteId = getIntent().getIntExtra("noteId", 0);
        headBarShow();
        adapter = new MultiTypeAdapter();
        swipeRefreshLayout.setOnRefreshListener(this);
        footer = new Footer(getResources().getString(R.string.load_more));
        adapter.register(Footer.class, new FooterViewBinder());
        adapter.register(NewListBean.ListBean.class, new NoticeAllBinder(this));
        adapter.setItems(itemBaens);
        receivedListView.setLayoutManager(new LinearLayoutManager(this));
        receivedListView.addItemDecoration(new SimpleDividerDecoration(this));
        receivedListView.setAdapter(adapter);
        load(false);
        new LoadMoreDelegate(new LoadMoreDelegate.LoadMoreSubject() {
            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public void onLoadMore() {
                // Checked again so a repeated scroll event during a load, or after the last page,
                // adds no second footer.
                if (!loading && !isEnd) {
                    itemBaens.add(footer);
                    // The footer was appended last, so it is announced at index size - 1.
                    adapter.notifyItemInserted(itemBaens.size() - 1);
                    load(true);
                }
            }
        }).attach(receivedListView);
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once; the reload itself shows no progress.
        swipeRefreshLayout.setRefreshing(false);
        load(false);
    }

    @SuppressLint("CheckResult")
    private void load(boolean more) {
        loading = true;
        // A refresh resets to page 1; each more load advances it, for example 1 to 2 to 3.
        pageIndex = more ? pageIndex + 1 : 1;
        Map<String, String> params = new HashMap<>();
        params.put("f_type", noteId + "");
        params.put("curpage", pageIndex + "");
        String json = HttpApi.gson.toJson(params);
        String md5 = null;
        String head = null;
        try {
            // If either helper throws, the exception is only printed and null is sent in its
            // place.
            head = RSAUtil.getNetHead(json);
            md5 = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // bindToLifecycle disposes the call with the activity's lifecycle; the call runs on io,
        // results come back on the main thread, and doFinally clears loading after success, error
        // or disposal.
        MainHttpApi.users().getInformationSearchList(HttpUtils.getRequestBody(md5, head))
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> loading = false)
                .subscribe(r -> {
                    // An exception here while decrypting or parsing is passed to the error
                    // consumer below.
                    JSONObject res = new JSONObject(RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR));
                    ResponseJson responseJson = new Gson().fromJson(res.toString(), ResponseJson.class);
                    // Dropped first so no response leaves the footer behind; it is a no-op when
                    // none was added.
                    itemBaens.remove(footer);
                    if (!responseJson.isSuccess()) {
                        // Undoing the advance makes the next scroll retry the same page.
                        if (more) pageIndex--;
                        adapter.notifyDataSetChanged();
                        ToastUtils.getInstans(this).show(responseJson.message);
                        return;
                    }
                    NewListBean bean = new Gson().fromJson(res.getJSONObject("obj").toString(), NewListBean.class);
                    // Page 1 replaces the list; later pages append to it.
                    if (!more) {
                        itemBaens.clear();
                    }
                    itemBaens.addAll(bean.list);
                    adapter.notifyDataSetChanged();
                    // Once true, onLoadMore adds no footer and loads nothing more.
                    isEnd = bean.isLastPage;
                    // An empty result swaps the list for the empty-state view.
                    ll_notListId.setVisibility(itemBaens.isEmpty() ? View.VISIBLE : View.GONE);
                    swipeRefreshLayout.setVisibility(itemBaens.isEmpty() ? View.GONE : View.VISIBLE);
                    if (more && isEnd) {
                        ToastUtils.getInstans(this).show(getString(R.string.toast_no_more_data));
                    }
                }, throwable -> {
                    // Rolls back a next-page advance, drops the footer and shows the exception
                    // text.
                    if (more) pageIndex--;
                    itemBaens.remove(footer);
                    adapter.notifyDataSetChanged();
                    ToastUtils.getInstans(this).show(throwable.getMessage());
                });
    }
}
