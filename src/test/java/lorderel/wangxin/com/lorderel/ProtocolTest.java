package lorderel.wangxin.com.lorderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorderel.stub.StubServer;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/** The app's request encryption against the stub server's side, over HTTP, and back. */
public class ProtocolTest {

    private static StubServer server;

    @BeforeClass
    public static void start() {
        server = StubServer.start(0);
        server.post("/wxjy-api/test/echo", req -> req);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static JSONObject call(RequestBody body) throws Exception {
        String reply = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "wxjy-api/test/echo").post(body).build()).execute().body().string();
        return new JSONObject(RSAUtil.decryptByAesAndRsaPublickey(new Gson().fromJson(reply, String.class),
                HttpUtils.PUBLIC_KEY_STR));
    }

    private static String json(int textLength) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", "u1");
        map.put("acc486", new String(new char[textLength]).replace('\0', '评'));
        return new Gson().toJson(map);
    }

    @Test
    public void shortAndLongRequestsAreReadAndAnswered() throws Exception {
        for (int length : new int[]{3, 400}) {
            String json = json(length);
            String head = RSAUtil.getNetHead(json);
            assertEquals(length > 30, head.contains("."));
            JSONObject reply = call(HttpUtils.getRequestBody(MD5Util.MD5Encode(json), head));
            assertTrue(reply.getBoolean("success"));
            assertEquals("操作成功", reply.getString("message"));
            assertEquals("u1", reply.getJSONObject("obj").getString("userid"));
            assertEquals(length, reply.getJSONObject("obj").getString("acc486").length());
        }
    }

    @Test
    public void wrongSignIsRefused() throws Exception {
        String json = json(3);
        JSONObject reply = call(HttpUtils.getRequestBody(MD5Util.MD5Encode(json + " "), RSAUtil.getNetHead(json)));
        assertFalse(reply.getBoolean("success"));
        assertEquals("签名校验失败", reply.getString("message"));
        assertFalse(reply.has("obj"));
    }

    @Test
    public void serverSideReadsTheBodyAndPagesRows() throws Exception {
        String json = json(3);
        Buffer body = new Buffer();
        HttpUtils.getRequestBody(MD5Util.MD5Encode(json), RSAUtil.getNetHead(json)).writeTo(body);
        JsonObject req = StubServer.readRequest(body.readUtf8());
        assertEquals("u1", req.get("userid").getAsString());
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5Util.MD5Encode("a"));

        List<JsonElement> rows = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            rows.add(new JsonPrimitive(i));
        }
        assertEquals(10, StubServer.page(rows, new JsonObject()).getAsJsonArray("list").size());
        assertFalse(StubServer.page(rows, new JsonObject()).get("isLastPage").getAsBoolean());
        req.addProperty("curpage", "2");
        JsonObject second = StubServer.page(rows, req);
        assertEquals(2, second.getAsJsonArray("list").size());
        assertEquals(10, second.getAsJsonArray("list").get(0).getAsInt());
        assertTrue(second.get("isLastPage").getAsBoolean());
    }
}
