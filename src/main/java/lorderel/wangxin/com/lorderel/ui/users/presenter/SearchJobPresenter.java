/*
 * Runs one search for positions by keyword and region and hands the rows to the view. The keyword
 * goes under aaq001 and curpage is fixed at "1", so every call asks for the first page again and
 * no later page is ever requested. The reply is decrypted and checked with ResponseJson, and only
 * obj.list is parsed into JobList rows.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import android.annotation.SuppressLint;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.JobList;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.BasePresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.IBaseView;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * 职位搜索: the first page of positions whose name or company holds the keyword, in the region
 * aab301 (empty = everywhere).
 */
public class SearchJobPresenter extends BasePresenter<SearchJobPresenter.View> {

    public SearchJobPresenter(View view) {
        super(view);
    }

    @SuppressLint("CheckResult")
    public void load(String keyword, String aab301) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aaq001", keyword);
        params.put("aab301", aab301);
        params.put("curpage", "1");
        // All three parameters are serialized once, and the header and digest both come from that
        // string. A failure there is only printed, and the request is still sent.
        String json = HttpApi.gson.toJson(params);
        String md5 = null;
        String head = null;
        try {
            head = RSAUtil.getNetHead(json);
            md5 = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getView().showProgress(true);
        // The call runs on an IO thread and the callbacks on the main thread, bound to the view's
        // lifecycle; doFinally hides the progress after success, error or lifecycle end.
        MainHttpApi.users().getSeachJobInfo(HttpUtils.getRequestBody(md5, head))
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> {
                    String aesMiWen = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(aesMiWen);
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        // Only obj's list array is read, so any paging fields are ignored. If obj
                        // or list is missing, getJSONObject or getJSONArray throws, and RxJava
                        // passes the exception to onError.
                        String rows = jsonObject.getJSONObject("obj").getJSONArray("list").toString();
                        List<JobList> list = new Gson().fromJson(rows, new TypeToken<List<JobList>>() {}.getType());
                        getView().onSearchResult(list);
                    } else {
                        getView().onError(responseJson.message);
                    }
                }, throwable -> getView().onError(throwable.getMessage()));
    }

    /**
     * Both callbacks arrive on the main thread.
     */
    public interface View extends IBaseView {
        void onSearchResult(List<JobList> list);

        void onError(String msg);
    }
}
