/*
 * Sends one feedback save request and reports its outcome to the view. save maps the application
 * id, result code, reason and user id into a body built by CompanyPagePresenter.body, posts it to
 * saveFeedback, and shows progress until the call ends. Only the decrypted reply's success flag
 * and message are read.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import android.annotation.SuppressLint;

import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Saves a company's feedback on one application (eec034): the ECC095 result and the reason.
 */
public class CompanyFeedbackSavePresenter extends BasePresenter<CompanyFeedbackSavePresenter.View> {
    public CompanyFeedbackSavePresenter(View view) {
        super(view);
    }

    @SuppressLint("CheckResult")
    public void save(String eec034, String ecc095, String reason, String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("eec034", eec034);
        map.put("ecc095", ecc095);
        // The reason text is sent under the key aae013.
        map.put("aae013", reason);
        map.put("userid", userId);
        getView().showProgress(true);
        MainHttpApi.company()
                .saveFeedback(CompanyPagePresenter.body(map))
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> {
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    ResponseJson mResponseJson = new Gson().fromJson(decrypt, ResponseJson.class);
                    if (mResponseJson.isSuccess()) {
                        // On success the server message is passed on for display.
                        getView().onSaveResult(mResponseJson.message);
                    } else {
                        // A server failure and a thrown error share onLoadError, so the view
                        // handles both the same way.
                        getView().onLoadError(mResponseJson.message);
                    }
                }, throwable -> getView().onLoadError(throwable.getMessage()));
    }

    public static interface View extends IBaseView {
        void onSaveResult(String message);

        void onLoadError(String message);
    }
}
