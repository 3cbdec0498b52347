/*
 * Drives the job seeker's me tab and the screens it opens, logged in as 13800000001, and checks
 * both what each screen shows and what the server's JSON db holds afterwards. Most tests go
 * through open: they launch MainActivity fresh, tap the me tab and then one item. Helpers then
 * press list rows, scroll to ask for a next page, or read the result that the area picker hands
 * back. Tests that need more rows or other data edit the db before opening the screen that loads
 * it. The area picker tests open ResumeProvinceAndCityActivity directly with code and name lists
 * and a limit.
 */
package lorderel.wangxin.com.lorderel;

import static lorderel.stub.StartApp.click;
import static lorderel.stub.StartApp.launch;
import static lorderel.stub.StartApp.settle;
import static lorderel.stub.StartApp.texts;
import static lorderel.stub.StartApp.top;
import static lorderel.wangxin.com.lorderel.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import lorderel.wangxin.com.lorderel.bean.ProvinceAndCityBean.ObjBean.ChildredBeanX.ChildredBean;
import lorderel.wangxin.com.lorderel.ui.InterviewInvitationInfoActivity;
import lorderel.wangxin.com.lorderel.ui.JobAppcationActivity;
import lorderel.wangxin.com.lorderel.ui.JobCollectionActivity;
import lorderel.wangxin.com.lorderel.ui.LonAndLatLocationActivity;
import lorderel.wangxin.com.lorderel.ui.LookPositionActivity;
import lorderel.wangxin.com.lorderel.ui.MainActivity;
import lorderel.wangxin.com.lorderel.ui.PeopleInfoActivity;
import lorderel.wangxin.com.lorderel.ui.PositionInfoActivity;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeProjectInfoActivity;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeSelfDescActivity;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeSettingActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeProvinceAndCityActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeProvinceAndCtiyChildActivity;

