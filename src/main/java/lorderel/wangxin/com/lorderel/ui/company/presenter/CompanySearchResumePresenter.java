/*
 * Pages resume search results through getSearchResumeList, keeping the page number and a loading
 * flag between calls. load and loadMore take the eleven filters, set pageIndex, and pass the
 * filters as varargs to request. There, initNet pairs them by position with KEYS, adds curpage and
 * builds the request body. The decrypted reply's "obj" is parsed as CompanySearchResumeBean, and
 * its list and isLastPage go to onLoadResult for a first page or onLoadMoreResult for a later one.
 * loadMore therefore needs the same filters as the load it continues.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

import lorderel.wangxin.com.lorderel.bean.company.CompanySearchResumeBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 搜索简历: pages the resumes that match the filters; an empty filter matches all.
 * Filters in order: baseinfoid (the company's), salary (acb21i code), education (aac011 code),
 * experience (eec103 code), work type (ecc06z code), city (aab301 code), sex (aac004 code),
 * keyword (in name or wanted position), lowest age, highest age, updated since (ecc063, yyyy-MM-dd).
 */
public class CompanySearchResumePresenter extends BasePresenter<CompanySearchResumePresenter.View> {
    /**
     * load sets it to 1, loadMore raises it before the body is built, and a failed loadMore lowers
     * it again.
     */
    int pageIndex = 1;
    /**
     * True from the start of a request until doFinally; views poll it through isLoading and may
     * reset it with setLoading.
     */
    boolean loading = false;
    /**
     * The filter value at position i is sent under KEYS[i], so the parameter order of load and
     * loadMore must match this array.
     */
    private static final String[] KEYS = {"baseinfoid", "acb21i", "aac011", "eec103", "ecc06z", "aab301", "aac004",
            "keyword", "age_min", "age_max", "ecc063"};

    public CompanySearchResumePresenter(View view) {
        super(view);
    }

    private RequestBody initNet(String... filters) {
        Map<String, String> map = new HashMap<>();
        // Needs at least eleven values: fewer throw ArrayIndexOutOfBoundsException here, and any
        // values beyond eleven are ignored.
        for (int i = 0; i < KEYS.length; i++) {
            map.put(KEYS[i], filters[i]);
        }
        // Uses pageIndex as already set by load or loadMore.
        map.put("curpage", pageIndex + "");//第几页
        String json = HttpApi.gson.toJson(map);
        String md5 = null;
        String head = null;
        try {
            head = RSAUtil.getNetHead(json);
            md5 = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpUtils.getRequestBody(md5, head);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void load(String baseinfoid, String acb21i, String aac011, String eec103, String ecc06z, String aab301,
                     String aac004, String keyword, String ageMin, String ageMax, String ecc063) {
        pageIndex = 1;
        // The first argument chooses the result callback, and the filters follow in KEYS order.
        request(false, baseinfoid, acb21i, aac011, eec103, ecc06z, aab301, aac004, keyword, ageMin, ageMax, ecc063);
    }

    public void loadMore(String baseinfoid, String acb21i, String aac011, String eec103, String ecc06z, String aab301,
                         String aac004, String keyword, String ageMin, String ageMax, String ecc063) {
        pageIndex += 1;
        request(true, baseinfoid, acb21i, aac011, eec103, ecc06z, aab301, aac004, keyword, ageMin, ageMax, ecc063);
    }

    @SuppressLint("CheckResult")
    private void request(boolean more, String... filters) {
        loading = true;
        // The body is built right here, before subscription, so it holds the page number current
        // at this call; a later rollback does not change it.
        Observable<Response<String>> call = MainHttpApi.company().getSearchResumeList(initNet(filters));
        getView().showProgress(true);
        call.compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    getView().showProgress(false);
                    loading = false;
                })
                .subscribe(response -> {
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    Gson gson = new Gson();
                    ResponseJson mResponseJson = gson.fromJson(jsonObject.toString(), ResponseJson.class);
                    if (mResponseJson.isSuccess()) {
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        CompanySearchResumeBean bean = gson.fromJson(obj.toString(), CompanySearchResumeBean.class);
                        Items dList = new Items();
                        // A null list makes addAll throw inside this consumer; RxJava then routes
                        // the exception to the error lambda, which rolls back the page and calls
                        // onError.
                        dList.addAll(bean.list);
                        if (more) {
                            getView().onLoadMoreResult(dList, bean.isLastPage);
                        } else {
                            getView().onLoadResult(dList, bean.isLastPage);
                        }
                    } else {
                        if (more) {
                            // Example: after page 1, loadMore asks for page 2; on failure
                            // pageIndex returns to 1, so the next loadMore asks for 2 again.
                            pageIndex -= 1;
                        }
                        getView().onErrorResult(mResponseJson.message);
                    }
                }, throwable -> {
                    if (more) {
                        pageIndex -= 1;
                    }
                    // Thrown errors go to onError and server-reported failures go to
                    // onErrorResult, so the view can handle them separately.
                    getView().onError(throwable.getMessage());
                });
    }

    public static interface View extends IBaseView {
        void onError(String msg);

        void onErrorResult(String msg);

        void onLoadResult(Items items, boolean isLastPage);

        void onLoadMoreResult(Items items, boolean isLastPage);
    }
}
