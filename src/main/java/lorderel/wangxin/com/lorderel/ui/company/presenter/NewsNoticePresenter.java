/*
 * Fetches a paged list for one ecd001 and hands each page to the View. load restarts at page 1 and
 * loadMore asks for the next one. Both encode the shared pageIndex into a body through initNet and
 * run the call on an I/O thread. They then decrypt and parse the reply on the main thread and pass
 * an Items list with the isLastPage flag to the View. loading stays true from the start of a call
 * until its doFinally, and a failed loadMore moves pageIndex back by one.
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

import lorderel.wangxin.com.lorderel.bean.company.NewsNociteBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NewsNoticePresenter extends BasePresenter<NewsNoticePresenter.View> {
    /**
     * Sent as curpage: 1 after load, then 2, 3 and so on with each successful loadMore.
     */
    int pageIndex = 1;
    /**
     * Read through isLoading; set at the start of each call and cleared in doFinally.
     */
    boolean loading = false;

    public NewsNoticePresenter(View view) {
        super(view);
    }

    /**
     * Reads pageIndex when called, so load and loadMore set it first. If either encoding step
     * throws, md5 and head stay null and are passed on as null.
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
        // Reset before initNet reads it, so reloading after page 3 asks for page 1 again.
        pageIndex = 1;
        loading = true;
        RequestBody body = initNet(ecd001);
        getView().showProgress(true);
        // subscribeOn puts the request on an I/O thread and observeOn delivers results on the main
        // thread. subscribeOn acts on subscription, so listing it after observeOn does not change
        // either thread.
        MainHttpApi.company()
                .queryGetNoticeList(body)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    // doFinally runs after the result or error has reached the view, or on
                    // disposal, so progress and loading are cleared in each case.
                    getView().showProgress(false);
                    loading = false;
                })
                .subscribe(response -> {
                    // RxJava passes any exception thrown in this consumer, for example from
                    // decryption or a missing "obj" field, to the error consumer below.
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    Gson gson = new Gson();
                    ResponseJson mResponseJson = gson.fromJson(jsonObject.toString(), ResponseJson.class);
                    if (mResponseJson.isSuccess()) {
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        NewsNociteBean bean = gson.fromJson(obj.toString(),NewsNociteBean.class);
                        Items dList = new Items();
                        dList.addAll(bean.list);
                        getView().onLoadResult(dList,bean.isLastPage);
                    } else {
                        // A reply the server marks as failed goes to onErrorResult with its
                        // message; network and parse errors go to onError instead.
                        getView().onErrorResult(mResponseJson.message);
                    }
                }, throwable -> {
                    getView().onError(throwable.getMessage());
                });
    }
    @SuppressLint("CheckResult")
    public void loadMore(String ecd001) {
        loading = true;
        pageIndex+=1;
        RequestBody body = initNet(ecd001);
        // No progress is shown before this request, though doFinally still calls
        // showProgress(false).
        MainHttpApi.company()
                .queryGetNoticeList(body)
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
                        NewsNociteBean bean = gson.fromJson(obj.toString(),NewsNociteBean.class);
                        Items dList = new Items();
                        dList.addAll(bean.list);
                        getView().onLoadMoreResult(dList,bean.isLastPage);
                    } else {
                        // Undo the increment so a retry asks for the same page: if page 3 fails,
                        // pageIndex returns to 2 and the next loadMore sends 3 again.
                        pageIndex-=1;
                        getView().onErrorResult(mResponseJson.message);
                    }
                }, throwable -> {
                    // Same rollback for network, decryption and parse errors.
                    pageIndex-=1;
                    getView().onError(throwable.getMessage());
                });
    }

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
