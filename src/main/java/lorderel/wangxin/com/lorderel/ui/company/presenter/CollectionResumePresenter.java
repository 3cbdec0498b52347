/*
 * Pages one company's collected resumes through getCollectionResume, keeping the page number and a
 * loading flag between calls. load resets to the first page and reports through onLoadResult.
 * loadMore asks for the next page and reports through onLoadMoreResult, so the view can either
 * replace its rows or append to them. Each reply is decrypted and its "obj" is parsed as
 * ReceivedResumeBean, whose list and isLastPage go to the view.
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

import lorderel.wangxin.com.lorderel.bean.company.ReceivedResumeBean;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Pages the resumes a company collected, by its baseinfoid. pageIndex is one-based.
 */
public class CollectionResumePresenter extends BasePresenter<CollectionResumePresenter.View> {
    /**
     * load sets it to 1, loadMore raises it before sending, and a failed loadMore lowers it again.
     */
    int pageIndex = 1;
    /**
     * True from the start of a request until doFinally; views poll it through isLoading and may
     * force it with setLoading.
     */
    boolean loading = false;

    public CollectionResumePresenter(View view) {
        super(view);
    }

    private RequestBody initNet(String baseinfoid) {
        Map<String, String> map = new HashMap<>();
        map.put("baseinfoid", baseinfoid);
        // Read when the body is built, so load and loadMore change pageIndex before calling
        // request.
        map.put("curpage", pageIndex + "");//第几页
        return CompanyPagePresenter.body(map);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void load(String baseinfoid) {
        pageIndex = 1;
        request(baseinfoid, false);
    }

    public void loadMore(String baseinfoid) {
        pageIndex += 1;
        request(baseinfoid, true);
    }

    @SuppressLint("CheckResult")
    private void request(String baseinfoid, boolean more) {
        loading = true;
        // The body is built here, before subscription, so it carries the page number current at
        // this call.
        RequestBody body = initNet(baseinfoid);
        getView().showProgress(true);
        MainHttpApi.company()
                .getCollectionResume(body)
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    getView().showProgress(false);
                    // Reset in doFinally so that success, failure and disposal all clear the flag.
                    loading = false;
                })
                .subscribe(response -> {
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    Gson gson = new Gson();
                    ResponseJson mResponseJson = gson.fromJson(jsonObject.toString(), ResponseJson.class);
                    if (mResponseJson.isSuccess()) {
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        ReceivedResumeBean bean = gson.fromJson(obj.toString(), ReceivedResumeBean.class);
                        Items dList = new Items();
                        // A null list makes addAll throw inside this consumer; RxJava then routes
                        // the exception to the error lambda, which rolls back the page and calls
                        // onError.
                        dList.addAll(bean.list);
                        if (more) {
                            getView().onLoadMoreResult(dList, bean.isLastPage);
                        } else {
                            getView().onLoadResult(dList, bean.isLastPage);
                        }
                    } else {
                        if (more) {
                            // Example: after page 1, loadMore asks for page 2; if that fails,
                            // pageIndex returns to 1, so the next loadMore asks for 2 again.
                            pageIndex -= 1;
                        }
                        getView().onErrorResult(mResponseJson.message);
                    }
                }, throwable -> {
                    if (more) {
                        pageIndex -= 1;
                    }
                    // Server-reported failures go to onErrorResult and thrown errors go to
                    // onError, so the view can tell them apart.
                    getView().onError(throwable.getMessage());
                });
    }

    public static interface View extends IBaseView {
        void onError(String msg);

        void onErrorResult(String msg);

        void onLoadResult(Items posList, boolean isLastPage);

        void onLoadMoreResult(Items posList, boolean isLastPage);
    }
}
