/*
 * Shared base for the booth pages. onCreate reads the company and user ids from preferences and
 * sets up a back-only title bar, leaving the title text to subclasses. body turns key-value pairs
 * into a signed request body. send runs a call with a progress indicator, decrypts the reply, and
 * hands the JSON to the caller only when the reply reports success. Subclasses must call
 * super.onCreate first so that ecd001 is set before they build bodies.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

/**
 * 招聘会摊位各页的公共部分：标题栏、企业编号，以及请求（成功时把回复交给调用者，失败时提示）
 */
public abstract class TanWeiBaseActivity extends BaseActivity {
    protected String ecd001;
    protected String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ecd001 = sp.getString(getString(R.string.sp_save_ecd001), "");
        userId = sp.getString(getString(R.string.sp_save_userId), "");
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> finish());
        titleLefttv.setText("返回");
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    /** 键值成对，如 body("ecd031", ecd031, "ecd001", ecd001) */
    protected RequestBody body(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Pairs are read two at a time, so the count must be even; for example, body("a", "1",
        // "b") reads keyValues[3] at i = 2 and throws. A repeated key keeps its last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        String json = HttpApi.gson.toJson(map);
        String md5 = null;
        String head = null;
        // A signing failure is printed and swallowed, which leaves md5 or head null in the body.
        try {
            head = RSAUtil.getNetHead(json);
            md5 = MD5Util.MD5Encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpUtils.getRequestBody(md5, head);
    }

    @SuppressLint("CheckResult")
    protected void send(Observable<Response<String>> call, Consumer<JSONObject> ok) {
        // Shown before subscribing and hidden in doFinally, which runs after success, after an
        // error or on disposal.
        showProgress(true);
        call.compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> showProgress(false))
                .subscribe(response -> {
                    JSONObject jsonObject = new JSONObject(RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR));
                    ResponseJson mResponseJson = new Gson().fromJson(jsonObject.toString(), ResponseJson.class);
                    if (mResponseJson.isSuccess()) {
                        // An exception thrown by the caller's consumer, such as a JSONException,
                        // reaches the error handler below and becomes a toast.
                        ok.accept(jsonObject);
                    } else {
                        ToastUtils.getInstans(this).show(mResponseJson.message);
                    }
                }, throwable -> ToastUtils.getInstans(this).show(throwable.getMessage()));
    }
}
