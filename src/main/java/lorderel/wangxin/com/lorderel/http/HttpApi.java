/*
 * Every public method fixes an endpoint path, a pair of Message codes and a Reply that shapes
 * msg.obj, then calls one of two post overloads. The map overload serializes its parameters to
 * JSON, derives the MD5 and the RSA head from that text, and reports an encryption failure at once
 * on the failure code. The string overload builds the request and runs it on a shared cached pool.
 * On the worker thread the body is unwrapped, decrypted and checked for success before one message
 * goes to the caller's Handler, so the handler must belong to the thread that should handle the
 * result.
 */
package lorderel.wangxin.com.lorderel.http;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.MapWorkBean;
import lorderel.wangxin.com.lorderel.bean.UserInfo;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Handler-style requests: each is sent off the main thread with the encrypted protocol, and the reply comes
 * back to the caller's handler as the success code with the reply's obj (or message), or as the failure
 * code with the message.
 */
public class HttpApi {

    /**
     * Shared Gson that both builds request JSON and parses replies.
     */
    public static Gson gson = new Gson();

    /**
     * One client for every request, so OkHttp can reuse its connections; the interceptor adds the
     * JSON headers.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderParamInterceptor()).build();
    /**
     * Creates threads as concurrent requests need them and reuses idle ones, so the network call
     * never runs on the caller's thread.
     */
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    /** Turns a successful reply into msg.obj. */
    private interface Reply {
        /**
         * May throw; post catches the exception and reports the failure code.
         */
        Object of(JSONObject reply) throws Exception;
    }

    /**
     * MESSAGE suits calls whose success carries no payload; OBJECT and ARRAY throw if obj is
     * missing or of the other kind, which ends as the failure code.
     */
    private static final Reply MESSAGE = reply -> reply.optString("message");
    private static final Reply OBJECT = reply -> reply.getJSONObject("obj");
    private static final Reply ARRAY = reply -> reply.getJSONArray("obj");

    public static void getPositionInfo(Context context, String md5, String head, Handler handler) {
        // Success arrives as 105 with the obj JSONObject, and failure as 106 with a message
        // string.
        post("/person/position/info", md5, head, handler, 105, 106, OBJECT);
    }

    public static void getCollcetionPosition(Context context, String md5, String head, Handler handler) {
        post("/person/position/collect", md5, head, handler, 139, 140, MESSAGE);
    }

    public static void getApplyPosition(Context context, String md5, String head, Handler handler) {
        post("/person/position/apply", md5, head, handler, 137, 138, MESSAGE);
    }

    public static void getMulticodeValuebyType(Context context, String codeType, String parentCode, Handler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("codeType", codeType);
        map.put("parentCode", parentCode);
        // Takes plain parameters, so the map overload does the hashing and encryption here instead
        // of the caller.
        post("/codetype/multicode", map, handler, 193, 194, ARRAY);
    }

    public static void getInitCodeValueList(Context context, String codeType, Handler handler) {
        Map<String, String> map = new HashMap<>();
        map.put("codeType", codeType);
        // Parses obj into a List of CodeNameAndCodeValueBean through a TypeToken, since a plain
        // class literal cannot carry the element type.
        post("/codetype/list", map, handler, 189, 190, reply -> gson.fromJson(reply.getJSONArray("obj").toString(),
                new TypeToken<List<CodeNameAndCodeValueBean>>() {}.getType()));
    }

    public static void getChangeResumeStatus(Context context, String md5, String head, Handler handler) {
        post("/person/resume/status", md5, head, handler, 191, 192, MESSAGE);
    }

    public static void saveResumeSelfDesc(Context context, String md5, String head, Handler handler) {
        post("/person/resume/selfdesc", md5, head, handler, 163, 164, MESSAGE);
    }

    public static void delResumeLanguageInfo(Context context, String md5, String head, Handler handler) {
        post("/person/resume/language/del", md5, head, handler, 205, 206, MESSAGE);
    }

    public static void getPsonterInfo(Context context, String md5, String head, Handler handler) {
        post("/person/info", md5, head, handler, 113, 114,
                reply -> gson.fromJson(reply.getJSONObject("obj").toString(), UserInfo.class));
    }

    public static void getJobInfo(Context context, String md5, String head, Handler handler) {
        post("/person/job/list", md5, head, handler, 115, 116, ARRAY);
    }

    /** The whole reply is the bean (MapWorkBean.obj.list). */
    public static void getMapSearchJob(Context context, String md5, String head, Handler handler) {
        // Parses the whole reply, not its obj, because MapWorkBean wraps obj itself.
        post("/person/job/map", md5, head, handler, 141, 142, reply -> gson.fromJson(reply.toString(), MapWorkBean.class));
    }

    public static void getCompanyInfo(Context context, String md5, String head, Handler handler) {
        post("/common/company/info", md5, head, handler, 225, 226, OBJECT);
    }

    public static void getResumeInfo(Context context, String md5, String head, Handler handler) {
        post("/person/resume/info", md5, head, handler, 208, 209, OBJECT);
    }

    public static void saveResumeArea(Context context, String md5, String head, Handler handler) {
        post("/person/resume/area", md5, head, handler, 210, 211, MESSAGE);
    }

    private static void post(String path, Map<String, String> map, Handler handler, int ok, int fail, Reply reply) {
        // Both the MD5 and the head are computed from this one JSON string, so they describe the
        // same body.
        String json = gson.toJson(map);
        try {
            post(path, MD5Util.MD5Encode(json), RSAUtil.getNetHead(json), handler, ok, fail, reply);
        } catch (Exception e) {
            e.printStackTrace();
            // Sent on the caller's thread right away with the failure code and the text 请求加密失败; no
            // request is made.
            handler.obtainMessage(fail, "请求加密失败").sendToTarget();
        }
    }

    private static void post(String path, String md5, String head, Handler handler, int ok, int fail, Reply reply) {
        Request request = new Request.Builder()
                .url(MainRetrofit.ENDPOINT + "wxjy-api" + path)
                .post(HttpUtils.getRequestBody(md5, head))
                .build();
        // The request is built before the hand-off, so only the network call, the decryption and
        // the parsing run on the pool thread.
        pool.execute(() -> {
            Object obj;
            int what;
            try {
                // The body is a JSON string holding the encrypted reply.
                String body = gson.fromJson(client.newCall(request).execute().body().string(), String.class);
                // Decrypted with the fixed public key; the result must be a JSON object, or the
                // catch turns it into a failure.
                JSONObject json = new JSONObject(RSAUtil.decryptByAesAndRsaPublickey(body, HttpUtils.PUBLIC_KEY_STR));
                // A missing success key reads as false and takes the failure branch with the
                // server's message, which is "" when that key is absent too.
                if (json.optBoolean("success")) {
                    what = ok;
                    obj = reply.of(json);
                } else {
                    what = fail;
                    obj = json.optString("message");
                }
            } catch (Exception e) {
                e.printStackTrace();
                what = fail;
                // Any exception from I/O, decryption, JSON or the Reply ends here, so the caller
                // sees 网络请求失败 rather than the cause.
                obj = "网络请求失败";
            }
            // Exactly one message per request reaches the handler, and it is handled on the
            // handler's thread.
            handler.sendMessage(handler.obtainMessage(what, obj));
        });
    }
}
