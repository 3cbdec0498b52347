package lorderel.wangxin.com.lorderel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.x;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import lorderel.stub.StartApp;
import lorderel.stub.StubServer;
import lorderel.wangxin.com.lorderel.ui.MainActivity;
import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        JsonObject account = find("accounts", "phone", phone);
        if (account == null) {
            throw new IllegalArgumentException("no seeded account " + phone);
        }
        Application app = RuntimeEnvironment.getApplication();
        prefs().edit()
                .putBoolean(app.getString(R.string.sp_save_islogin), true)
                .putString(app.getString(R.string.sp_save_userId), account.get("userId").getAsString())
                .putString(app.getString(R.string.sp_save_usertype), account.get("usertype").getAsString())
                .putString(app.getString(R.string.sp_save_baseinfoid), account.get("baseinfoid").getAsString())
                .putString(app.getString(R.string.sp_save_eec001), text(account, "eec001"))
                .putString(app.getString(R.string.sp_save_ecd001), text(account, "ecd001"))
                .commit();
    }

    /** The first row of the server's table whose fields hold the values (pairs: field, value), else null. */
    public static JsonObject find(String table, String... fieldValues) {
        rows:
        for (JsonElement e : server().db.getAsJsonArray(table)) {
            JsonObject row = e.getAsJsonObject();
            for (int i = 0; i < fieldValues.length; i += 2) {
                if (!fieldValues[i + 1].equals(text(row, fieldValues[i]))) continue rows;
            }
            return row;
        }
        return null;
    }

    /** The home tab of a fresh start on StartApp's stack, its job list (or the company's resumes) loaded. */
    public static MainActivity home() {
        MainActivity main = StartApp.launch(MainActivity.class);
        StartApp.until(() -> StartApp.homeLoaded(main));
        return main;
    }

    /** A screen built on its own, off StartApp's stack. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks view id past xUtils' guard, which drops an @Event click within 300 ms of the last one. */
    public static void click(Activity activity, int id) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        activity.findViewById(id).performClick();
    }

    /** The next screen the activity started. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lays the screen out at 480 x height, so list rows exist as views. */
    public static void layout(Activity activity, int height) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
    }

    /** The items of the MultiType list. */
    public static List<?> rows(Activity activity, int list) {
        return ((MultiTypeAdapter) ((RecyclerView) activity.findViewById(list)).getAdapter()).getItems();
    }

    /** The view of row index of the list, the screen laid out. */
    public static View row(Activity activity, int list, int index) {
        layout(activity, 4000);
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(index).itemView;
    }

    /** Row 0 of the list after its item's field was set to value and the list reloaded, which rebinds the row. */
    public static View rebind(Activity activity, int list, String field, Object value) throws ReflectiveOperationException {
        row(activity, list, 0);
        Object item = rows(activity, list).get(0);
        item.getClass().getField(field).set(item, value);
        ((RecyclerView) activity.findViewById(list)).getAdapter().notifyDataSetChanged();
        return row(activity, list, 0);
    }

    /** View id of row 0 hides when the item's field empties and shows again when it comes back, the row rebound each time. */
    public static void hidesAndShowsAgain(Activity activity, int list, String field, int id) throws ReflectiveOperationException {
        Object item = rows(activity, list).get(0);
        Object value = item.getClass().getField(field).get(item);
        assertEquals(View.GONE, rebind(activity, list, field, "").findViewById(id).getVisibility());
        assertEquals(View.VISIBLE, rebind(activity, list, field, value).findViewById(id).getVisibility());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(JsonObject account, String key) {
        return account.has(key) ? account.get(key).getAsString() : "";
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("lorderel", Context.MODE_PRIVATE);
    }
}
