package lorderel.wangxin.com.lorderel.ui.users.presenter;

import android.annotation.SuppressLint;

import b.a.i.a_2;

import com.a.a.f;

import java.util.HashMap;
import java.util.Map;

import me.a.a.d;

import okhttp3.RequestBody;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.users.CollectionPositionBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.BasePresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.IBaseView;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

public class CollectionPositionPresenter extends BasePresenter<CollectionPositionPresenter.View> {

    boolean loading = false;
    int pageIndex = 1;

    public CollectionPositionPresenter(View view) {
        super(view);
    }

    private RequestBody initNet(String eec001, String ecd001) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aab004", eec001);
        params.put("eec001", ecd001);
        params.put("curpage", pageIndex + "");
        String json = HttpApi.gson.a(params);
        String md5 = null;
        String head = null;
        try {
            head = RSAUtil.getNetHead(json);
            md5 = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return HttpUtils.getRequestBody(md5, head);
    }

    public boolean isLoading() {
        return loading;
    }

    @SuppressLint("CheckResult")
    public void load(String eec001, String itemValue) {
        pageIndex = 1;
        loading = true;

        RequestBody requestBody = initNet(eec001, itemValue);
        getView().showProgress(true);
        MainHttpApi.users().getJobCollectionInfo(requestBody)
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
                    ResponseJson responseJson = new f().a(json.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        JSONObject obj = json.getJSONObject("obj");
                        CollectionPositionBean quhangInfoBean = new f().a(obj.toString(), CollectionPositionBean.class);
                        d data = new d();
                        data.addAll(quhangInfoBean.list);
                        getView().onLoadResult(data, quhangInfoBean.isLastPage);
                    } else {
                        getView().onErrorResult(responseJson.message);
                    }
                }, throwable -> getView().onError(throwable.getMessage()));
    }

    @SuppressLint("CheckResult")
    public void loadMore(String eec001, String itemValue) {
        loading = true;
        pageIndex++;

        RequestBody requestBody = initNet(eec001, itemValue);
        getView().showProgress(true);
        MainHttpApi.users().getJobCollectionInfo(requestBody)
                .a(getView().bindToLifecycle())
                .b(a_2.b())
                .a(b.a.a.b.a_2.a())
                .a(() -> {
                    getView().showProgress(false);
                    loading = false;
                })
                .a(r -> {
                    String aesMiWen = RSAUtil.decryptByAesAndRsaPublickey(r.d(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject json = new JSONObject(aesMiWen);
                    ResponseJson responseJson = new f().a(json.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        JSONObject obj = json.getJSONObject("obj");
                        CollectionPositionBean quhangInfoBean = new f().a(obj.toString(), CollectionPositionBean.class);
                        d data = new d();
                        data.addAll(quhangInfoBean.list);
                        getView().onLoadMoreResult(data, quhangInfoBean.isLastPage);
                    } else {

                        pageIndex--;
                        getView().onErrorResult(responseJson.message);
                    }
                }, throwable -> {
                    pageIndex--;
                    getView().onError(throwable.getMessage());
                });
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public interface View extends IBaseView {
        void onLoadResult(d data, boolean isLastPage);

        void onLoadMoreResult(d data, boolean isLastPage);

        void onErrorResult(String msg);

        void onError(String msg);
    }
}
