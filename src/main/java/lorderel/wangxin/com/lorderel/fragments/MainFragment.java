/*
 * Builds the home tab, which shows one of two layouts depending on the stored user type. Setup
 * runs in a fixed order: onCreate caches the hosting MainActivity, onViewCreated reads city and
 * account values from its preferences and wires the banner and resume adapters, and onResume
 * rereads the preferences and calls initNet each time the screen returns. For any user type other
 * than the company type, initNet posts a signed job request whose JSONArray comes back through the
 * handler and fills the ListView. For company users it starts the company-info and resume-search
 * presenters, whose callbacks fill codeType and the RecyclerView; codeType then gates the
 * resume-search button through isStatus.
 */
package lorderel.wangxin.com.lorderel.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.JobInfoListAdapter;
import lorderel.wangxin.com.lorderel.adapter.TestLoopAdapter;
import lorderel.wangxin.com.lorderel.adapter.company.CompanyMainResumeBinder;
import lorderel.wangxin.com.lorderel.bean.CompanyImgBean;
import lorderel.wangxin.com.lorderel.bean.JobList;
import lorderel.wangxin.com.lorderel.bean.company.CompanySearchResumeBean;
import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.JobSearchActivity;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;
import lorderel.wangxin.com.lorderel.ui.MainActivity;
import lorderel.wangxin.com.lorderel.ui.PositionInfoActivity;
import lorderel.wangxin.com.lorderel.ui.ProvinceActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanySearchResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanyInfoPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanySearchResumePresenter;
import lorderel.wangxin.com.lorderel.ui.users.presenter.BannerPresenter;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.DialogUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * 主页
 * A simple {@link Fragment} subclass.
 */
@ContentView(R.layout.fragment_main)
public class MainFragment extends BaseFragment implements CompanyInfoPresenter.View, CompanySearchResumePresenter.View, BannerPresenter.View {

    /**
     * Banner entries last passed to the roll pager; replaced on each onBannerResult.
     */
    private List<CompanyImgBean> banner = null;
    /**
     * Raw banner JSON delivered by handler message 209.
     */
    private JSONArray bannerJson = null;
    /**
     * Company status code copied from cd01.eae052 in onLoadResult; it stays null until company
     * info arrives, so isStatus returns false before then.
     */
    private String codeType = null;
    private BannerPresenter banners;
    private CompanySearchResumePresenter presenter;
    private CompanyMainResumeBinder resumeBinder = null;
    private MultiTypeAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * The one list instance handed to the adapter in initLaod; results are copied into it rather
     * than replacing it.
     */
    private Items itemBaens = new Items();

    public MainFragment() {
        // Required empty public constructor
    }

    @ViewInject(R.id.main_view)
    View main_view;
    @ViewInject(R.id.resumeRecycler)
    RecyclerView resumeRecycler;
    @ViewInject(R.id.ll_company_search)
    LinearLayout ll_company_search;
    @ViewInject(R.id.rl_appbar)
    RelativeLayout rl_appbar;
    @ViewInject(R.id.rl_tip)
    RelativeLayout rl_tip;
    @ViewInject(R.id.tv_citys)
    TextView tv_citys;
    @ViewInject(R.id.rollPagerView)
    RollPagerView mLoopViewPager;


    @ViewInject(R.id.lv_job_listView)
    ListView listView;
    /**
     * Last job JSONArray received through handler message 115.
     */
    private JSONArray json;
    private String userType; //用户类型
    private List<JobList> list;

    /**
     * Host activity, cast in onCreate; its sp preferences supply every account and city value used
     * here, so methods that read act.sp assume onCreate has already run.
     */
    private MainActivity act;
    private String cityName;
    private String cityId;
    private String userId;
    private String baseinfoid;

    /**
     * Rebuilds the looping banner adapter over the given list, advances pages every 3000 ms, and
     * draws the page dots with the two oval drawables.
     */
    private void ImageViewPage(List<CompanyImgBean> banner) {
        this.banner = banner;
        mLoopAdapter = new TestLoopAdapter(mLoopViewPager, act,this.banner);
        mLoopViewPager.setPlayDelay(3000);
        mLoopViewPager.setAdapter(mLoopAdapter);

        mLoopViewPager.setHintView(new IconHintView(getActivity(), R.drawable.shape_oval_blue, R.drawable.shape_oval_white));

    }

    private TestLoopAdapter mLoopAdapter;


    private CompanyInfoPresenter info = null;
    private MeCompanyInfoBean companyBean = null;

