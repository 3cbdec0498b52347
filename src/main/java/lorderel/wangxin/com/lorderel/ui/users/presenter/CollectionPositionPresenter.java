/*
 * Pages through a user's collected positions for the view. load() restarts at page 1, and
 * loadMore() requests the next page. Both build the same signed request body through initNet,
 * which reads the shared pageIndex, so each method sets the page before calling it. Results arrive
 * as multitype Items together with the isLastPage flag. A failed loadMore steps pageIndex back, so
 * the next call asks for the same page again. The loading flag is set when a request starts and
 * cleared in doFinally, for callers to check through isLoading.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import android.annotation.SuppressLint;

import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.users.CollectionPositionBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.BasePresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.IBaseView;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CollectionPositionPresenter extends BasePresenter<CollectionPositionPresenter.View> {

    /**
     * True while a request is in flight; set at the start of load and loadMore and cleared in
     * doFinally.
     */
    boolean loading = false;
    /**
     * One-based page number sent as "curpage"; it always reflects the page last requested or about
     * to be requested.
     */
    int pageIndex = 1;

    public CollectionPositionPresenter(View view) {
        super(view);
    }

    /**
     * Serializes aab004, eec001 and the current page to JSON, then wraps the JSON's RSA network
     * head and MD5 digest into a request body. Because pageIndex is read here, it must already
     * hold the wanted page.
     */
    private RequestBody initNet(String aab004, String eec001) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aab004", aab004);
        params.put("eec001", eec001);
        params.put("curpage", pageIndex + "");
        String json = HttpApi.gson.toJson(params);
        String md5 = null;
        String head = null;
        // If either helper throws, the stack trace is printed and any value not yet assigned is
        // passed to getRequestBody as null.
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

    @SuppressLint("CheckResult")
    public void load(String aab004, String eec001) {
        // A fresh load always resets to page 1, whatever the earlier paging state was, so a
        // failure here needs no rollback.
        pageIndex = 1;
        loading = true;

        RequestBody requestBody = initNet(aab004, eec001);
        getView().showProgress(true);
        // subscribeOn puts the call on io, while observeOn places doFinally and subscribe on the
        // main thread.
        MainHttpApi.users().getJobCollectionInfo(requestBody)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    getView().showProgress(false);
                    loading = false;
                })
                .subscribe(r -> {
                    // Decrypted JSON holds the success flag and message at the top level, and the
                    // page data under "obj".
                    String aesMiWen = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject json = new JSONObject(aesMiWen);
                    ResponseJson responseJson = new Gson().fromJson(json.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        JSONObject obj = json.getJSONObject("obj");
                        CollectionPositionBean quhangInfoBean = new Gson().fromJson(obj.toString(), CollectionPositionBean.class);
                        Items data = new Items();
                        // The parsed list is copied into Items for the multitype adapter. If list
                        // is null, the exception reaches the error consumer and so onError.
                        data.addAll(quhangInfoBean.list);
                        getView().onLoadResult(data, quhangInfoBean.isLastPage);
                    } else {
                        getView().onErrorResult(responseJson.message);
                    }
                }, throwable -> getView().onError(throwable.getMessage()));
    }

    @SuppressLint("CheckResult")
    public void loadMore(String aab004, String eec001) {
        loading = true;
        // Incremented before initNet so the body carries the next page, for example 1 to 2 after
        // the first load.
        pageIndex++;

        RequestBody requestBody = initNet(aab004, eec001);
        getView().showProgress(true);
        MainHttpApi.users().getJobCollectionInfo(requestBody)
                .compose(getView().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    getView().showProgress(false);
                    loading = false;
                })
                .subscribe(r -> {
                    String aesMiWen = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject json = new JSONObject(aesMiWen);
                    ResponseJson responseJson = new Gson().fromJson(json.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        JSONObject obj = json.getJSONObject("obj");
                        CollectionPositionBean quhangInfoBean = new Gson().fromJson(obj.toString(), CollectionPositionBean.class);
                        Items data = new Items();
                        data.addAll(quhangInfoBean.list);
                        getView().onLoadMoreResult(data, quhangInfoBean.isLastPage);
                    } else {

                        // Rolls back the increment, so after a failed request for page 2 pageIndex
                        // is 1 again and a retry asks for page 2 once more.
                        pageIndex--;
                        getView().onErrorResult(responseJson.message);
                    }
                }, throwable -> {
                    // Also covers exceptions thrown in the success handler, such as JSON errors,
                    // because RxJava routes them here.
                    pageIndex--;
                    getView().onError(throwable.getMessage());
                });
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public interface View extends IBaseView {
        void onLoadResult(Items data, boolean isLastPage);

        void onLoadMoreResult(Items data, boolean isLastPage);

        void onErrorResult(String msg);

        void onError(String msg);
    }
}
