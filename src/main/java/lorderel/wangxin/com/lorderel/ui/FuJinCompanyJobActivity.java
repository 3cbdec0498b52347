/*
 * Shows a fixed list of nearby companies, handed over in the "jobList" extra, in a RecyclerView;
 * nothing is fetched here. MultiTypeAdapter draws each ListBean through FuJinCompanyBinder.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.users.FuJinCompanyBinder;
import lorderel.wangxin.com.lorderel.bean.MapWorkBean;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

/**
 * 附近公司: the companies of the nearby search ("jobList"); a row opens CompanyJobActivity.
 */
@ContentView(R.layout.activity_share_recyclerview)
public class FuJinCompanyJobActivity extends BaseActivity {

    @ViewInject(R.id.srl_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.receivedListView)
    RecyclerView receivedListView;

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.fujin_company_title));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        // The shared layout's pull-to-refresh is turned off because the list can only come from
        // the intent.
        swipeRefreshLayout.setEnabled(false);
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Only ListBean has a binder, so the list must hold nothing else.
        adapter.register(MapWorkBean.ObjBean.ListBean.class, new FuJinCompanyBinder());
        // Unchecked cast: the extra must be a serializable list of ListBean; the list is copied
        // into a new Items below.
        List<MapWorkBean.ObjBean.ListBean> list = (List<MapWorkBean.ObjBean.ListBean>) getIntent().getSerializableExtra("jobList");
        // FuJinFragment's list is null until a nearby search has found a company.
        adapter.setItems(list == null ? new Items() : new Items(list));
        // A vertical linear layout, one company per row.
        receivedListView.setLayoutManager(new LinearLayoutManager(this));
        receivedListView.setAdapter(adapter);
        // Adds a divider line between rows.
        receivedListView.addItemDecoration(new SimpleDividerDecoration(this));
    }
}
