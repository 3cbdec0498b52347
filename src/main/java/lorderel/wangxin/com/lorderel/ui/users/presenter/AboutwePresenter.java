/*
 * Loads the about-us content in one request and reports the outcome to the view. load() runs the
 * call on the io scheduler, decrypts the body into JSON on the main thread, and delivers an
 * AboutWeBean, the server's message, or an exception message through the View callbacks. The
 * progress indicator is only switched off here, in doFinally.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import android.annotation.SuppressLint;

import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.AboutWeBean;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.BasePresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.IBaseView;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 关于我们
 */
public class AboutwePresenter extends BasePresenter<AboutwePresenter.View> {


    public AboutwePresenter(View view) {
        super(view);
    }

    @SuppressLint("CheckResult")
    public void load() {

        // observeOn sits above doFinally and subscribe, so both run on the main thread, while
        // subscribeOn moves the network call itself onto io.
        MainHttpApi.users().getAboutWe()
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> {
                    // Decrypting with the shared public key string yields JSON whose top level
                    // carries the success flag and message, with the payload under "obj".
                    String aesMiWen = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject json = new JSONObject(aesMiWen);
                    ResponseJson responseJson = new Gson().fromJson(json.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        JSONObject obj = json.getJSONObject("obj");
                        AboutWeBean quhangInfoBean = new Gson().fromJson(obj.toString(), AboutWeBean.class);
                        getView().onLoadResult(quhangInfoBean);
                    } else {
                        getView().onErrorResult(responseJson.message);
                    }


                }, throwable -> getView().onError(throwable.getMessage()));
    }


    /**
     * Besides network failures, onError also receives exceptions thrown inside the success
     * handler, such as a missing "obj" key, because RxJava routes them to the error consumer.
     */
    public interface View extends IBaseView {
        void onLoadResult(AboutWeBean bean);

        void onErrorResult(String msg);

        void onError(String msg);

    }
}