    @Override
    public void onLoadResult(MeCompanyInfoBean companyBean) {
        // Keeps the bean so isStatus can hand it to the cancel dialog, and copies its status code
        // into codeType.
        this.companyBean = companyBean;
        codeType = this.companyBean.cd01.eae052;
    }

    @Override
    public void onSaveResult(String tips) {

    }

    @Override
    public void onLoadError(String msg) {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showProgress(boolean show, String msg) {

    }


    @Override
    public void onLoadResult(Items items, boolean isLastPage) {
        // Cleared and refilled in place because the adapter holds this instance; a new list would
        // never reach it. isLastPage is not used here.
        itemBaens.clear();
        itemBaens.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreResult(Items items, boolean isLastPage) {

    }

    @Override
    public void onErrorResult(String message) {
        // A resume-search error is treated as a lost login: the login screen opens with
        // isNotLoginOrIsOutLogin set to 1.
        Intent intent  = new Intent();
        intent.setClass(act, LoginActivity.class);
        intent.putExtra("isNotLoginOrIsOutLogin",1); //未登录
        startActivity(intent);
    }

    /**
     * Receives HttpApi results; msg.what picks the branch and msg.obj carries the payload.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 115 carries the job list JSONArray, which is parsed and bound at once.
                case 115:
                    json = (JSONArray) msg.obj;
                    initLayout(json);
                    break;
                // 116 and 210 only dismiss the activity's loading indicator.
                case 116:
                case 210:
                    act.disMisLoad();
                    break;
                // 209 only stores the banner JSON; the pager itself is filled by onBannerResult.
                case 209:
                    bannerJson = (JSONArray) msg.obj;
                    break;

            }
        }

    };



    /**
     * Called once per view from onViewCreated: starts the banner load, then builds the resume
     * adapter with a binder for CompanySearchResumeBean.ListBean entries only, backed by itemBaens
     * so onLoadResult can refresh it in place.
     */
    private void initLaod() {

        banners = new BannerPresenter(this);
        banners.load();

        adapter =new MultiTypeAdapter();
        resumeBinder = new CompanyMainResumeBinder(this);
        adapter.register(CompanySearchResumeBean.ListBean.class,resumeBinder);
        adapter.setItems(itemBaens);
        mLayoutManager = new LinearLayoutManager(act);
        resumeRecycler.setLayoutManager(mLayoutManager);
        resumeRecycler.setAdapter(adapter);

    }


    /**
     * Reads the saved user id, city name and city code; when no city code is stored yet, it calls
     * act.initData with the city name and then reads the code from preferences again.
     */
    private void initShow() {
        userId = act.sp.getString(getString(R.string.sp_save_userId), "");
        cityName = act.sp.getString(getString(R.string.new_city), "");
        cityId = act.sp.getString(getString(R.string.sp_save_cityCode), "");
        if(TextUtils.isEmpty(cityId)){
            act.initData(cityName);
            cityId = act.sp.getString(getString(R.string.sp_save_cityCode), "");
        }
        tv_citys.setText(cityName);
        baseinfoid = act.sp.getString(getString(R.string.sp_save_baseinfoid), "");
        userType = act.sp.getString(getString(R.string.sp_save_usertype), "");
    }

    /**
     * Serialises userid and baseinfoid to JSON, then derives the request header with RSAUtil and
     * the signature as the MD5 of that same JSON text.
     */
    private void initNet() throws Exception {

        Gson gson = new Gson();
        Map<String, Object> parmsMap = new HashMap<String, Object>();
        parmsMap.put("userid", userId);
        parmsMap.put("baseinfoid", baseinfoid);
        String json = gson.toJson(parmsMap);
        String head = RSAUtil.getNetHead(json);
        String sign = MD5Util.MD5Encode(json);
        //用户
        if(AppStatusManager.loginUserType.equals(userType) || !AppStatusManager.loginCompanyType.equals(userType)){
            showProgress(true);
            listView.setVisibility(View.VISIBLE);
            main_view.setVisibility(View.VISIBLE);
            rl_tip.setVisibility(View.VISIBLE);
            rl_appbar.setVisibility(View.VISIBLE);

            resumeRecycler.setVisibility(View.GONE);
            ll_company_search.setVisibility(View.GONE);

            // The result comes back asynchronously as handler message 115.
            HttpApi.getJobInfo(act, sign,head, handler);

        }else{

            // Company layout: hides the job list and banner area, and shows the resume list and
            // the search entry.
            listView.setVisibility(View.GONE);
            main_view.setVisibility(View.GONE);
            rl_tip.setVisibility(View.GONE);
            rl_appbar.setVisibility(View.GONE);

            resumeRecycler.setVisibility(View.VISIBLE);
            ll_company_search.setVisibility(View.VISIBLE);

            // New presenters are created on every resume; the resume search filters only by
            // baseinfoid and the current cityId and leaves every other criterion empty.
            info = new CompanyInfoPresenter(this);
            info.load(userId,baseinfoid);
            presenter = new CompanySearchResumePresenter(this);
            presenter.load(baseinfoid, "", "", "", "", cityId, "", "", "", "","");
        }




    }

    /**
     * Runs once the injected views exist, so initShow can set tv_citys and initLaod can attach the
     * adapter before onResume triggers the first load.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initShow();
        initLaod();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the host; the cast throws if the fragment is attached to any activity other than
        // MainActivity.
        act = (MainActivity) getActivity();
    }

    /**
     * Parses the JSONArray by round-tripping it through its string form, using a TypeToken because
     * the generic List<JobList> type cannot be passed as a plain class.
     */
    private void initLayout(JSONArray json) {
        showProgress(false);
        Type typelist = new TypeToken<List<JobList>>() {
        }.getType();
        list = HttpApi.gson.fromJson(json.toString(), typelist);

        initView();
    }

    private void initView() {

        // A new adapter is set on each load; the click listener reads list at click time, so it
        // always sees the latest parsed jobs.
        listView.setAdapter(new JobInfoListAdapter(list,
                act));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Intent intent = new Intent();
                // Passes the clicked job's ecd200, converted to a string, to PositionInfoActivity.
                intent.putExtra("ecd200", list.get(position).getEcd200()+"");
                intent.setClass(act, PositionInfoActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Fills act lazily in case the tab is shown before onCreate has assigned it.
     */
    @Override
    public void currentShowing() {
        if (act == null) {
            act = (MainActivity) getActivity();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 60 is the request code used for ProvinceActivity in onClick; the chosen city name is
        // read back from preferences, not from the result Intent, and resultCode is ignored.
        if(requestCode == 60){
            cityName = act.sp.getString(getString(R.string.sp_save_cityName), "");
            tv_citys.setText(cityName);
        }

    }

    /**
     * One xUtils click handler for three views, routed by view id.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.title_rightiv_community, R.id.ll_company_ss, R.id.ll_chiose_city})
    private void onClick(View view){
        Intent intent  = new Intent();
        switch (view.getId()){
            case R.id.title_rightiv_community:
                intent.setClass(act, JobSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_chiose_city:
                intent.setClass(act, ProvinceActivity.class);
                startActivityForResult(intent,60);
                break;


            case R.id.ll_company_ss:
                // A company in the blocked status gets the cancel dialog instead of the search
                // screen.
                if(isStatus()){ return;}
                intent.setClass(act, CompanySearchResumeActivity.class);
                startActivity(intent);
                break;
        }

    }


    /**
     * Returns true and shows DialogUtils.cancelDialog when codeType equals
     * AppStatusManager.CompanyStatus1; while codeType is still null, before company info has
     * loaded, it returns false.
     */
    public boolean isStatus() {
        Log.e("isStatus","1");
        if (AppStatusManager.CompanyStatus1.equals(codeType)) {
            DialogUtils.cancelDialog(act, companyBean);
            return true;
        }

        return false;
    }


    /**
     * Banner presenter callback; the list replaces the pager's adapter.
     */
    @Override
    public void onBannerResult(List<CompanyImgBean> banner) {
        ImageViewPage(banner);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preferences are reread because login, logout or the city picker may have changed them
        // while the fragment was paused; the city label is overwritten only with a non-empty name.
        userType = act.sp.getString(getString(R.string.sp_save_usertype), "");
        userId = act.sp.getString(getString(R.string.sp_save_userId), "");
        baseinfoid = act.sp.getString(getString(R.string.sp_save_baseinfoid), "");
        cityName = act.sp.getString(getString(R.string.sp_save_cityName), "");
        cityId = act.sp.getString(getString(R.string.sp_save_cityCode), "");
        if(!TextUtils.isEmpty(cityName)){
            tv_citys.setText(cityName);
        }
        // Exceptions from building the header or signature are printed and swallowed before any
        // visibility change, leaving the previous layout on screen.
        try {
            initNet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
