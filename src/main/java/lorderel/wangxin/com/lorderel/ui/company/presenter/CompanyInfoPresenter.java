/*
 * Loads a company's basic information for a user id and a baseinfoid. initNet serializes both into
 * JSON and wraps the result with the RSAUtil net head and an MD5 of the JSON. load posts that body
 * to getCompanyInfo, decrypts the reply and parses its "obj" object into MeCompanyInfoBean for
 * onLoadResult. Progress is shown for the duration of the call.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import android.annotation.SuppressLint;

import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 企业的基本信息
 */
public class CompanyInfoPresenter extends BasePresenter<CompanyInfoPresenter.View> {

    public CompanyInfoPresenter(View view) {
        super(view);
    }

    private RequestBody initNet(String userId, String baseinfoid) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("baseinfoid", baseinfoid);
        String json = HttpApi.gson.toJson(map);
        String md5 = null;
        String head = null;
        // If getNetHead throws, head and md5 both stay null; if only MD5Encode throws, md5 alone
        // stays null. In either case the trace is printed and getRequestBody still receives the
        // values.
        try {
            head = RSAUtil.getNetHead(json);
            md5 = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpUtils.getRequestBody(md5, head);
    }

    @SuppressLint("CheckResult")
    public void load(String userId, String baseinfoid) {
        RequestBody body = initNet(userId, baseinfoid);
        getView().showProgress(true);
        MainHttpApi.company()
                .getCompanyInfo(body)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> {
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    Gson gson = new Gson();
                    ResponseJson mResponseJson = gson.fromJson(jsonObject.toString(), ResponseJson.class);
                    if (mResponseJson.isSuccess()) {
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        // A missing or non-object "obj" throws inside this consumer, which RxJava
                        // routes to the error lambda and so to onError.
                        getView().onLoadResult(gson.fromJson(obj.toString(), MeCompanyInfoBean.class));
                    } else {
                        // A failure the server reports goes to onLoadError with its message, while
                        // a thrown error goes to onError, keeping the two apart for the view.
                        getView().onLoadError(mResponseJson.message);
                    }
                }, throwable -> {
                    getView().onError(throwable.getMessage());
                });
    }

    public static interface View extends IBaseView {
        void onLoadResult(MeCompanyInfoBean bean);

        void onSaveResult(String msg);

        void onLoadError(String msg);

        void onError(String msg);
    }
}