/** The job seeker's me tab and what it opens, on the stub server, logged in as a seeded seeker. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * Runs before each test: reset first, then log in, so every test starts as the seeker whose
     * name and number the profile test expects.
     */
    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.login("13800000001");
    }

    /** The me tab of a fresh start, then the item with that id. */
    private static Activity open(String item) {
        // A fresh MainActivity each time, so the tabs show what the db holds at this moment, such
        // as after an earlier edit or a second login.
        launch(MainActivity.class);
        click("tab_me");
        click(item);
        return top();
    }

    /**
     * Counts adapter items rather than child views, so rows that are off screen count too, and so
     * does a footer item once the adapter adds one (see the interview test: 10 rows plus a footer
     * gives 11).
     */
    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.receivedListView)).getAdapter().getItemCount();
    }

    /**
     * Matches against all the texts of whichever screen is on top now, not the screen that was on
     * top when a test began.
     */
    private static boolean shows(String text) {
        return texts(top()).contains(text);
    }

    /** Taps view id in row of the ListView list of the top screen. */
    private static void tapRow(int list, int row, int id) {
        ((ListView) top().findViewById(list)).getChildAt(row).findViewById(id).performClick();
        // Settles after the click, as touch and scrollEnd do, so the caller's assertions see what
        // the click led to.
        settle();
    }

    /** Scrolls the list to its end, which asks for the next page. */
    private static void scrollEnd(Activity a) {
        ((RecyclerView) a.findViewById(R.id.receivedListView)).scrollBy(0, 100000);
        // The scroll of 100000 px is far past any list here, so it always lands at the end; settle
        // lets the next page's request finish.
        settle();
    }

    /** Touches row of the top screen's list at its left edge, as a finger does, then settles. */
    private static void touch(int list, int row) {
        // The row is an adapter position, so the first visible position is taken off to get the
        // child index; for example, row 3 with row 1 first visible is child 2.
        AbsListView view = top().findViewById(list);
        View child = view.getChildAt(row - view.getFirstVisiblePosition());
        // The vertical middle of the row, with x fixed at 2 px from the left edge.
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP come at the same point 50 ms apart, so the list reads them as a tap and not
        // as a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 2, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list clicks once the tap is over
        settle();
    }

    /** The area picker on these picks (",code" and ",name" lists), laid out height px high. */
    private static Activity areas(String codes, String names, int countNum, int height) {
        // dzStr and addressAll carry the picks already made, as comma-led lists such as ",330106"
        // and ",西湖区"; countNum is the most areas allowed.
        Activity a = TestSupport.open(ResumeProvinceAndCityActivity.class, new Intent().putExtra("dzStr", codes)
                .putExtra("addressAll", names).putExtra("countNum", countNum));
        // The height decides which rows get child views; at 500 px the later groups' rows are not
        // laid out yet, and areaGroupsPickAndDropTheirAreas depends on that.
        TestSupport.layout(a, height);
        return a;
    }

    /** Taps check box id in row (0 浙江省, 1-3 its cities, 4 江苏省, 5-7 its cities) of the area picker. */
    private static void tapArea(Activity a, int row, int id) {
        ExpandableListView list = a.findViewById(R.id.expandableListView);
        // Like touch, this turns the adapter row into a child index, then clicks the given box
        // inside that row.
        list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(id).performClick();
        // Lays the picker out again at 4000 px after every tap, so the rows that later taps
        // address by index exist as children.
        TestSupport.layout(a, 4000);
    }

    /** The area picker's result on going back: its code list and name list. */
    private static String picked(Activity a) {
        // Going back is what sets the result Intent; the two lists are joined with one space, e.g.
        // ",330200,330300 ,宁波市,温州市".
        a.onBackPressed();
        Intent result = shadowOf(a).getResultIntent();
        return result.getStringExtra("code_value") + " " + result.getStringExtra("code_name");
    }

    /**
     * Appends n rows for seeker p1 to the db array key, with field set to c2 for even i and j4 for
     * odd i, and aae036 running from "2023-01-10 08:00:00" for i = 0 to "2023-01-19 08:00:00" for
     * i = 9; so n over 22 would produce day 32 and beyond.
     */
    private static void addRows(String key, String field, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("eec001", "p1");
            row.addProperty(field, i % 2 == 0 ? "c2" : "j4");
            row.addProperty("aae036", "2023-01-" + (10 + i) + " 08:00:00");
            TestSupport.server().db.getAsJsonArray(key).add(row);
        }
    }

    @Test
    public void profileShowsMeAndKeepsTheHead() {
        // Passing tab_me as the item taps the me tab a second time, which leaves MainActivity on
        // top, so the cast holds.
        MainActivity main = (MainActivity) open("tab_me");
        TestSupport.waitFor(() -> texts(main).contains("张晓明"));
        assertTrue(texts(main).contains("13800000001"));
        click("ll_userList");
        assertTrue(top() instanceof PeopleInfoActivity);
        assertTrue(shows("张晓明") && shows("13800000001"));
        // The me tab keeps the head image path in its SharedPreferences under sp_save_userHeda;
        // only the path's ending is checked, not the host in front of it.
        assertTrue(main.sp.getString(main.getString(R.string.sp_save_userHeda), "").endsWith("/img/p1.png"));
        // The title's left view on PeopleInfoActivity leads back to the very same MainActivity
        // instance.
        click("title_lefttv");
        assertEquals(main, top());
    }

    @Test
    public void applicationsListMineAndOpenThePosition() throws Exception {
        Activity list = open("ll_job_appcation");
        assertTrue(list instanceof JobAppcationActivity);
        // One application is seeded for this seeker.
        assertEquals(1, rows(list));
        TestSupport.hidesAndShowsAgain(list, R.id.receivedListView, "aac011", R.id.tv_jobXL);
        assertTrue(shows("Android开发工程师") && shows("通知面试"));
        click("receivedListView#0");
        assertTrue(top() instanceof PositionInfoActivity);
        // A row opens the position by its ecd200 id, which is j1 for the seeded application.
        assertEquals("j1", top().getIntent().getStringExtra("ecd200"));
    }

    @Test
    public void collectingAndApplyingOnTheDetailChangeTheLists() throws Exception {
        Activity list = open("ll_job_collection");
        assertTrue(list instanceof JobCollectionActivity);
        assertEquals(1, rows(list));
        TestSupport.hidesAndShowsAgain(list, R.id.receivedListView, "aac011", R.id.tv_jobXL);
        assertTrue(shows("测试工程师"));
        click("receivedListView#0");
        assertTrue(top() instanceof PositionInfoActivity);
        // Both taps happen on one detail screen, so the collection list loses its only row while
        // the application list gains one.
        click("ll_searchJob"); // uncollect
        click("ll_shenqingJob"); // and apply
        // Two presses go from the detail to the collection list and then back to the me tab; the
        // list is reopened afterwards so that it loads again.
        click("title_lefttv");
        click("title_lefttv");
        click("ll_job_collection");
        assertTrue(top().findViewById(R.id.ll_list_null).isShown());
        click("title_lefttv");
        click("ll_job_appcation");
        assertEquals(2, rows(top()));
        // The new application comes before the seeded one in the list.
        assertTrue(texts(top()).indexOf("测试工程师") < texts(top()).indexOf("Android开发工程师"));
    }

    @Test
    public void interviewOpensItsPositionAndTheMapAndPages() throws Exception {
        // Ten copies of the ce1 interview with an older date, which together with the seeded one
        // give more rows than a first page of 10 holds.
        for (int i = 0; i < 10; i++) {
            // deepCopy is needed because adding the found object itself would put the same
            // JsonObject in the array ten times and change the seeded row's date too.
            JsonObject older = find("applies", "eec034", "ce1").deepCopy();
            older.addProperty("aae036", "2023-01-10 08:00:00");
            TestSupport.server().db.getAsJsonArray("applies").add(older);
        }
        Activity list = open("ll_my_interview");
        assertTrue(shows("杭州云帆科技有限公司") && shows("Android开发工程师"));
        click("receivedListView#0");
        assertTrue(top() instanceof InterviewInvitationInfoActivity);
        assertTrue(shows("2024-05-08 10:00:00") && shows("杭州市西湖区文三路100号"));
        click("ll_goto");
        assertTrue(top() instanceof LonAndLatLocationActivity);
        // The lat extra is a string taken from the company's coordinates, here "30.28".
        assertEquals("30.28", top().getIntent().getStringExtra("lat"));
        click("title_lefttv");
        click("ll_companyInfo");
        assertTrue(top() instanceof PositionInfoActivity);
        assertEquals("j1", top().getIntent().getStringExtra("ecd200"));

        // A one-slot array, because the anonymous observer can only change state that it captures
        // through a final reference; -1 means no insert has been seen.
        int[] footerAt = {-1};
        ((RecyclerView) list.findViewById(R.id.receivedListView)).getAdapter().registerAdapterDataObserver(
                new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int start, int count) {
                        // Keeps the start of the latest insert only; the observer is registered
                        // after the first page has loaded, so the only insert it sees is the one
                        // that scrollEnd causes.
                        footerAt[0] = start;
                    }
                });
        // Detail of the position, then the interview detail, are closed to return to the list.
        click("title_lefttv");
        click("title_lefttv");
        scrollEnd(list);
        assertEquals(10, footerAt[0]); // the footer, after the first page's 10 rows
        assertEquals(11, rows(list));
        TestSupport.hidesAndShowsAgain(list, R.id.receivedListView, "ecd217", R.id.tv_MSCompayMoney);
    }

    @Test
    public void interviewWithoutCoordinatesOnlyToasts() {
        // An empty gps_lon, unlike the missing one in SeekerTest, gets this toast text.
        find("companies", "ecd001", "c1").addProperty("gps_lon", "");
        open("ll_my_interview");
        click("receivedListView#0");
        click("ll_goto");
        assertTrue(top() instanceof InterviewInvitationInfoActivity);
        assertEquals("该公司没有填写地址，暂时不能导航", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whoViewedPagesToTheLastPageAndIsEmptyForAnother() {
        // Ten more views of p1's resume, alternating between companies c2 and j4.
        addRows("resumeViews", "ecd001", 10);
        Activity list = open("ll_pay_record");
        assertTrue(list instanceof LookPositionActivity);
        assertEquals(10, rows(list));
        assertTrue(shows("杭州云帆科技有限公司") && shows("进出口贸易"));
        scrollEnd(list);
        // After the next page is loaded there are no more rows, so the list also tells the user
        // with a toast.
        assertEquals(12, rows(list));
        assertEquals(list.getString(R.string.toast_no_more_data), ShadowToast.getTextOfLatestToast());

        // A second login without a reset; open launches MainActivity again, so the me tab loads as
        // 13800000002, who has no views and so sees the empty view.
        TestSupport.login("13800000002");
        assertTrue(open("ll_pay_record").findViewById(R.id.ll_list_null).isShown());
    }

    @Test
    public void applicationsPageToTheNextPage() {
        addRows("applies", "ecd200", 10);
        Activity list = open("ll_job_appcation");
        // Only one page of 10 appears before the scroll, whatever the db holds beyond it.
        assertEquals(10, rows(list));
        scrollEnd(list);
        assertEquals(11, rows(list));
    }

    @Test
    public void resumeSavesSelfDescriptionAndStatus() {
        open("ll_good_neighor");
        // These are the seeded resume's self description, openness, area and language.
        assertTrue(shows("五年移动开发经验，熟悉Java与Android。") && shows("完全公开") && shows("西湖区") && shows("英语"));
        click("ll_selfDesc");
        assertTrue(top() instanceof ResumeSelfDescActivity);
        ((EditText) top().findViewById(R.id.et_posts_content)).setText("踏实肯干");
        // The right title view saves and goes back to the resume, which then shows the new text.
        click("title_righttv");
        assertTrue(shows("踏实肯干"));

        click("ll_resumeStatus");
        assertTrue(top() instanceof ResumeSettingActivity);
        click("ll_resume_gkcd");
        // Item 2 of the openness dialog is 保密, which replaces 完全公开 once the setting is saved.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click("title_righttv");
        assertTrue(shows("保密") && !shows("完全公开"));
    }

    @Test
    public void emptySelfDescriptionAndUnpickedStatusAreRefused() {
        open("ll_good_neighor");
        click("ll_selfDesc");
        ((EditText) top().findViewById(R.id.et_posts_content)).setText("");
        click("title_righttv");
        assertEquals("自我评价内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) top().findViewById(R.id.et_posts_content)).setText("   ");
        click("title_righttv");
        assertTrue(top() instanceof ResumeSelfDescActivity);
        assertEquals("五年移动开发经验，熟悉Java与Android。", find("resumes", "eec001", "p1").get("acc486").getAsString());

        // Opened alone, with no status picked, so saving is refused.
        launch(ResumeSettingActivity.class);
        click("title_righttv");
        assertEquals("简历状态不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) top().findViewById(R.id.et_resume_gkcd)).setText("保密"); // shown, not picked: no code to send
        // Clears the last toast, so the next assertion can only pass on a new refusal and not on
        // the earlier one.
        ShadowToast.reset();
        click("title_righttv");
        assertEquals("简历状态不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheSelfDescriptionAsksOnlyWithText() {
        // No selfDep extra, so the text box starts empty and going back finishes at once.
        Activity empty = TestSupport.open(ResumeSelfDescActivity.class, new Intent());
        empty.findViewById(R.id.title_lefttv).performClick();
        assertTrue(empty.isFinishing());

        // The selfDep extra fills the box, so going back asks first in a dialog; the sumbit view
        // in it confirms and finishes.
        Activity filled = TestSupport.open(ResumeSelfDescActivity.class, new Intent().putExtra("selfDep", "踏实肯干"));
        filled.findViewById(R.id.title_lefttv).performClick();
        assertFalse(filled.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.sumbit).performClick();
        assertTrue(filled.isFinishing());
    }

    @Test
    public void resumeAreasArePickedAndSaved() {
        open("ll_good_neighor");
        click("ll_area");
        // touch, not performClick, because a group's child row opens its district screen through
        // the list's own click handling.
        touch(R.id.expandableListView, 1); // 杭州市
        assertTrue(top() instanceof ResumeProvinceAndCtiyChildActivity);
        tapRow(R.id.listview_city, 3, R.id.tv_work_child); // 滨江区
        click("title_lefttv");
        assertTrue(shows("西湖区") && shows("滨江区"));
        click("title_lefttv");
        // On the resume the picked areas appear joined by two spaces.
        assertTrue(shows("西湖区  滨江区"));
        // The saved dzStr is the comma-led code list in pick order: the seeded 西湖区 first, then
        // 滨江区.
        assertEquals(",330106,330108", find("resumes", "eec001", "p1").get("dzStr").getAsString());
    }

    @Test
    public void areaPicksKeepListsSlotsAndCapInStep() {
        // Trace with a limit of 3: 宁波市 on and off leaves only 西湖区; 温州市 and 南京市 fill slots 2 and 3;
        // taking out 西湖区 frees slot 1, and 无锡市 goes there.
        Activity a = areas(",330106", ",西湖区", 3, 4000);
        tapArea(a, 2, R.id.tv_work_child); // 宁波市
        tapArea(a, 2, R.id.tv_work_child); // 宁波市 dropped again
        tapArea(a, 3, R.id.tv_work_child); // 温州市
        tapArea(a, 5, R.id.tv_work_child); // 南京市
        TestSupport.click(a, R.id.te_chiose1); // 西湖区 taken out
        tapArea(a, 6, R.id.tv_work_child); // 无锡市 takes the freed slot
        assertEquals("无锡市", TestSupport.text(a, R.id.te_chiose1));
        tapArea(a, 7, R.id.tv_work_child); // 苏州市: a fourth, refused
        // The returned lists keep pick order, not slot order: 无锡市 shows in slot 1 but comes last.
        assertEquals(",330300,320100,320200 ,温州市,南京市,无锡市", picked(a));

        // Three picks with countNum 4, so the picker still has room for one more.
        Activity four = areas(",330106,330200,330300", ",西湖区,宁波市,温州市", 4, 4000);
        tapArea(four, 5, R.id.tv_work_child); // 南京市, a fourth that countNum 4 allows
        assertEquals(",330106,330200,330300,320100 ,西湖区,宁波市,温州市,南京市", picked(four));
    }

    @Test
    public void areaGroupsPickAndDropTheirAreas() {
        // One pick and a limit of 3 leave two free slots.
        Activity a = areas(",330106", ",西湖区", 3, 500); // 江苏省's cities not laid out yet
        tapArea(a, 4, R.id.cb_ischecked); // 江苏省 fills the free slots
        assertEquals("3", TestSupport.text(a, R.id.tv_change_num));
        // Only the first two codes under 江苏省, 320100 and 320102, fit, so the count reads 3.
        assertEquals(",330106,320100,320102 ,西湖区,南京市,玄武区", picked(a));

        // Empty lists start with no picks, so the group box picks the province itself into slot 1.
        Activity b = areas("", "", 3, 4000);
        tapArea(b, 4, R.id.cb_ischecked); // 江苏省 itself
        tapArea(b, 1, R.id.tv_work_child); // 杭州市
        assertEquals("江苏省", TestSupport.text(b, R.id.te_chiose1));
        tapArea(b, 4, R.id.cb_ischecked); // 江苏省 dropped
        assertEquals("1", TestSupport.text(b, R.id.tv_change_num));
        tapArea(b, 1, R.id.tv_work_child); // 杭州市 dropped: none left
        tapArea(b, 2, R.id.tv_work_child); // 宁波市
        tapArea(b, 3, R.id.tv_work_child); // 温州市
        assertEquals("温州市", TestSupport.text(b, R.id.te_chiose2));
        // Neither dropped pick remains in the result, and the two later ones fill slots 1 and 2.
        assertEquals(",330200,330300 ,宁波市,温州市", picked(b));
    }

    @Test
    public void areaPickerStopsAtItsLimit() {
        // Four entries for the district screen, one for each row: 0 杭州市, 1 上城区, 2 西湖区, 3 滨江区.
        List<ChildredBean> districts = new ArrayList<>();
        for (String[] d : new String[][]{{"330100", "杭州市"}, {"330102", "上城区"}, {"330106", "西湖区"}, {"330108", "滨江区"}}) {
            ChildredBean b = new ChildredBean();
            b.code_value = d[0];
            b.code_name = d[1];
            districts.add(b);
        }
        // The screen starts with 上城区 picked, count 2 and a limit of 3; the list goes into the
        // Intent as Serializable, which ArrayList is.
        Intent intent = new Intent().putExtra("childList", (Serializable) districts).putExtra("code_value", ",330102")
                .putExtra("code_name", ",上城区").putExtra("count", 2).putExtra("countNum", 3);
        Activity child = TestSupport.open(ResumeProvinceAndCtiyChildActivity.class, intent);
        ListView list = child.findViewById(R.id.listview_city);
        // Row 2, 西湖区, brings the count to 3; row 3, 滨江区, would be a fourth.
        list.getChildAt(2).findViewById(R.id.tv_work_child).performClick();
        list.getChildAt(3).findViewById(R.id.tv_work_child).performClick();
        assertEquals("最多只能选择3个地区", ShadowToast.getTextOfLatestToast());
        // Idles the main looper before reading the check state, so anything the refused tap queued
        // has run.
        ShadowLooper.idleMainLooper();
        assertFalse(((Checkable) list.getChildAt(3).findViewById(R.id.tv_work_child)).isChecked());
        // Row 1, 上城区, was picked when the screen opened, so this tap drops it.
        list.getChildAt(1).findViewById(R.id.tv_work_child).performClick();
        child.onBackPressed();
        Intent result = shadowOf(child).getResultIntent();
        // Result code 22, with 西湖区 as the only pick; count is 2 again, since one pick was added
        // and one dropped.
        assertEquals(22, shadowOf(child).getResultCode());
        assertEquals(",330106", result.getStringExtra("code_value"));
        assertEquals(",西湖区", result.getStringExtra("code_name"));
        assertEquals(2, result.getIntExtra("count", 0));
        assertEquals(0, result.getIntExtra("newCount", -1));
    }

    @Test
    public void languagesAreDeletedAndProjectTextsOpen() {
        open("ll_good_neighor");
        click("ll_language");
        assertTrue(shows("英语") && shows("日语"));
        // The delete view of row 0, which holds 英语.
        tapRow(R.id.lv_language, 0, R.id.iv_del);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(shows("英语"));
        click("ll_project_zrms");
        assertTrue(top() instanceof ResumeProjectInfoActivity);
        assertEquals(1, top().getIntent().getIntExtra("projectType", 0));
        click("title_lefttv");
        // Closes the project screen, then the language screen, so the resume shows the list as it
        // stands on the server.
        click("title_lefttv");
        assertTrue(shows("日语") && !shows("英语"));
    }
}
