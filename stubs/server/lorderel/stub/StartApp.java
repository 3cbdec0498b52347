// The start: a Robolectric driver standing in for the device (`mvn -B -Pstart test`): the stub server on a free
// loopback port, MainActivity launched, the screen's texts printed and a screenshot written after each step.
package lorderel.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import lorderel.wangxin.com.lorderel.TestSupport;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;
import lorderel.wangxin.com.lorderel.ui.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Options: -Dstart.login=phone (log in first on the login screen, with the code the server sends), -Dstart.tab=0..3
 * (the tab to show), -Dstart.click=id1,id2 (click views by id name in order; "list#2" clicks row 2 of a list,
 * "field=text" types text). The public helpers
 * (launch, click, settle, texts) also serve tests: they follow started activities and hand back results.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** Open screens, the launcher first; each with the intent that started it and its request code. */
    static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    static final List<Integer> requestCodes = new ArrayList<>();
    private static int step;

    @Test
    public void start() throws Exception {
        TestSupport.server();
        TestSupport.reset();
        String phone = System.getProperty("start.login", "");
        if (!phone.isEmpty()) {
            launch(LoginActivity.class);
            click("et_phone=" + phone);
            click("tv_getCode");
            for (com.google.gson.JsonElement account : TestSupport.server().db.getAsJsonArray("accounts")) {
                if (phone.equals(account.getAsJsonObject().get("phone").getAsString())) {
                    click("et_code=" + account.getAsJsonObject().get("smsCode").getAsString());
                }
            }
            click("btn_login");
            show("login");
        }
        Activity main = launch(MainActivity.class);
        try {
            until(() -> homeLoaded(main));
        } catch (Throwable e) {
            System.out.println("start: the home tab's data did not arrive: " + e);
        }
        show("start");
        String tab = System.getProperty("start.tab", "");
        if (!tab.isEmpty()) {
            ViewGroup tabs = (ViewGroup) main.findViewById(id("tab_main")).getParent();
            tabs.getChildAt(Integer.parseInt(tab)).performClick();
            settle();
            show("tab " + tab);
        }
        for (String name : System.getProperty("start.click", "").split(",")) {
            if (!name.trim().isEmpty()) {
                click(name.trim());
                show("click " + name.trim());
            }
        }
    }

    /** The job list or the company's resume list has its rows. */
    public static boolean homeLoaded(Activity main) {
        AdapterView<?> jobs = main.findViewById(id("lv_job_listView"));
        RecyclerView resumes = main.findViewById(id("resumeRecycler"));
        return jobs.isShown() ? jobs.getAdapter() != null
                : resumes.getAdapter() != null && resumes.getAdapter().getItemCount() > 0;
    }

    /** Launches the first screen (the stack is emptied first). */
    public static <T extends Activity> T launch(Class<T> type) {
        stack.clear();
        requestCodes.clear();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        stack.add(controller);
        requestCodes.add(-1);
        settle();
        return controller.get();
    }

    public static Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Clicks the shown view with that id name in the top screen ("name#n": row n of that list; "name=text" types
     * the text into it), then settles. */
    public static void click(String name) {
        try { Thread.sleep(310); } catch (InterruptedException e) { Thread.currentThread().interrupt(); } // xUtils drops an @Event click within 300 ms of the last
        String[] parts = name.split(name.contains("=") ? "=" : "#", 2);
        View view = find(top().getWindow().getDecorView(), id(parts[0]));
        if (view == null) {
            throw new AssertionError("no view " + name + " on " + top().getClass().getSimpleName());
        }
        if (name.contains("=")) {
            ((TextView) view).setText(parts[1]);
        } else if (parts.length == 1) {
            view.performClick();
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            int row = Integer.parseInt(parts[1]);
            list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getItemIdAtPosition(row));
        } else {
            ((RecyclerView) view).findViewHolderForAdapterPosition(Integer.parseInt(parts[1])).itemView.performClick();
        }
        settle();
    }

    public static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The first view with that id that is on screen, else the first at all. */
    static View find(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        for (View v : found) {
            if (v.isShown() && v.getGlobalVisibleRect(new Rect())) {
                return v;
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /**
     * Runs the main looper until the screen stops changing (up to 10 s): screens another one started are
     * launched on top, finished ones are closed and their results handed back. It takes at least 360 ms, so
     * xUtils (which drops a click within 300 ms of the last one) takes the next click.
     */
    public static void settle() {
        String last = null;
        int same = 0;
        for (long end = System.currentTimeMillis() + 10000; same < 5 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            follow();
            String now = top().getClass().getName() + texts(top());
            same = now.equals(last) ? same + 1 : 0;
            last = now;
            sleep(60);
        }
    }

    /** Runs the main looper, following screens as settle does, until condition holds; fails after 20 s. */
    public static void until(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + top().getClass().getSimpleName() + ":\n" + texts(top()));
            }
            ShadowLooper.idleMainLooper();
            follow();
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void follow() {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            shadowOf(top()).getNextStartedActivity();
            if (next.intent.getComponent() == null) {
                System.out.println("start: intent " + next.intent);
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
                stack.get(stack.size() - 1).pause().stop();
                stack.add(Robolectric.buildActivity(type, next.intent).setup());
                requestCodes.add(next.requestCode);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
        while (stack.size() > 1 && top().isFinishing()) {
            Activity done = top();
            int requestCode = requestCodes.remove(stack.size() - 1);
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (requestCode >= 0) {
                shadowOf(top()).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            stack.get(stack.size() - 1).restart().resume();
            ShadowLooper.idleMainLooper();
        }
    }

    /** The texts on screen, one a line: the top screen's, then a shown dialog's and the last toast. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("[dialog]\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        if (ShadowToast.getLatestToast() != null) {
            out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Prints the top screen's texts and writes its screenshot. */
    static void show(String what) throws Exception {
        Activity activity = top();
        System.out.println("=== " + what + ": " + activity.getClass().getSimpleName() + " ===");
        System.out.print(texts(activity));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("start.out", "target"), "start/" + (step++) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: " + file);
    }
}
