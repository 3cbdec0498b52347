/*
 * Builds the résumé search screen on the CompanyPageActivity paging base. One
 * ChildrenByParentIdPresenter fills the filter grids one after another, each from its parent id. A
 * CompanySearchResumePresenter loads result pages using the values stored in filters. The loading
 * flag lives in the search presenter, and the RxBus subscription is dropped in onDestroy.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.CityPostViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.CompanySearchResumeBinder;
import lorderel.wangxin.com.lorderel.adapter.company.EduPostViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.ExpPostViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.SalaryPostViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.SexPostViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.WorkTypePostViewBinder;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.company.CompanySearchResumeBean;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ChildrenByParentIdPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanySearchResumePresenter;
import lorderel.wangxin.com.lorderel.utils.RxBus;

/**
 * 搜索简历: six filter lists (salary, education, experience, work type, sex, and the cities of the
 * current province), each tap posted on RxBus with its code_count (1-5, 7); a tap picks that value
 * (or drops it when picked already) and the results reload. A result opens WebResumeActivity.
 */
@ContentView(R.layout.activity_company_search_resume)
public class CompanySearchResumeActivity extends CompanyPageActivity implements CompanySearchResumePresenter.View,
        ChildrenByParentIdPresenter.View {

    @ViewInject(R.id.sv_filter)
    View sv_filter;
    @ViewInject(R.id.rv_salary)
    RecyclerView rv_salary;
    @ViewInject(R.id.rv_edu)
    RecyclerView rv_edu;
    @ViewInject(R.id.rv_exp)
    RecyclerView rv_exp;
    @ViewInject(R.id.rv_work_type)
    RecyclerView rv_work_type;
    @ViewInject(R.id.rv_sex)
    RecyclerView rv_sex;
    @ViewInject(R.id.rv_city)
    RecyclerView rv_city;
    @ViewInject(R.id.tv_city_filter)
    TextView tv_city_filter;
    /** Parent ids of the filter lists, in list order; the last one is the province. */
    private final String[] parents = {"ACB21I", "AAC011", "EEC103", "ECC06Z", "AAC004", ""};
    /** Picked code value by code_count. */
    private final String[] filters = new String[8];
    /**
     * The filter grids, in the same order as parents and as the binders built in onCreate.
     */
    private RecyclerView[] lists;
    /**
     * Index of the filter grid whose codes are expected next; it climbs from 0 to 6 and then stays
     * there.
     */
    private int loaded = 0;
    private String baseinfoid;
    private CompanySearchResumePresenter presenter;
    private ChildrenByParentIdPresenter codes;
    private Observable<CodeNameAndCodeValueBean> observable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty when no id was saved, and sent that way.
        baseinfoid = sp.getString(getString(R.string.sp_save_baseinfoid), "");
        String cityCode = sp.getString(getString(R.string.sp_save_cityCode), "");
        // The city code is cut to its first two characters plus "0000", e.g. "330106" becomes
        // "330000". A code shorter than two characters leaves the city grid's parent empty.
        parents[5] = cityCode.length() < 2 ? "" : cityCode.substring(0, 2) + "0000";
        // Every slot starts as "", so the equals test in onPick and the request parameters never
        // see null. Slots 0 and 6 are never picked and stay "".
        Arrays.fill(filters, "");
        presenter = new CompanySearchResumePresenter(this);
        codes = new ChildrenByParentIdPresenter(this);
        adapter.register(CompanySearchResumeBean.ListBean.class, new CompanySearchResumeBinder());
        // Grid i gets binder i and is later filled from parents[i].
        lists = new RecyclerView[]{rv_salary, rv_edu, rv_exp, rv_work_type, rv_sex, rv_city};
        ItemViewBinder[] binders = {new SalaryPostViewBinder(), new EduPostViewBinder(), new ExpPostViewBinder(),
                new WorkTypePostViewBinder(), new SexPostViewBinder(), new CityPostViewBinder()};
        for (int i = 0; i < lists.length; i++) {
            MultiTypeAdapter codeAdapter = new MultiTypeAdapter();
            codeAdapter.register(CodeNameAndCodeValueBean.class, binders[i]);
            lists[i].setLayoutManager(new GridLayoutManager(this, 4));
            lists[i].setAdapter(codeAdapter);
        }
        // Taps from every filter grid come through this one stream, and the handler runs on the
        // main thread.
        observable = RxBus.singleton().register(CodeNameAndCodeValueBean.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPick);
        // Called after both presenters exist, because initList ends with load, which uses the
        // search presenter.
        initList(getString(R.string.company_search_resume));
        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText(getString(R.string.company_filter));
        // Each tap toggles the filter panel between shown and hidden.
        titleRighttv.setOnClickListener(v -> sv_filter.setVisibility(sv_filter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // Starts the chain with the first parent; onLoadResult(Items) requests the rest.
        codes.load(parents[0]);
    }

    private void onPick(CodeNameAndCodeValueBean bean) {
        // A code_count of 1 to 5 maps to grids 0 to 4, and 7 maps to the city grid 5. For example,
        // an experience tap with code_count 3 lands in rv_exp.
        int index = bean.code_count == 7 ? 5 : bean.code_count - 1;
        // A value equal to the one already stored for the slot means the tap undoes the pick.
        boolean pick = !bean.code_value.equals(filters[bean.code_count]);
        MultiTypeAdapter codeAdapter = (MultiTypeAdapter) lists[index].getAdapter();
        // Every code in the grid is cleared before the tapped one is set, so each grid shows at
        // most one pick.
        for (Object item : codeAdapter.getItems()) {
            ((CodeNameAndCodeValueBean) item).setChecked(false);
        }
        bean.setChecked(pick);
        codeAdapter.notifyDataSetChanged();
        filters[bean.code_count] = pick ? bean.code_value : "";
        if (bean.code_count == 7) {
            // The city label shows the picked name after a colon, or just the label when the pick
            // is dropped.
            tv_city_filter.setText(getString(R.string.company_filter_city) + (pick ? "：" + bean.code_name : ""));
        }
        // Any change restarts from page 1 with the new filters.
        load();
    }

    //筛选列表依次加载
    @Override
    public void onLoadResult(Items items) {
        // Each reply fills the grid at loaded and then asks for the next parent, so the six grids
        // load strictly in order, one request at a time.
        MultiTypeAdapter codeAdapter = (MultiTypeAdapter) lists[loaded].getAdapter();
        codeAdapter.setItems(items);
        codeAdapter.notifyDataSetChanged();
        if (++loaded < lists.length) {
            codes.load(parents[loaded]);
        }
    }

    @Override
    public void onLoadResult(List<CodeNameAndCodeValueBean> list) {
    }

    @Override
    public boolean isLoading() {
        // The search presenter owns the loading flag used by the paging base.
        return presenter.isLoading();
    }

    @Override
    void setLoading(boolean loading) {
        presenter.setLoading(loading);
    }

    @Override
    void load() {
        // Slots are passed in the order 1, 2, 3, 4, 7, 5, so the city value comes before the sex
        // value, followed by four empty strings.
        presenter.load(baseinfoid, filters[1], filters[2], filters[3], filters[4], filters[7], filters[5], "", "", "", "");
    }

    @Override
    void loadMore() {
        // Uses the same arguments as load, so a page fetched by scrolling uses the filters
        // currently in force.
        presenter.loadMore(baseinfoid, filters[1], filters[2], filters[3], filters[4], filters[7], filters[5], "", "", "", "");
    }

    @Override
    protected void onDestroy() {
        // Stops filter taps from reaching this screen after it is destroyed.
        RxBus.singleton().unregister(CodeNameAndCodeValueBean.class, observable);
        super.onDestroy();
    }
}
