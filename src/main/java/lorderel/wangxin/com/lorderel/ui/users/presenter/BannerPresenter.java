package lorderel.wangxin.com.lorderel.ui.users.presenter;

import android.annotation.SuppressLint;
import android.util.Log;

import b.a.i.a_2;

import com.a.a.f;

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

public class BannerPresenter extends BasePresenter<BannerPresenter.View> {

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
                .a(getView().bindToLifecycle())
                .a(b.a.a.b.a_2.a())
                .b(a_2.b())
                .a(() -> {
                    getView().showProgress(false);
                    loading = false;
                })
                .a(r -> {
                    String aesMiWen = RSAUtil.decryptByAesAndRsaPublickey(r.d(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject json = new JSONObject(aesMiWen);
                    Log.e("banner", json + "");
                    ResponseJson responseJson = new f().a(json.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        JSONArray obj = json.getJSONArray("obj");
                        Type type = new com.a.a.c.a_2<List<CompanyImgBean>>() {
                        }.getType();
                        List<CompanyImgBean> compImags = HttpApi.gson.a((obj.toString()), type);
                        getView().onBannerResult(compImags);
                    } else {
                        getView().onError(responseJson.message);
                    }
                }, throwable -> getView().onError(throwable.getMessage()));
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public interface View extends IBaseView {
        void onBannerResult(List<CompanyImgBean> bannerList);

        void onError(String msg);
    }

}
