/*
 * Pages through the list returned by the getReceivedResume endpoint for one ecd001 and hands each
 * page to the View as Items with an isLastPage flag. load restarts at page 1 and loadMore requests
 * the next. Both show progress and run the call on an I/O thread, then parse the decrypted reply
 * into ReceivedResumeBean on the main thread. pageIndex and loading are shared by both methods:
 * loading covers a call until doFinally, and pageIndex is rolled back when loadMore fails.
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

import lorderel.wangxin.com.lorderel.bean.company.ReceivedResumeBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ReceviedResumePresenter extends BasePresenter<ReceviedResumePresenter.View> {
    /**
     * Page sent as curpage, from 1 upward; load resets it and loadMore changes it.
     */
    int pageIndex = 1;
    /**
     * Set at the start of each request and cleared in doFinally; a caller can check it through
     * isLoading before asking for another page.
     */
    boolean loading = false;

    public ReceviedResumePresenter(View view) {
        super(view);
    }

    /**
     * Builds the body from ecd001 and the current pageIndex, so pageIndex is set before this call.
     * A thrown exception while encoding leaves md5 and head null.
     */
    private RequestBody initNet(String ecd001) {
        Map<String, String> map = new HashMap<>();
        map.put("ecd001", ecd001);
        map.put("curpage", pageIndex+"");//第几页
        String json = HttpApi.gson.toJson(map);
        String md5 = null;
        String head = null;
        try {
            head = RSAUtil.getNetHead(json);
            md5 = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpUtils.getRequestBody(md5,head);
    }
    public boolean isLoading() {
        return loading;
    }
    @SuppressLint("CheckResult")
    public void load(String ecd001) {
        // Back to page 1 for a fresh load, whatever loadMore had reached.
        pageIndex = 1;
        loading = true;
        RequestBody body = initNet(ecd001);
        getView().showProgress(true);
        // Results reach the main thread through observeOn, while subscribeOn keeps the network
        // call on an I/O thread.
        MainHttpApi.company()
                .getReceivedResume(body)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    // Called after success, error or disposal, so loading is reset however the
                    // call ends.
                    getView().showProgress(false);
                    loading = false;
                })
                .subscribe(response -> {
                    // RxJava routes exceptions thrown here, for instance from decryption or
                    // getJSONObject("obj"), to the error consumer.
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    Gson gson = new Gson();
                    ResponseJson mResponseJson = gson.fromJson(jsonObject.toString(), ResponseJson.class);
                    // Only a reply whose ResponseJson reports success is mapped; its "obj" part
                    // becomes ReceivedResumeBean and its list is copied into Items.
                    if (mResponseJson.isSuccess()) {
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        ReceivedResumeBean bean = gson.fromJson(obj.toString(),ReceivedResumeBean.class);
                        Items dList = new Items();
                        dList.addAll(bean.list);
                        getView().onLoadResult(dList,bean.isLastPage);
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
        // With pageIndex at 1 after load, this call sends curpage 2.
        pageIndex+=1;
        RequestBody body = initNet(ecd001);
        getView().showProgress(true);
        MainHttpApi.company()
                .getReceivedResume(body)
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
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        ReceivedResumeBean bean = gson.fromJson(obj.toString(),ReceivedResumeBean.class);
                        Items dList = new Items();
                        dList.addAll(bean.list);
                        getView().onLoadMoreResult(dList,bean.isLastPage);
                    } else {
                        // Server refused the page: revert so the next loadMore asks for it again.
                        pageIndex-=1;
                        getView().onErrorResult(mResponseJson.message);
                    }
                }, throwable -> {
                    // Revert as well for network, decryption or parsing errors.
                    pageIndex-=1;
                    getView().onError(throwable.getMessage());
                });
    }

    /**
     * Overrides the flag directly; a running request still sets it back to false in doFinally.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public static interface View extends IBaseView {
        void onError(String msg);

        void onErrorResult(String msg);

        void onLoadResult(Items posList, boolean isLastPage);

        void onLoadMoreResult(Items posList,boolean isLastPage);
    }
}
