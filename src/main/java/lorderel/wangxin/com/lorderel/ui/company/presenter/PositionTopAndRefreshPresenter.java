/*
 * Sends single actions for the item identified by ecd200: loadTop, loadOffline, loadDel,
 * loadRelease and loadRefresh each call their own endpoint. All five share one pattern: initNet
 * encodes the id into a request body and progress is shown. The call then runs on an I/O thread,
 * and the decrypted reply is checked through ResponseJson on the main thread. The server's message
 * goes to the success or error callback paired with that action, and thrown errors go to the same
 * error callback. No paging or loading state is kept, so nothing here stops two actions from
 * running at once.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import android.annotation.SuppressLint;

import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * No fields: every action is independent, and the View only learns its outcome through the
 * callback pair for that action.
 */
public class PositionTopAndRefreshPresenter extends BasePresenter<PositionTopAndRefreshPresenter.View> {
    public PositionTopAndRefreshPresenter(View view) {
        super(view);
    }

    /**
     * The argument is sent under the key "ecd200", and no curpage is
     * added. If encoding throws, md5 and head stay null and are passed on as null.
     */
    private RequestBody initNet(String ecd200) {
        Map<String, String> map = new HashMap<>();
        map.put("ecd200", ecd200);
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
    @SuppressLint("CheckResult")
    public void loadTop(String ecd200) {
        RequestBody body = initNet(ecd200);
        // Progress is shown while the request runs and hidden again in doFinally.
        getView().showProgress(true);
        // The request runs on an I/O thread and the consumers on the main thread; subscribeOn
        // affects subscription, so placing it after observeOn does not change that.
        MainHttpApi.company()
                .getPositionTop(body)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    // Hides progress after success, failure or disposal.
                    getView().showProgress(false);

                })
                .subscribe(response -> {
                    // Decrypts the body with HttpUtils.PUBLIC_KEY_STR and maps it to ResponseJson;
                    // only its success flag and message are used, and no "obj" field is read.
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    Gson gson = new Gson();
                    ResponseJson mResponseJson = gson.fromJson(jsonObject.toString(), ResponseJson.class);
                    if (mResponseJson.isSuccess()) {
                        // On success the view gets the server's message text, not any data.
                        getView().onLoadResultTop(mResponseJson.message);
                    } else {
                        // A failed reply and a thrown error both end in onErrorTop, so that
                        // callback gets either a server message or an exception message.
                        getView().onErrorTop(mResponseJson.message);
                    }
                }, throwable -> {
                    // Also reached when decryption or parsing throws inside the consumer above;
                    // getMessage may be null.
                    getView().onErrorTop(throwable.getMessage());
                });
    }
    @SuppressLint("CheckResult")
    public void loadOffline(String ecd200) {
        // Same flow as loadTop, sent to the getPositionOffline endpoint and reported through the
        // Offline callbacks.
        RequestBody body = initNet(ecd200);
        getView().showProgress(true);
        MainHttpApi.company()
                .getPositionOffline(body)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    getView().showProgress(false);

                })
                .subscribe(response -> {
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    Gson gson = new Gson();
                    ResponseJson mResponseJson = gson.fromJson(jsonObject.toString(), ResponseJson.class);
                    if (mResponseJson.isSuccess()) {
                        getView().onLoadResultOffline(mResponseJson.message);
                    } else {
                        getView().onErrorOffline(mResponseJson.message);
                    }
                }, throwable -> {
                    // Network, decryption and parse errors share this callback with the server's
                    // failure message.
                    getView().onErrorOffline(throwable.getMessage());
                });
    }
    @SuppressLint("CheckResult")
    public void loadDel(String ecd200) {
        // Same flow as loadTop against getPositionDel; results go to onLoadResultDel or
        // onErrorDel.
        RequestBody body = initNet(ecd200);
        getView().showProgress(true);
        MainHttpApi.company()
                .getPositionDel(body)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    getView().showProgress(false);

                })
                .subscribe(response -> {
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    Gson gson = new Gson();
                    ResponseJson mResponseJson = gson.fromJson(jsonObject.toString(), ResponseJson.class);
                    if (mResponseJson.isSuccess()) {
                        getView().onLoadResultDel(mResponseJson.message);
                    } else {
                        getView().onErrorDel(mResponseJson.message);
                    }
                }, throwable -> {
                    getView().onErrorDel(throwable.getMessage());
                });
    }
    @SuppressLint("CheckResult")
    public void loadRelease(String ecd200) {
        // Same flow against getPositionRelease, reported through the Release callbacks.
        RequestBody body = initNet(ecd200);
        getView().showProgress(true);
        MainHttpApi.company()
                .getPositionRelease(body)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    getView().showProgress(false);

                })
                .subscribe(response -> {
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    Gson gson = new Gson();
                    ResponseJson mResponseJson = gson.fromJson(jsonObject.toString(), ResponseJson.class);
                    if (mResponseJson.isSuccess()) {
                        getView().onLoadResultRelease(mResponseJson.message);
                    } else {
                        getView().onErrorRelease(mResponseJson.message);
                    }
                }, throwable -> {
                    getView().onErrorRelease(throwable.getMessage());
                });
    }
    @SuppressLint("CheckResult")
    public void loadRefresh(String ecd200) {
        // Same flow against getPositionRefresh; success goes to onLoadResultResfresh and failure
        // to onErrorRefresh.
        RequestBody body = initNet(ecd200);
        getView().showProgress(true);
        MainHttpApi.company()
                .getPositionRefresh(body)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    getView().showProgress(false);

                })
                .subscribe(response -> {
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    Gson gson = new Gson();
                    ResponseJson mResponseJson = gson.fromJson(jsonObject.toString(), ResponseJson.class);
                    if (mResponseJson.isSuccess()) {
                        getView().onLoadResultResfresh(mResponseJson.message);
                    } else {
                        getView().onErrorRefresh(mResponseJson.message);
                    }
                }, throwable -> {
                    getView().onErrorRefresh(throwable.getMessage());
                });
    }

    /**
     * Each action has one success and one error callback, called on the main thread with a message
     * string.
     */
    public static interface View extends IBaseView {
        /**
         * Success of loadTop, with the server's message.
         */
        void onLoadResultTop(String msg);
        /**
         * Failure of loadTop: server message or exception message.
         */
        void onErrorTop(String msg);
        void onLoadResultOffline(String msg);
        /**
         * Failure of loadOffline, from the server or a thrown error.
         */
        void onErrorOffline(String msg);
        void onLoadResultDel(String msg);
        /**
         * Failure of loadDel, from the server or a thrown error.
         */
        void onErrorDel(String msg);
        void onLoadResultRelease(String msg);
        /**
         * Failure of loadRelease, from the server or a thrown error.
         */
        void onErrorRelease(String msg);
        void onLoadResultResfresh(String msg);
        /**
         * Failure of loadRefresh, from the server or a thrown error.
         */
        void onErrorRefresh(String msg);
    }
}
