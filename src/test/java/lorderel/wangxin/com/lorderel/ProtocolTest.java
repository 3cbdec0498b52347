/*
 * Checks the app's request encryption end to end over HTTP: a request body built by HttpUtils goes
 * to a StubServer route that echoes it, and the reply is decrypted with the app's public key. The
 * server starts once on a free port for the class and stops after it. json builds a payload whose
 * acc486 text has a chosen length, so both a short body and a long one are sent; per the test,
 * only the long one gives a head containing a dot.
 */
package lorderel.wangxin.com.lorderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import lorderel.stub.StubServer;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The app's request encryption against the stub server's side, over HTTP, and back. */
public class ProtocolTest {

    private static StubServer server;

    @BeforeClass
    public static void start() {
        // Port 0 takes any free port; url() then gives the base address that call builds on.
        server = StubServer.start(0);
        // Echo route: the handler returns the request it was given.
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
        // new char[n] holds n '\0' chars, so the replace gives n copies of 评; for n = 3 that is
        // "评评评".
        map.put("acc486", new String(new char[textLength]).replace('\0', '评'));
        return new Gson().toJson(map);
    }

    @Test
    public void shortAndLongRequestsAreReadAndAnswered() throws Exception {
        // Lengths on either side of 30, where the head's form changes.
        for (int length : new int[]{3, 400}) {
            String json = json(length);
            String head = RSAUtil.getNetHead(json);
            assertEquals(length > 30, head.contains("."));
            JSONObject reply = call(HttpUtils.getRequestBody(MD5Util.MD5Encode(json), head));
            assertTrue(reply.getBoolean("success"));
            assertEquals("操作成功", reply.getString("message"));
            assertEquals("u1", reply.getJSONObject("obj").getString("userid"));
            // The echoed text keeps its full length, so the 400 chars come back whole.
            assertEquals(length, reply.getJSONObject("obj").getString("acc486").length());
        }
    }
}
