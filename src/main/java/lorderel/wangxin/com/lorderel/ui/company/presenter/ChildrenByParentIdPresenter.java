/*
 * Posts {"parentId": id} through CompanyPagePresenter.body to getChildrenByParentId and turns the
 * decrypted reply's "obj" array into CodeNameAndCodeValueBean values. loadShow and load run the
 * same request and differ only in which onLoadResult overload receives the result. The view's
 * progress indicator is shown for the duration of the call, and there is no paging or loading
 * flag.
 */
package lorderel.wangxin.com.lorderel.ui.company.presenter;

import android.annotation.SuppressLint;

import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;

import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Loads the code values under one parent id (a code type such as "ECC095", or a province code for
 * its cities): loadShow gives them as a list for a picker, load as rows of a multitype list.
 */
public class ChildrenByParentIdPresenter extends BasePresenter<ChildrenByParentIdPresenter.View> {
    public ChildrenByParentIdPresenter(View view) {
        super(view);
    }

    public void loadShow(String parentId) {
        request(parentId, true);
    }

    public void load(String parentId) {
        request(parentId, false);
    }

    @SuppressLint("CheckResult")
    private void request(String parentId, boolean show) {
        Map<String, String> map = new HashMap<>();
        map.put("parentId", parentId);
        getView().showProgress(true);
        MainHttpApi.company()
                .getChildrenByParentId(CompanyPagePresenter.body(map))
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> getView().showProgress(false))
                .subscribe(response -> {
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    Gson gson = new Gson();
                    ResponseJson mResponseJson = gson.fromJson(decrypt, ResponseJson.class);
                    if (mResponseJson.isSuccess()) {
                        // Here "obj" is a JSON array, unlike the paged presenters where it is an
                        // object; a missing or non-array value throws inside this consumer, which
                        // RxJava passes to the error lambda, so the view gets onError.
                        List<CodeNameAndCodeValueBean> list = gson.fromJson(jsonObject.getJSONArray("obj").toString(),
                                new TypeToken<List<CodeNameAndCodeValueBean>>() {}.getType());
                        if (show) {
                            getView().onLoadResult(list);
                        } else {
                            // Wrapped in Items so a multitype adapter can take the same rows.
                            getView().onLoadResult(new Items(list));
                        }
                    } else {
                        // A server-reported failure and a thrown error both end in onError,
                        // carrying either the server message or the exception message.
                        getView().onError(mResponseJson.message);
                    }
                }, throwable -> getView().onError(throwable.getMessage()));
    }

    public static interface View extends IBaseView {
        void onLoadResult(List<CodeNameAndCodeValueBean> list);

        void onLoadResult(Items items);

        void onError(String msg);
    }
}
