/*
 * Searches positions by keyword and region through SearchJobPresenter, which answers through
 * onSearchResult or onError. The region picker is built for the province of the city code stored
 * in sp and lives in a frame that the region label toggles. Each search reads the current keyword
 * text and the picked region code, so both the search button and a region pick re-run the query
 * with both.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.JobInfoListAdapter;
import lorderel.wangxin.com.lorderel.bean.JobList;
import lorderel.wangxin.com.lorderel.ui.users.presenter.SearchJobPresenter;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;
import lorderel.wangxin.com.lorderel.view.ExpandTabChildView;

/**
 * 职位搜索: keyword and a region drop-down (the cities of the current province). Rows open
 * PositionInfoActivity.
 */
@ContentView(R.layout.activity_job_search)
public class JobSearchActivity extends BaseActivity implements SearchJobPresenter.View {

    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.tv_region)
    TextView tv_region;
    @ViewInject(R.id.fl_region)
    FrameLayout fl_region;
    @ViewInject(R.id.lv_job_listView)
    ListView listView;
    private List<JobList> list;
    private SearchJobPresenter presenter;
    /**
     * Region code sent with every search; empty until a region is picked.
     */
    private String aab301 = "";

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.search_job_title));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        // The city code is like "330100"; its province is "330000".
        String cityCode = sp.getString(getString(R.string.sp_save_cityCode), "");
        // With no stored city code no picker is added, and the region label then toggles an empty
        // frame.
        if (cityCode.length() >= 2) {
            ExpandTabChildView region = new ExpandTabChildView(this, cityCode.substring(0, 2) + "0000",
                    getString(R.string.search_region));
            // A pick shows its text, keeps its value, closes the picker and searches at once.
            region.setOnSelectListener((showText, value) -> {
                tv_region.setText(showText);
                aab301 = value;
                fl_region.setVisibility(View.GONE);
                search();
            });
            fl_region.addView(region);
        }
        // Row positions index list, which onSearchResult replaces together with the adapter.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("ecd200", list.get(position).getEcd200() + "");
            intent.setClass(this, PositionInfoActivity.class);
            startActivity(intent);
        });
        presenter = new SearchJobPresenter(this);
        // The first search has an empty keyword and no region.
        search();
    }

    private void search() {
        presenter.load(et_search.getText().toString().trim(), aab301);
    }

    @Event(value = {R.id.tv_search, R.id.tv_region}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Closes an open region picker before searching.
                fl_region.setVisibility(View.GONE);
                search();
                break;
            case R.id.tv_region:
                // Each tap flips the picker between shown and hidden.
                fl_region.setVisibility(fl_region.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public void onSearchResult(List<JobList> list) {
        this.list = list;
        // Each result replaces the previous adapter rather than updating it.
        listView.setAdapter(new JobInfoListAdapter(list, this));
    }

    @Override
    public void onError(String msg) {
        ToastUtils.getInstans(this).show(msg);
    }
}
