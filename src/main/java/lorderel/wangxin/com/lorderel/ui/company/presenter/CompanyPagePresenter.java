/*
 * Drives a paged list and single actions over the same encrypted request path. The constructor
 * fixes the list api, row class and request map. load and loadMore write curpage into that map and
 * pass it to call, which builds the body, runs the api, decrypts the reply and hands the JSON to a
 * success or failure consumer. Page results are parsed row by row and sent to onLoadResult or
 * onLoadMoreResult, while act sends the reply's message to onActResult. pageIndex and loading are
 * shared by page and act calls.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import java.util.Map;

import me.drakeet.multitype.Items;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * Pages one company list (obj.list parsed as rowClass, obj.isLastPage) from the request api with
 * the given fields and curpage, and runs single actions that answer with a message.
 */
public class CompanyPagePresenter extends BasePresenter<CompanyPagePresenter.View> {
    /**
     * load sets it to 1, loadMore raises it first, and a failed loadMore lowers it again.
     */
    int pageIndex = 1;
    /**
     * Set by page and cleared in call's doFinally, which also runs after act.
     */
    boolean loading = false;
    /**
     * Maps a prepared request body to the call; a method reference such as
     * MainHttpApi.company()::saveInterview fits here.
     */
    private final Function<RequestBody, Observable<Response<String>>> api;
    private final Class<?> rowClass;
    /**
     * Shared with the caller: page writes curpage into this same map.
     */
    private final Map<String, String> params;

    public CompanyPagePresenter(View view, Function<RequestBody, Observable<Response<String>>> api,
                                Class<?> rowClass, Map<String, String> params) {
        super(view);
        this.api = api;
        this.rowClass = rowClass;
        this.params = params;
    }

    /**
     * Used by the other presenters too: serializes the map with HttpApi.gson, then passes the
     * RSAUtil net head and the MD5 of the JSON to HttpUtils.getRequestBody. An exception in either
     * step is printed and leaves any value not yet computed as null.
     */
    static RequestBody body(Map<String, String> map) {
        String json = HttpApi.gson.toJson(map);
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

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void load() {
        pageIndex = 1;
        page(false);
    }

    public void loadMore() {
        pageIndex += 1;
        page(true);
    }

    private void page(boolean more) {
        loading = true;
        // Overwrites the previous curpage, so the map holds only the latest page number.
        params.put("curpage", pageIndex + "");
        call(api, params, json -> {
            JSONObject obj = json.getJSONObject("obj");
            JSONArray list = obj.getJSONArray("list");
            Items items = new Items();
            Gson gson = new Gson();
            for (int i = 0; i < list.length(); i++) {
                // Each element is read back as its JSON text and parsed into rowClass, so one
                // presenter serves any row bean.
                items.add(gson.fromJson(list.getString(i), rowClass));
            }
            if (more) {
                // optBoolean gives false when isLastPage is missing, so the view then treats the
                // page as not the last.
                getView().onLoadMoreResult(items, obj.optBoolean("isLastPage"));
            } else {
                getView().onLoadResult(items, obj.optBoolean("isLastPage"));
            }
        }, msg -> {
            if (more) {
                // Example: after page 2, loadMore asks for page 3; on failure pageIndex returns to
                // 2, so the next loadMore asks for 3 again.
                pageIndex -= 1;
            }
            getView().onErrorResult(msg);
        });
    }

    public void act(Function<RequestBody, Observable<Response<String>>> api, Map<String, String> map) {
        // Only the reply's "message" is used; optString turns an absent message into an empty
        // string.
        call(api, map, json -> getView().onActResult(json.optString("message")), msg -> getView().onErrorResult(msg));
    }

    @SuppressLint("CheckResult")
    private void call(Function<RequestBody, Observable<Response<String>>> api, Map<String, String> map,
                      Consumer<JSONObject> ok, Consumer<String> fail) {
        getView().showProgress(true);
        // defer builds the body and calls api only on subscription, so an exception from either
        // reaches the error consumer instead of escaping call.
        Observable.defer(() -> api.apply(body(map)))
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> {
                    getView().showProgress(false);
                    loading = false;
                })
                .subscribe(response -> {
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    ResponseJson mResponseJson = new Gson().fromJson(decrypt, ResponseJson.class);
                    if (mResponseJson.isSuccess()) {
                        // An exception in ok, such as a missing "obj" or "list", is routed by
                        // RxJava to the error lambda and so to fail, which also rolls back a
                        // failed loadMore.
                        ok.accept(jsonObject);
                    } else {
                        fail.accept(mResponseJson.message);
                    }
                }, throwable -> fail.accept(throwable.getMessage()));
    }

    public static interface View extends IBaseView {
        void onLoadResult(Items items, boolean isLastPage);

        void onLoadMoreResult(Items items, boolean isLastPage);

        void onErrorResult(String msg);

        void onActResult(String msg);
    }
}
