/*
 * Fetches one company's details and its positions for a view in a single request. The ecd001
 * parameter is signed into a request body, and the reply is decrypted and checked with
 * ResponseJson. Its obj is then parsed twice: as a whole into CompanyInfosBean, and its cd20List
 * array into JobList rows. Both results reach the view together, and failures of any kind go to
 * onError.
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
import lorderel.wangxin.com.lorderel.bean.users.CompanyInfosBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.BasePresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.IBaseView;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * 公司信息 with its positions: the company ecd001 as CompanyInfosBean, and its cd20List once more as
 * job list rows.
 */
public class CompanyInfosPresenter extends BasePresenter<CompanyInfosPresenter.View> {

    public CompanyInfosPresenter(View view) {
        super(view);
    }

    @SuppressLint("CheckResult")
    public void load(String ecd001) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ecd001", ecd001);
        String json = HttpApi.gson.toJson(params);
        String md5 = null;
        String head = null;
        // A signing failure is only printed; md5 or head then stays null and the request is still
        // sent.
        try {
            head = RSAUtil.getNetHead(json);
            md5 = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getView().showProgress(true);
        // The network call runs on an IO thread and the callbacks on the main thread. The stream
        // is bound to the view's lifecycle, and doFinally hides the progress however the stream
        // ends.
        MainHttpApi.users().getCompanyInfo(HttpUtils.getRequestBody(md5, head))
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(r -> {
                    String aesMiWen = RSAUtil.decryptByAesAndRsaPublickey(r.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(aesMiWen);
                    ResponseJson responseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (responseJson.isSuccess()) {
                        // getJSONObject and getJSONArray throw when obj or cd20List is missing;
                        // RxJava passes that to the error consumer, so the view gets onError with
                        // the exception message.
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        CompanyInfosBean bean = new Gson().fromJson(obj.toString(), CompanyInfosBean.class);
                        List<JobList> jobs = new Gson().fromJson(obj.getJSONArray("cd20List").toString(),
                                new TypeToken<List<JobList>>() {}.getType());
                        getView().onLoadResult(bean, jobs);
                    } else {
                        getView().onError(responseJson.message);
                    }
                }, throwable -> getView().onError(throwable.getMessage()));
    }

    /**
     * Implemented by the screen; both callbacks arrive on the main thread.
     */
    public interface View extends IBaseView {
        void onLoadResult(CompanyInfosBean bean, List<JobList> jobs);

        void onError(String msg);
    }
}
