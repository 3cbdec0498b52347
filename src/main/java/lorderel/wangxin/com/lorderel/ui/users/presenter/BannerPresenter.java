/*
 * Fetches the banner image list and passes it to the view. load() shows progress, requests the
 * banner on io, then decrypts the response and maps it on the main thread. It ends in
 * onBannerResult with a list of CompanyImgBean, or in onError with either the server message or an
 * exception message. The loading flag is shared with callers through isLoading and setLoading, and
 * doFinally clears it whenever the stream ends.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import android.annotation.SuppressLint;
import android.util.Log;

import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.CompanyImgBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.BasePresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.IBaseView;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BannerPresenter extends BasePresenter<BannerPresenter.View> {

    /**
     * Guard flag that callers read through isLoading. This class only clears it, in doFinally, so
     * any caller wanting to block overlapping loads must set it with setLoading first.
     */
    boolean loading = false;

    public BannerPresenter(View view) {
        super(view);
    }

    public boolean isLoading() {
        return loading;
    }

    @SuppressLint("CheckResult")
    public void load() {

        getView().showProgress(true);
        MainHttpApi.users().getBanner()
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    getView().showProgress(false);
                    loading = false;
                })
                .subscribe(r -> {
                    String aesMiWen = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject json = new JSONObject(aesMiWen);
                    // Writes the whole decrypted response to the error log under the tag "banner".
                    Log.e("banner", json + "");
                    ResponseJson responseJson = new Gson().fromJson(json.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        JSONArray obj = json.getJSONArray("obj");
                        // Gson needs a TypeToken to deserialize a generic List, because
                        // List<CompanyImgBean>.class cannot express the element type after
                        // erasure.
                        Type type = new TypeToken<List<CompanyImgBean>>() {
                        }.getType();
                        List<CompanyImgBean> compImags = HttpApi.gson.fromJson((obj.toString()), type);
                        getView().onBannerResult(compImags);
                    } else {
                        getView().onError(responseJson.message);
                    }
                }, throwable -> getView().onError(throwable.getMessage()));
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * onError covers both an unsuccessful response and any thrown exception, including JSON
     * parsing failures inside the success handler.
     */
    public interface View extends IBaseView {
        void onBannerResult(List<CompanyImgBean> bannerList);

        void onError(String msg);
    }

}
