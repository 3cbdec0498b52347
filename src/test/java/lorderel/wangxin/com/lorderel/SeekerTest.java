/*
 * Robolectric tests for job search, the position detail, the company pages, the nearby tab and its
 * map. Each test starts from a reset, mostly as a guest, goes from the home list with click, and
 * reads the views of the top screen. started presses a view and takes the Intent it started
 * without moving to that screen. markers walks the AMap object graph by reflection, from the map
 * down to its Marker objects. Reflection also reads FuJinFragment's location client and that
 * client's started field to check its lifecycle.
 */
package lorderel.wangxin.com.lorderel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lorderel.wangxin.com.lorderel.adapter.TestLoopAdapter;
import lorderel.wangxin.com.lorderel.fragments.FuJinFragment;
import lorderel.wangxin.com.lorderel.ui.CompanyDepActivity;
import lorderel.wangxin.com.lorderel.ui.CompanyJobActivity;
import lorderel.wangxin.com.lorderel.ui.FuJinCompanyJobActivity;
import lorderel.wangxin.com.lorderel.ui.JobSearchActivity;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;
import lorderel.wangxin.com.lorderel.ui.LonAndLatLocationActivity;
import lorderel.wangxin.com.lorderel.ui.MainActivity;
import lorderel.wangxin.com.lorderel.ui.PositionInfoActivity;
import lorderel.wangxin.com.lorderel.ui.users.presenter.CompanyNewInfoActivity;

import static lorderel.stub.StartApp.click;
import static lorderel.stub.StartApp.settle;
import static lorderel.stub.StartApp.texts;
import static lorderel.stub.StartApp.top;
import static lorderel.wangxin.com.lorderel.TestSupport.find;
import static lorderel.wangxin.com.lorderel.TestSupport.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job search, position detail, company pages, the nearby tab and the map. */
@RunWith(RobolectricTestRunner.class)
public class SeekerTest {

    @Before
    public void setUp() {
        // No login here: tests run as a guest unless they log in themselves.
        TestSupport.reset();
    }

    /** From the home list, the position of row n (0 = j1 of c1, 1 = j2 of c1), loaded. */
    private static void openJob(int row) {
        // "id#n" addresses row n of the list with that id.
        click("lv_job_listView#" + row);
        assertTrue(top() instanceof PositionInfoActivity);
        // The detail counts as loaded once the job name is filled in.
        TestSupport.waitFor(() -> text(R.id.tv_jobName).length() > 0);
    }

