/*
 * Pages through the list returned by the getAlreardRelase endpoint for one ecd001. load asks for
 * page 1 and passes it to onLoadResult, while loadMore asks for pageIndex plus one and passes it
 * to onLoadMoreResult; both show progress and hide it again in doFinally. initNet encodes ecd001
 * and the current pageIndex into the request body. Each reply is decrypted, checked through
 * ResponseJson and mapped from its "obj" field to PositionAdmBean. loading marks a request in
 * flight, and loadMore gives back its page step when it fails.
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

public class PositionAdmPresenter extends BasePresenter<PositionAdmPresenter.View> {
    /**
     * Current page, starting at 1; only the success path of loadMore keeps an increment.
     */
    int pageIndex = 1;
    /**
     * True while a call runs and cleared in doFinally; setLoading can also change it from outside.
     */
    boolean loading = false;

    public PositionAdmPresenter(View view) {
        super(view);
    }

    /**
     * Puts ecd001 and the current pageIndex into the body, so pageIndex must already be right. If
     * encoding throws, md5 and head are null when passed on.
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
        // A fresh load always starts from page 1, whatever page loadMore reached.
        pageIndex = 1;
        loading = true;
        RequestBody body = initNet(ecd001);
        getView().showProgress(true);
        // The call runs on an I/O thread; results, errors and doFinally reach the main thread.
        MainHttpApi.company()
                .getAlreardRelase(body)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    // Runs on success, error or disposal, so the progress view and loading are
                    // reset whichever way the call ends.
                    getView().showProgress(false);
                    loading = false;
                })
                .subscribe(response -> {
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    Gson gson = new Gson();
                    ResponseJson mResponseJson = gson.fromJson(jsonObject.toString(), ResponseJson.class);
                    // isSuccess comes from the decrypted reply; when it is false the server's
                    // message goes to onErrorResult and no list is built.
                    if (mResponseJson.isSuccess()) {
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        PositionAdmBean bean = gson.fromJson(obj.toString(),PositionAdmBean.class);
                        Items dList = new Items();
                        dList.addAll(bean.list);
                        getView().onLoadResult(dList,bean.isLastPage);
                    } else {
                        getView().onErrorResult(mResponseJson.message);
                    }
                }, throwable -> {
                    // Network errors arrive here, as does any exception thrown by the consumer
                    // above, such as a JSON parse failure.
                    getView().onError(throwable.getMessage());
                });
    }
    @SuppressLint("CheckResult")
    public void loadMore(String ecd001) {
        loading = true;
        // Example: after load, pageIndex is 1, so this body sends curpage 2.
        pageIndex+=1;
        RequestBody body = initNet(ecd001);
        getView().showProgress(true);
        MainHttpApi.company()
                .getAlreardRelase(body)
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
                        PositionAdmBean bean = gson.fromJson(obj.toString(),PositionAdmBean.class);
                        Items dList = new Items();
                        dList.addAll(bean.list);
                        getView().onLoadMoreResult(dList,bean.isLastPage);
                    } else {
                        // Failed page: step back so the same page is requested next time.
                        pageIndex-=1;
                        getView().onErrorResult(mResponseJson.message);
                    }
                }, throwable -> {
                    // Step back here too, for errors thrown by the request or the parsing.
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
