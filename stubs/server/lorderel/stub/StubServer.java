// Stands in for the app's backend: a small HTTP server on 127.0.0.1 speaking the app's encrypted protocol,
// with its state in memory (db, loaded from stubs/server/seed.json) and one route class per area.
package lorderel.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request body {"sign": md5hex(json), "head": RSA_pub(json) | RSA_pub(aesKey) + "." + AES(json)}; an empty body is {}.
 * Reply body: a JSON string holding RSA_priv(aesKey) + "." + AES({"success","message","obj"}). Base64 everywhere,
 * AES/ECB/PKCS5Padding with a fresh 128-bit key, RSA/ECB/PKCS1Padding with the project's 1024-bit key pair.
 */
public final class StubServer {

    /** The reply's obj for a request (req = the decrypted request JSON). */
    public interface Handler {
        Object handle(JsonObject req) throws Exception;
    }

    /** Thrown by a handler: the reply is success false with this message. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    /** The private half of the key pair whose public half is the app's HttpUtils.PUBLIC_KEY_STR. */
    static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAKK7Hic0Tg5nXOUaneDllfNP2Nij2n4G8gybCI2x7rNdAp1XQbxIGS2De5sPLJH7oFvv55YsTm9zyd3vD6U4lrVLUUKFR/4QGF6mxVI+hEZBueihd/4d3z7eLE+IoOFQzZRLT06NY2WJOCx47XyukAkfco8hpOP5EZtCu9hktWq7AgMBAAECgYAWovngUT3UchtxgUDaAoXX6VEMXcqsglHUYBKSB2DhkXwmH/e0dcEO3D3rBXLZQcv+TgKEmNg2V8CKf1FJVfRcvc5YQJtbZF1TK1AN/t/zXCDR32NJ7s0Lgy7HNk+gk/vjIdzV0khB2n+T9iWFHJ7XVHTKI5j+v5OnPzsFHtv9PQJBANy8f65w//Acr+lWidkb5pyXRO+sP8gzOvg/TSMgSyG7BiPbysItkhibTWsxHeyYF10DosyiQh3HbzaBQ+32jd8CQQC8ulwe1hgX9b4VFMZR8vl/lgYnkBcuJgvWsqHLprlElV38/mXl+B0+VfQ4a10G2jjaJPD0XazOYBDswbIUH0alAkEAtDUwCDo4uM6yzszXvWgJ3c2hegomCEvK2ODVGNhEfkUxvhSyc9TAcVZY3io7Q+znJgjR4D6Xu7gWE2l1C9E+AQJAbdCqha7h+h8d6bpa45hUIS80iZTISCwPO3BZwNxUdVnMhMeqlzPWIE13e9TNHo2gAx73rdlMEhHIB1t1uUuxmQJAc7zlMrpPHEkPIbK57H5PYimHmR0+lXm+iMdpFOysm1JfrEhMjlI7aYlnvTiF4qYUm8kh+DQDBCj/rFBQRI+kmw==";
    static final String SEED = "stubs/server/seed.json";
    /** A 16x16 grey PNG, served for every /img/... path. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAAAAAA6mKC9AAAAD0lEQVR42mM4gwYYRrYAAGdkzAGBXV3fAAAAAElFTkSuQmCC");
    public static final Gson gson = new Gson();

    /** The whole state: the seed's top-level keys; routes read and change it. */
    public final JsonObject db = new JsonObject();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> pages = new HashMap<>();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        reset();
        StartRoutes.register(this);
        SeekerRoutes.register(this);
        MeRoutes.register(this);
        ServiceRoutes.register(this);
        CompanyRoutes.register(this);
        FairRoutes.register(this);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with the seed loaded. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Reloads db from the seed; "$BASE/" in the seed becomes url(). */
    public synchronized void reset() {
        try {
            String text = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8).replace("$BASE/", url());
            for (String key : new ArrayList<>(db.keySet())) {
                db.remove(key);
            }
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                db.add(e.getKey(), e.getValue());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Routes POST and GET of path, the full path such as "/wxjy-api/common/index/banner". */
    public void post(String path, Handler handler) {
        routes.put(trim(path), handler);
    }

    /** A plain page for WebViews. */
    public void html(String path, String html) {
        pages.put(path, html);
    }

    /** Page curpage (1-based, default 1) of rows, 10 a page: {"list": [...], "isLastPage": bool}. */
    public static JsonObject page(List<JsonElement> rows, JsonObject req) {
        int page = req.has("curpage") ? Integer.parseInt(req.get("curpage").getAsString()) : 1;
        int from = Math.min((page - 1) * 10, rows.size());
        int to = Math.min(from + 10, rows.size());
        JsonArray list = new JsonArray();
        for (JsonElement row : rows.subList(from, to)) {
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("isLastPage", to >= rows.size());
        return result;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        if (pages.containsKey(path)) {
            send(exchange, 200, "text/html; charset=utf-8", pages.get(path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/img/")) {
            send(exchange, 200, "image/png", PNG);
            return;
        }
        Handler handler = routes.get(trim(path));
        if (handler == null) {
            System.out.println("stub: no route for " + path);
            send(exchange, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            JsonObject req = readRequest(body);
            System.out.println("stub: " + path + " " + req);
            Object obj = handler.handle(req);
            reply.addProperty("success", true);
            reply.addProperty("message", "操作成功");
            if (obj != null) {
                reply.add("obj", gson.toJsonTree(obj));
            }
        } catch (Fail e) {
            reply.addProperty("success", false);
            reply.addProperty("message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply.addProperty("success", false);
            reply.addProperty("message", "服务器错误：" + e);
        }
        try {
            send(exchange, 200, "application/json; charset=utf-8",
                    gson.toJson(encryptReply(reply.toString())).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The request JSON of a body the app sent; Fail when the sign does not match. */
    public static JsonObject readRequest(String body) throws Exception {
        if (body.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonObject wrapper = new JsonParser().parse(body).getAsJsonObject();
        String head = wrapper.get("head").getAsString();
        byte[] json;
        int dot = head.indexOf('.');
        if (dot < 0) {
            json = rsa(Cipher.DECRYPT_MODE, unbase64(head));
        } else {
            byte[] aesKey = rsa(Cipher.DECRYPT_MODE, unbase64(head.substring(0, dot)));
            json = aes(Cipher.DECRYPT_MODE, aesKey, unbase64(head.substring(dot + 1)));
        }
        if (!md5hex(json).equals(wrapper.get("sign").getAsString())) {
            throw new Fail("签名校验失败");
        }
        return new JsonParser().parse(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** RSA_priv(aesKey) + "." + AES(json), both Base64. */
    public static String encryptReply(String json) throws Exception {
        byte[] aesKey = new byte[16];
        new SecureRandom().nextBytes(aesKey);
        Base64.Encoder b64 = Base64.getEncoder();
        return b64.encodeToString(rsa(Cipher.ENCRYPT_MODE, aesKey)) + "."
                + b64.encodeToString(aes(Cipher.ENCRYPT_MODE, aesKey, json.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] rsa(int mode, byte[] data) throws Exception {
        Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(unbase64(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static String md5hex(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] unbase64(String text) {
        return Base64.getDecoder().decode(text);
    }

    private static String trim(String path) {
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
