package lorderel.wangxin.com.lorderel;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.x;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import lorderel.stub.StubServer;

/** The stub server and the app state each Robolectric test starts from. */
public final class TestSupport {

    private static StubServer server;

    /** Starts the stub server once and points the app at it (before MainRetrofit loads). */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("lorderel.endpoint", server.url());
            if (System.getProperty("lorderel.location") == null) {
                System.setProperty("lorderel.location", "30.27,120.15,杭州市");
            }
        }
        return server;
    }

    /** For @Before: xUtils bound to this test's Application, no preferences, the seed reloaded. */
    public static void reset() {
        server().reset();
        Application app = RuntimeEnvironment.getApplication();
        try {
            Field field = x.Ext.class.getDeclaredField("app");
            field.setAccessible(true);
            field.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        prefs().edit().clear().commit();
    }

    /** Runs the main looper until condition holds; fails after about 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Writes the preferences a login of the seeded account with this phone leaves. */
    public static void login(String phone) {
        for (JsonElement row : server().db.getAsJsonArray("accounts")) {
            JsonObject account = row.getAsJsonObject();
            if (phone.equals(account.get("phone").getAsString())) {
                Application app = RuntimeEnvironment.getApplication();
                prefs().edit()
                        .putBoolean(app.getString(R.string.sp_save_islogin), true)
                        .putString(app.getString(R.string.sp_save_userId), account.get("userId").getAsString())
                        .putString(app.getString(R.string.sp_save_usertype), account.get("usertype").getAsString())
                        .putString(app.getString(R.string.sp_save_baseinfoid), account.get("baseinfoid").getAsString())
                        .putString(app.getString(R.string.sp_save_eec001), text(account, "eec001"))
                        .putString(app.getString(R.string.sp_save_ecd001), text(account, "ecd001"))
                        .commit();
                return;
            }
        }
        throw new IllegalArgumentException("no seeded account " + phone);
    }

    private static String text(JsonObject account, String key) {
        return account.has(key) ? account.get(key).getAsString() : "";
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("lorderel", 0);
    }
}
