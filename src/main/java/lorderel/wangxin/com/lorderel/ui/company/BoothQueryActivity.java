/*
 * Lists one company's booths across job fairs. The "ecd001" extra is stored in the field inherited
 * from TanWeiBaseActivity and sent through that base class's body and send helpers to
 * getBoothSearchList. The reply's "obj" object is read as a JobFairInfoBean, whose list replaces
 * the rows. Pull-to-refresh repeats the same request, and there is no paging.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.BoothInfoBinder;
import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;

/**
 * 作用：展位导航：本企业在各招聘会的摊位
 */
@ContentView(R.layout.activity_share_recyclerview)
public class BoothQueryActivity extends TanWeiBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.srl_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.receivedListView)
    RecyclerView receivedListView;
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    private Items items = new Items();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleCentertv.setText("展位导航");
        // Must be set before onRefresh, which sends it as the only request parameter.
        ecd001 = getIntent().getStringExtra("ecd001");
        adapter.register(JobFairInfoBean.ListBean.class, new BoothInfoBinder());
        adapter.setItems(items);
        receivedListView.setLayoutManager(new LinearLayoutManager(this));
        receivedListView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Runs the first load through the same path as a pull.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The pull indicator is hidden at once, before the reply arrives.
        swipeRefreshLayout.setRefreshing(false);
        send(MainHttpApi.company().getBoothSearchList(body("ecd001", ecd001)), json -> {
            JobFairInfoBean bean = new Gson().fromJson(json.getJSONObject("obj").toString(), JobFairInfoBean.class);
            // An empty list shows ll_list_null in place of the list, and a later non-empty reply
            // swaps them back.
            ll_notListId.setVisibility(bean.list.isEmpty() ? View.VISIBLE : View.GONE);
            swipeRefreshLayout.setVisibility(bean.list.isEmpty() ? View.GONE : View.VISIBLE);
            // Old rows are cleared so that each refresh shows only the latest result.
            items.clear();
            items.addAll(bean.list);
            adapter.notifyDataSetChanged();
        });
    }
}