    /** The nearby tab (MainActivity holds all four tabs). */
    private static FuJinFragment fujin(Activity main) {
        // Returns the first FuJinFragment among MainActivity's fragments, or null if the nearby
        // tab has not been added yet.
        for (android.support.v4.app.Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FuJinFragment) return (FuJinFragment) f;
        }
        return null;
    }

    private static View fujin(int id) {
        return fujin(top()).getView().findViewById(id);
    }

    /** Whether the nearby tab's location client reports, as a client does while started. */
    private static boolean reporting(Object client) throws ReflectiveOperationException {
        // Reads the client's private started field; getDeclaredField throws if the client's own
        // class has no such field.
        Field started = client.getClass().getDeclaredField("started");
        started.setAccessible(true);
        return started.getBoolean(client);
    }

    private static String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    private static int rows(int id) {
        return ((ListView) top().findViewById(id)).getAdapter().getCount();
    }

    private static void back() {
        // Finishing the top screen and settling makes the screen below it the top one again.
        top().finish();
        settle();
    }

    /** The view clicked and the Intent it started, not followed. */
    private static Intent started(int id) {
        top().findViewById(id).performClick();
        shadowOf(top()).getNextStartedActivity();
        Intent intent = shadowOf(top()).getNextStartedActivityForResult().intent;
        // After the settle, a later click within 300 ms of this one is no longer dropped.
        settle(); // xUtils drops a click that comes within 300 ms of the last one
        return intent;
    }

    /** The markers the map holds (AMap hands out only the drawn ones, and nothing is drawn here). */
    private static List<Marker> markers(View map) throws IllegalAccessException {
        List<Marker> found = new ArrayList<>();
        collect(((MapView) map).getMap(), found, new IdentityHashMap<>(), 0);
        return found;
    }

    private static void collect(Object o, List<Marker> found, Map<Object, Object> seen, int depth) throws IllegalAccessException {
        // Stops on null, beyond depth 8, or on an object already seen; the IdentityHashMap
        // compares by reference, so cycles end and objects that are equal but distinct are still
        // each visited.
        if (o == null || depth > 8 || seen.put(o, o) != null) return;
        if (o instanceof Marker) {
            found.add((Marker) o);
        } else if (o instanceof Map || o instanceof Collection) {
            // Map values and collection elements are followed, one level deeper.
            for (Object e : o instanceof Map ? ((Map<?, ?>) o).values() : (Collection<?>) o) collect(e, found, seen, depth + 1);
        } else if (o.getClass().getName().startsWith("com.amap.")) {
            // Walks up the superclass chain only while the class is still in com.amap, reading
            // every instance field that is not primitive; for example, map to a field, then a
            // list, then a Marker is depth 3.
            for (Class<?> k = o.getClass(); k.getName().startsWith("com.amap."); k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) continue;
                    f.setAccessible(true);
                    collect(f.get(o), found, seen, depth + 1);
                }
            }
        }
    }

    @Test
    public void searchFiltersByKeywordAndRegionAndOpensARow() {
        home();
        click("title_rightiv_community");
        assertTrue(top() instanceof JobSearchActivity);
        // Three positions are listed before any filter is applied.
        TestSupport.waitFor(() -> rows(R.id.lv_job_listView) == 3);
        ((EditText) top().findViewById(R.id.et_search)).setText("工程师");
        click("tv_search");
        assertEquals(2, rows(R.id.lv_job_listView));
        click("tv_region");
        ListView cities = top().findViewById(R.id.listView2);
        TestSupport.waitFor(() -> cities.getChildCount() == 3);
        // The second city of the region list, 宁波市; combined with the keyword it matches nothing.
        cities.getChildAt(1).performClick();
        settle();
        assertEquals("宁波市", text(R.id.tv_region));
        assertEquals(0, rows(R.id.lv_job_listView));
        ((EditText) top().findViewById(R.id.et_search)).setText("");
        click("tv_search");
        // With the keyword cleared, only the region filter is left, which matches one position,
        // j4.
        assertEquals(1, rows(R.id.lv_job_listView));
        click("lv_job_listView#0");
        assertTrue(top() instanceof PositionInfoActivity);
        assertEquals("j4", top().getIntent().getStringExtra("ecd200"));
        TestSupport.waitFor(() -> texts(top()).contains("外贸业务员"));
    }

    @Test
    public void collectTogglesAndApplyHappensOnceOnTheServer() {
        // 13800000002 starts with neither a favorite nor an application for j1.
        TestSupport.login("13800000002");
        home();
        openJob(0);
        assertEquals("33%", text(R.id.tv_du));
        assertEquals("收藏", text(R.id.collcetion));
        click("ll_searchJob");
        TestSupport.waitFor(() -> text(R.id.collcetion).equals("取消收藏"));
        // The favorite is written to the server's db for seeker p2 and position j1, not only shown
        // on screen.
        assertNotNull(find("favorites", "eec001", "p2", "ecd200", "j1"));

        assertEquals("申请职位", text(R.id.shenqing));
        click("ll_shenqingJob");
        TestSupport.waitFor(() -> text(R.id.shenqing).equals("已申请"));
        assertNotNull(find("applies", "eec001", "p2", "ecd200", "j1"));
        click("ll_shenqingJob");
        assertEquals("该职位已申请", ShadowToast.getTextOfLatestToast()); // known here, not asked again

        back();
        // Reopening the detail shows both states as loaded from the server.
        openJob(0);
        assertEquals("取消收藏", text(R.id.collcetion));
        assertEquals("已申请", text(R.id.shenqing));
        click("ll_searchJob");
        TestSupport.waitFor(() -> text(R.id.collcetion).equals("收藏"));
        // Uncollecting removes the db row again.
        assertNull(find("favorites", "eec001", "p2", "ecd200", "j1"));
    }

    @Test
    public void aGuestIsSentToLoginAndCanCallTheCompany() {
        home();
        openJob(0);
        assertEquals("收藏", text(R.id.collcetion));
        // Calling needs no login; the ACTION_DIAL Intent carries the company's number.
        Intent dial = started(R.id.tv_companyIphone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88880001", dial.getDataString());
        // Collecting and applying as a guest both open the login screen instead.
        click("ll_searchJob");
        assertTrue(top() instanceof LoginActivity);
        back();
        click("ll_shenqingJob");
        assertTrue(top() instanceof LoginActivity);
    }

    @Test
    public void companyPagesMapAndJobs() throws Exception {
        home();
        openJob(0);
        click("ll_company_dep");
        assertTrue(top() instanceof CompanyDepActivity);
        assertTrue(texts(top()).contains("杭州市西湖区文三路100号"));
        RollPagerView roll = top().findViewById(R.id.rollPagerView);
        // The pager's first child is a ViewPager whose TestLoopAdapter reports the real number of
        // images, 2, apart from any looping.
        assertEquals(2, ((TestLoopAdapter) ((ViewPager) roll.getChildAt(0)).getAdapter()).getRealCount());
        assertEquals(View.VISIBLE, top().findViewById(R.id.jc_video).getVisibility());
        back();

        click("mapgoto");
        assertTrue(top() instanceof LonAndLatLocationActivity);
        List<Marker> markers = markers(top().findViewById(R.id.map));
        // One marker, at the company's own title and latitude.
        assertEquals(1, markers.size());
        assertEquals("杭州云帆科技有限公司", markers.get(0).getTitle());
        assertEquals(30.28, markers.get(0).getPosition().latitude, 1e-6);
        back();

        click("ll_companyJob");
        assertTrue(top() instanceof CompanyJobActivity);
        TestSupport.waitFor(() -> rows(R.id.lv_job_listView) == 2);
        click("ll_companyInfo");
        assertTrue(top() instanceof CompanyNewInfoActivity);
        assertEquals("专注移动互联网应用研发，服务杭州本地企业。", text(R.id.company_dep));
        // The map and dial Intents are read through started, so the company info screen stays on
        // top between them.
        Intent map = started(R.id.mapgoto);
        assertEquals("120.13", map.getStringExtra("lon"));
        assertEquals("30.28", map.getStringExtra("lat"));
        assertEquals(Intent.ACTION_DIAL, started(R.id.companyIphone).getAction());
        back();
        // After back returns to the company job list, row 1 is j2.
        click("lv_job_listView#1");
        assertEquals("j2", top().getIntent().getStringExtra("ecd200"));
    }

    @Test
    public void aCompanyWithoutCoordinatesOnlyToastsAndAFailedDetailOpensNothing() {
        // With gps_lon removed entirely, the toast text differs from the one for an empty value.
        find("companies", "ecd001", "c1").remove("gps_lon");
        home();
        openJob(0);
        click("mapgoto");
        assertTrue(top() instanceof PositionInfoActivity);
        assertEquals("该公司经纬度错误，暂时不能导航", ShadowToast.getTextOfLatestToast());

        // A position id the server does not know: the detail shows only a toast.
        PositionInfoActivity gone = TestSupport.open(PositionInfoActivity.class, new Intent().putExtra("ecd200", "gone"));
        TestSupport.waitFor(() -> "该职位不存在".equals(ShadowToast.getTextOfLatestToast()));
        for (int id : new int[]{R.id.mapgoto, R.id.ll_companyJob, R.id.ll_company_dep}) {
            TestSupport.click(gone, id);
        }
        // None of the three clicks started a screen.
        assertNull(TestSupport.started(gone));
    }

    @Test
    public void nearbyTabShowsTheCompanyAndItsJobs() throws Exception {
        home();
        click("tab_fujin");
        // The card shows once the nearby tab has found a company near the device.
        TestSupport.waitFor(() -> fujin(R.id.fl_jobInfo).isShown());
        assertEquals("杭州云帆科技有限公司", ((TextView) fujin(R.id.tv_companyName)).getText().toString());
        assertEquals("2.2km", ((TextView) fujin(R.id.tv_companyJuLi)).getText().toString());
        assertEquals(2, ((ListView) fujin(R.id.mapJobList)).getAdapter().getCount());
        // Two seconds of main looper time run first, so any delayed work queued in that span has
        // run before the markers are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<String> titles = new ArrayList<>();
        for (Marker m : markers(fujin(R.id.map))) {
            if (m.getTitle() != null) titles.add(m.getTitle()); // the other one is the device's own
        }
        assertEquals(Collections.singletonList("杭州云帆科技有限公司"), titles);
        // A job row of the card opens that position, here j2.
        click("mapJobList#1");
        assertEquals("j2", top().getIntent().getStringExtra("ecd200"));
        back();
        click("ll_map_job");
        assertTrue(top() instanceof CompanyDepActivity);
        assertTrue(texts(top()).contains("杭州云帆科技有限公司"));
        back();
        click("ll_all");
        // ll_all opens the company's jobs by its ecd001 id.
        assertEquals("c1", top().getIntent().getStringExtra("ecd001"));
        back();
        click("tv_righttv");
        assertTrue(top() instanceof FuJinCompanyJobActivity);
        // The right title view lists nearby companies with their distance; a row opens that
        // company's jobs.
        assertTrue(texts(top()).contains("2.2km"));
        click("receivedListView#0");
        assertTrue(top() instanceof CompanyJobActivity);
        assertEquals("c1", top().getIntent().getStringExtra("ecd001"));
    }

    @Test
    public void theNearbyTabKeepsOneLocationClientAndEndsItWithTheScreen() throws Exception {
        Field field = FuJinFragment.class.getDeclaredField("mLocationClient");
        field.setAccessible(true);
        // Built with an ActivityController, so the test can itself drive the pause, stop and
        // destroy that end the screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.click(main.get(), R.id.tab_fujin);
        Object first = field.get(fujin(main.get()));
        TestSupport.click(main.get(), R.id.tab_main);
        TestSupport.click(main.get(), R.id.tab_fujin);
        Object second = field.get(fujin(main.get()));
        // Leaving the tab and coming back gives a new client object; the first one no longer
        // reports and the second one does.
        assertFalse(reporting(first));
        assertTrue(reporting(second));
        // Ending the screen stops the client that was still running.
        main.pause().stop().destroy();
        assertFalse(reporting(second));
    }

    @Test
    public void noCompanyNearbyHidesTheCard() {
        // Moves c1's latitude from 30.28 to 31.28, so no company is near enough for the card.
        find("companies", "ecd001", "c1").addProperty("gps_lat", "31.28");
        home();
        click("tab_fujin");
        // settle rather than waitFor, because the check is that the card stays hidden.
        settle();
        assertFalse(fujin(R.id.fl_jobInfo).isShown());
        assertFalse(fujin(R.id.ll_all).isShown());
    }
}
