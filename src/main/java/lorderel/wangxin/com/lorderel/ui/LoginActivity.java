/*
 * Logs a user in by phone number and verification code. Both buttons fill a small map, turn it
 * into the encrypted request body through body and hand the Retrofit call to send. send shows the
 * progress dialog, runs the call on an io thread, decrypts the reply on the main thread and toasts
 * its message. A successful login writes the login flag and returned ids to sp and finishes the
 * activity.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.http.MainHttpApi;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ResponseJson;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

/**
 * 手机号 + 验证码登录
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_code)
    private EditText et_code;

    //初始化标题
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((view) -> {
            finish();
        });
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.login_title));
        titleRighttv.setVisibility(View.GONE);
        titleRightivShare.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
    }

    @Event(value = {R.id.tv_getCode, R.id.btn_login}, type = View.OnClickListener.class)
    private void onClick(View view) {
        // Both requests carry the trimmed phone number, sent even if empty.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", et_phone.getText().toString().trim());
        if (view.getId() == R.id.tv_getCode) {
            send(MainHttpApi.users().getMobileRegCord(body(map)), false);
        } else {
            // Login adds the trimmed code to the same map.
            map.put("code", et_code.getText().toString().trim());
            send(MainHttpApi.users().getMobileLogin(body(map)), true);
        }
    }

    /**
     * Serialises the map with the shared Gson, then hands a header from RSAUtil.getNetHead and an
     * MD5 digest of the same JSON to HttpUtils.getRequestBody; if either helper throws, null goes
     * in its place.
     */
    private RequestBody body(Map<String, String> map) {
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

    /**
     * The code request only tells its message; a login stores the account's ids and closes the screen.
     */
    @SuppressLint("CheckResult")
    private void send(Observable<Response<String>> request, boolean login) {
        // Shown before subscribing and hidden in doFinally, so it closes on success, error or
        // disposal by the lifecycle binding.
        showProgress(true);
        request.compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doFinally(() -> showProgress(false))
                .subscribe(response -> {
                    // One decrypted text feeds both the raw JSONObject, read for obj, and the
                    // ResponseJson, read for message and success.
                    String decrypt = RSAUtil.decryptByAesAndRsaPublickey(response.body(), HttpUtils.PUBLIC_KEY_STR);
                    JSONObject jsonObject = new JSONObject(decrypt);
                    ResponseJson mResponseJson = new Gson().fromJson(decrypt, ResponseJson.class);
                    ToastUtils.getInstans(this).show(mResponseJson.message);
                    // For the code request or a failed login the toast above is the whole result.
                    if (!login || !mResponseJson.isSuccess()) {
                        return;
                    }
                    // getJSONObject throws when obj is missing, which lands in the error consumer;
                    // optString stores an empty string for any absent id.
                    JSONObject obj = jsonObject.getJSONObject("obj");
                    // commit writes synchronously, so the flag and ids are stored before finish
                    // runs.
                    sp.edit().putBoolean(getString(R.string.sp_save_islogin), true)
                            .putString(getString(R.string.sp_save_userId), obj.optString("userid"))
                            .putString(getString(R.string.sp_save_usertype), obj.optString("usertype"))
                            .putString(getString(R.string.sp_save_baseinfoid), obj.optString("baseinfoid"))
                            .putString(getString(R.string.sp_save_eec001), obj.optString("eec001"))
                            .putString(getString(R.string.sp_save_ecd001), obj.optString("ecd001")).commit();
                    finish();
                }, throwable -> ToastUtils.getInstans(this).show(throwable.getMessage()));
    }
}
