/*
 * Fetches pages of the list served by the getNotRelase endpoint for one ecd001 and passes them to
 * the View. load resets pageIndex to 1 and reports through onResult; loadMore advances pageIndex
 * and reports through onMoreResult. initNet builds each request body from the shared pageIndex,
 * and the request is sent on an I/O thread. Its reply is decrypted and mapped to PositionAdmBean
 * on the main thread. The loading flag covers each call from start to doFinally, and a failed
 * loadMore restores the previous pageIndex.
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

import lorderel.wangxin.com.lorderel.bean.company.PositionAdmBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PositionAdmNotPresenter extends BasePresenter<PositionAdmNotPresenter.View> {
    /**
     * Page number put into each body; loadMore raises it before building the body and lowers it
     * again on failure.
     */
    int pageIndex = 1;
    /**
     * Lets the caller check through isLoading whether a request is still running.
     */
    boolean loading = false;

    public PositionAdmNotPresenter(View view) {
        super(view);
    }

    /**
     * Uses whatever pageIndex holds at call time, so callers change it before building the body.
     * An exception while encoding leaves md5 and head null.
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
        pageIndex = 1;
        loading = true;
        RequestBody body = initNet(ecd001);
        getView().showProgress(true);
        // The request runs on an I/O thread and the consumers on the main thread; the order of
        // observeOn and subscribeOn here does not change that.
        MainHttpApi.company()
                .getNotRelase(body)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(()->{getView().showProgress(false);loading=false;})
                .subscribe(response -> {
                    // Decrypts with HttpUtils.PUBLIC_KEY_STR, then Gson maps the whole reply to
                    // ResponseJson for its success flag and message; a thrown exception goes to
                    // the error consumer.
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    Gson gson = new Gson();
                    ResponseJson mResponseJson = gson.fromJson(jsonObject.toString(), ResponseJson.class);
                    if (mResponseJson.isSuccess()) {
                        // The page itself is under "obj"; its list is copied into a fresh Items
                        // for the view.
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        PositionAdmBean bean = gson.fromJson(obj.toString(),PositionAdmBean.class);

                        Items dList = new Items();
                        dList.addAll(bean.list);
                        getView().onResult(dList,bean.isLastPage);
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
        // Raised before initNet so the body asks for the following page, e.g. curpage 2 right
        // after load.
        pageIndex+=1;
        RequestBody body = initNet(ecd001);
        getView().showProgress(true);
        MainHttpApi.company()
                .getNotRelase(body)
                .compose(getView().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{getView().showProgress(false);loading=false;})
                .subscribe(response -> {
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    Gson gson = new Gson();
                    ResponseJson mResponseJson = gson.fromJson(jsonObject.toString(), ResponseJson.class);
                    if (mResponseJson.isSuccess()) {
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        PositionAdmBean bean = gson.fromJson(obj.toString(),PositionAdmBean.class);
                        Items dList = new Items();
                        dList.addAll(bean.list);
                        getView().onMoreResult(dList,bean.isLastPage);
                    } else {
                        // Restores the previous page so calling loadMore again retries the page
                        // that failed.
                        pageIndex-=1;
                        getView().onErrorResult(mResponseJson.message);
                    }
                }, throwable -> {
                    // Same restore when the request, decryption or parsing throws.
                    pageIndex-=1;
                    getView().onError(throwable.getMessage());
                });
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * All callbacks run on the main thread; onError may get a null message, since
     * Throwable.getMessage can return null.
     */
    public static interface View extends IBaseView {
        void onError(String msg);

        void onErrorResult(String msg);

        void onResult(Items posList, boolean isLastPage);

        void onMoreResult(Items posList, boolean isLastPage);
    }
}
