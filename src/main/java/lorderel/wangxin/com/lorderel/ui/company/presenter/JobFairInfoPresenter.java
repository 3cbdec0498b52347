/*
 * Pages through the company's job fair list and withdraws a booth, passing the results to its
 * View. Every request goes through initNet, which turns the parameter map into JSON, derives a
 * header with RSAUtil.getNetHead and an MD5 digest from it, and lets HttpUtils pack both into the
 * body. load and loadMore share pageIndex and the loading flag: load restarts at page 1, and
 * loadMore moves one page on and steps back if that page fails. Replies are decrypted with the
 * public key and checked through ResponseJson, and their obj part is parsed into JobFairInfoBean.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import android.annotation.SuppressLint;

import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 我的招聘会：分页列表和撤销摊位
 */
public class JobFairInfoPresenter extends BasePresenter<JobFairInfoPresenter.View> {
    /**
     * Page sent as curpage by the next list request; initNet reads it when called, so it must be
     * set before initNet runs.
     */
    int pageIndex = 1;
    /**
     * True from the start of a list request until doFinally; callers check it through isLoading so
     * they do not ask for another page while one is in flight.
     */
    boolean loading = false;

    public JobFairInfoPresenter(View view) {
        super(view);
    }

    /**
     * Serializes the map once, so header and digest both come from the same JSON string. If either
     * step throws, the exception is only printed, the body is built from whatever was set, and the
     * request still goes out.
     */
    private RequestBody initNet(Map<String, String> map) {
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

    /**
     * Builds the list request for ecd001 at the current pageIndex; for example, pageIndex 3 gives
     * curpage "3".
     */
    private RequestBody initNet(String ecd001) {
        Map<String, String> map = new HashMap<>();
        map.put("ecd001", ecd001);
        map.put("curpage", pageIndex + "");//第几页
        return initNet(map);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Lets the view set or clear the flag itself, outside the request's own lifecycle.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @SuppressLint("CheckResult")
    public void load(String ecd001) {
        // A fresh load always restarts at the first page, dropping any page count left by earlier
        // loadMore calls.
        pageIndex = 1;
        loading = true;
        RequestBody body = initNet(ecd001);
        getView().showProgress(true);
        // subscribeOn puts the network call on an IO thread wherever it sits in the chain, and
        // observeOn brings every callback, doFinally included, back to the main thread. compose
        // ties the stream to the view's lifecycle, so it stops when the view goes away.
        MainHttpApi.company()
                .getJobFairList(body)
                .compose(getView().bindToLifecycle())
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
                        JobFairInfoBean bean = gson.fromJson(jsonObject.getJSONObject("obj").toString(), JobFairInfoBean.class);
                        Items dList = new Items();
                        // The page's rows are collected into one Items list, which the view can
                        // either use to replace its content or append.
                        dList.addAll(bean.list);
                        getView().onLoadResult(dList, bean.isLastPage);
                    } else {
                        getView().onErrorResult(mResponseJson.message);
                    }
                }, throwable -> {
                    getView().onError(throwable.getMessage());
                });
    }

    @SuppressLint("CheckResult")
    public void loadMore(String ecd001) {
        loading = true;
        // Incremented before the body is built so initNet asks for the next page; after page 2 was
        // shown, this asks for curpage 3.
        pageIndex += 1;
        RequestBody body = initNet(ecd001);
        MainHttpApi.company()
                .getJobFairList(body)
                .compose(getView().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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
                        JobFairInfoBean bean = gson.fromJson(jsonObject.getJSONObject("obj").toString(), JobFairInfoBean.class);
                        Items dList = new Items();
                        dList.addAll(bean.list);
                        getView().onLoadMoreResult(dList, bean.isLastPage);
                    } else {
                        // Steps back so that a retry asks for the same page: a failed page 3
                        // leaves pageIndex at 2, and the next loadMore asks for 3 again.
                        pageIndex -= 1;
                        getView().onErrorResult(mResponseJson.message);
                    }
                }, throwable -> {
                    // Network and parse failures take the same rollback as a reply without
                    // success.
                    pageIndex -= 1;
                    getView().onError(throwable.getMessage());
                });
    }

    /**
     * 撤销本企业在招聘会 ecd031 的摊位
     */
    @SuppressLint("CheckResult")
    public void loadCancel(String ecd001, String ecd031, String userId) {
        // The cancel request carries no curpage and leaves pageIndex and loading untouched, so it
        // does not disturb paging.
        Map<String, String> map = new HashMap<>();
        map.put("ecd001", ecd001);
        map.put("ecd031", ecd031);
        map.put("userid", userId);
        RequestBody body = initNet(map);
        getView().showProgress(true);
        MainHttpApi.company()
                .boothCancel(body)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> {
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    // Only success and message are read, so the decrypted string is parsed
                    // straight into ResponseJson.
                    ResponseJson mResponseJson = new Gson().fromJson(decrypt, ResponseJson.class);
                    if (mResponseJson.isSuccess()) {
                        getView().onLoadResultCancel(mResponseJson.message);
                    } else {
                        getView().onErrorCancel(mResponseJson.message);
                    }
                }, throwable -> {
                    // Network and parse failures also go to onErrorCancel, so the view handles
                    // every cancel failure in one callback.
                    getView().onErrorCancel(throwable.getMessage());
                });
    }

    /**
     * Callbacks arrive on the main thread. onError is for failed requests or parsing, and
     * onErrorResult is for replies that report no success.
     */
    public static interface View extends IBaseView {
        void onError(String msg);

        void onErrorResult(String msg);

        void onLoadResult(Items posList, boolean isLastPage);

        void onLoadMoreResult(Items posList, boolean isLastPage);

        void onLoadResultCancel(String msg);

        void onErrorCancel(String msg);
    }
}
