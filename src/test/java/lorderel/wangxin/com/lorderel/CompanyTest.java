/*
 * Robolectric tests that drive the company-side screens against a stub server, each starting after
 * TestSupport.reset and a login with account 13900000001. Each test opens an activity with
 * TestSupport.open, polls with TestSupport.waitFor until the asynchronous requests have filled its
 * lists, then taps rows or views and checks both the UI and the server's JSON data through find.
 * Moves between screens are done by hand: the started Intent is read from the shadow activity and
 * opened as the next activity, and activity results are delivered back with receiveResult.
 */
package lorderel.wangxin.com.lorderel;

import static lorderel.wangxin.com.lorderel.TestSupport.click;
import static lorderel.wangxin.com.lorderel.TestSupport.find;
import static lorderel.wangxin.com.lorderel.TestSupport.hidesAndShowsAgain;
import static lorderel.wangxin.com.lorderel.TestSupport.layout;
import static lorderel.wangxin.com.lorderel.TestSupport.open;
import static lorderel.wangxin.com.lorderel.TestSupport.rebind;
import static lorderel.wangxin.com.lorderel.TestSupport.row;
import static lorderel.wangxin.com.lorderel.TestSupport.rows;
import static lorderel.wangxin.com.lorderel.TestSupport.started;
import static lorderel.wangxin.com.lorderel.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lorderel.stub.StubServer;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.company.CompanySearchResumeBean;
import lorderel.wangxin.com.lorderel.bean.company.PositionAdmBean;
import lorderel.wangxin.com.lorderel.bean.company.ReceivedResumeBean;
import lorderel.wangxin.com.lorderel.bean.company.YaoInterViewBean;
import lorderel.wangxin.com.lorderel.ui.MainActivity;
import lorderel.wangxin.com.lorderel.ui.WebStringActivity;
import lorderel.wangxin.com.lorderel.ui.company.CollectionResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanyFeedBackActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanySearchResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanyStyleActivity;
import lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivity;
import lorderel.wangxin.com.lorderel.ui.company.PositionAdmActivity;
import lorderel.wangxin.com.lorderel.ui.company.ReceivedResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.WebResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.YaoInterViewInfoActivity;
import lorderel.wangxin.com.lorderel.ui.company.YaoInterViewListActivity;

/** The company's screens on the stub server, logged in as a seeded company. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTest {

    /**
     * The stub server, used to build expected URLs and to edit its JSON data before a screen loads
     * it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the reset state and the same login;
        // tests that need another company log in again themselves.
        TestSupport.reset();
        server = TestSupport.server();
        TestSupport.login("13900000001");
    }

    /**
     * Polls until the activity's R.id.receivedListView holds exactly count items; most company
     * screens here use that id for their main list.
     */
    private static void waitRows(Activity activity, int count) {
        TestSupport.waitFor(() -> rows(activity, R.id.receivedListView).size() == count);
    }

    /** Taps view id (0: the row itself) of list row index. */
    private static void tap(Activity activity, int list, int index, int id) {
        // Id 0 clicks the row view itself; any other id clicks that child inside the row, such as
        // R.id.tv_offline for a position's offline button.
        View row = row(activity, list, index);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    @Test
    public void searchFollowsTheFiltersAndOpensTheResume() throws Exception {
        // Writes the city code into the app's preferences before the screen opens, so the screen
        // finds it when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("lorderel", Context.MODE_PRIVATE).edit()
                .putString(RuntimeEnvironment.getApplication().getString(R.string.sp_save_cityCode), "330100").commit();
        CompanySearchResumeActivity activity = open(CompanySearchResumeActivity.class, new Intent());
        // With no filter chosen the search returns three resumes; the city list fills by its own
        // request, and the salary list has five rows.
        waitRows(activity, 3);
        TestSupport.waitFor(() -> rows(activity, R.id.rv_city).size() == 3);
        assertEquals(5, rows(activity, R.id.rv_salary).size());
        activity.titleRighttv.performClick();

        tap(activity, R.id.rv_edu, 2, 0); // 大专
        // Education row 2 narrows the results to one resume; tapping row 3 next replaces that
        // choice instead of adding to it, leaving two.
        TestSupport.waitFor(() -> rows(activity, R.id.receivedListView).size() == 1);
        assertEquals("李雨桐", ((CompanySearchResumeBean.ListBean) rows(activity, R.id.receivedListView).get(0)).aac003);
        tap(activity, R.id.rv_edu, 3, 0); // 本科 instead
        waitRows(activity, 2);
        tap(activity, R.id.rv_city, 1, 0); // 宁波市
        TestSupport.waitFor(() -> rows(activity, R.id.receivedListView).size() == 1);
        // The chosen city also shows as a label over the results.
        assertEquals("城市：宁波市", text(activity, R.id.tv_city_filter));
        tap(activity, R.id.rv_sex, 1, 0); // 女: no one left
        // With no match left, the empty view shows in place of the list.
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_list_null).getVisibility() == View.VISIBLE);
        Thread.sleep(250); // a row takes one tap in 200 ms
        tap(activity, R.id.rv_sex, 1, 0); // 女 again drops it
        // Tapping the checked sex row again clears that filter, bringing back the one resume that
        // matches city and education.
        waitRows(activity, 1);

        // Opening a result starts WebResumeActivity; Robolectric does not launch it, so the test
        // takes the started Intent and opens it itself.
        tap(activity, R.id.receivedListView, 0, 0);
        Intent intent = started(activity);
        assertEquals(WebResumeActivity.class.getName(), intent.getComponent().getClassName());
        WebResumeActivity web = open(WebResumeActivity.class, intent);
        // The web view loads resume p3 from the stub server; opened from search, the resume has no
        // feedback button, unlike from received resumes below.
        assertEquals(server.url() + "resume/p3", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.btn_feedback).getVisibility());
    }

    @Test
    public void filterRowsToggleTheirOwnItems() {
        CompanySearchResumeActivity activity = open(CompanySearchResumeActivity.class, new Intent());
        TestSupport.waitFor(() -> rows(activity, R.id.rv_sex).size() > 0);
        activity.titleRighttv.performClick();
        // Row 1 of each filter list is tapped and must then be checked in that same list, so a tap
        // that marks another list's item fails.
        for (int list : new int[]{R.id.rv_salary, R.id.rv_edu, R.id.rv_exp, R.id.rv_work_type, R.id.rv_sex}) {
            tap(activity, list, 1, 0);
            assertTrue(((CodeNameAndCodeValueBean) rows(activity, list).get(1)).isChecked());
        }
    }

    @Test
    public void reloadedResumeRowsShowTheFieldsTheirItemHas() throws Exception {
        CollectionResumeActivity collected = open(CollectionResumeActivity.class, new Intent());
        TestSupport.waitFor(() -> rows(collected, R.id.receivedListView).size() > 0);
        // Checks tv_workExp against the eec103 field as rows are rebound; the search screen is
        // checked the same way with acb21i and tv_salary.
        hidesAndShowsAgain(collected, R.id.receivedListView, "eec103", R.id.tv_workExp);
        CompanySearchResumeActivity search = open(CompanySearchResumeActivity.class, new Intent());
        waitRows(search, 3);
        hidesAndShowsAgain(search, R.id.receivedListView, "acb21i", R.id.tv_salary);
    }

    /**
     * The drawable now set in image view id of the list's first row; null once the row has cleared
     * its picture.
     */
    private static Object picture(Activity activity, int list, int id) {
        return ((ImageView) row(activity, list, 0).findViewById(id)).getDrawable();
    }

    /** A row rebound for an item without a picture drops the one it showed. */
    private static void dropsThePicture(Activity activity, String field, int id) throws Exception {
        // Waits until the first row's picture has loaded before blanking its path field and
        // rebinding, so the null check below proves the row dropped a picture it showed.
        TestSupport.waitFor(() -> rows(activity, R.id.receivedListView).size() > 0
                && picture(activity, R.id.receivedListView, id) != null);
        rebind(activity, R.id.receivedListView, field, "");
        assertNull(picture(activity, R.id.receivedListView, id));
    }

    @Test
    public void reloadedRowsWithoutAPictureDropTheLastOne() throws Exception {
        // Resume search, interview list and company style rows are checked alike, each with the
        // field holding its picture path.
        dropsThePicture(open(CompanySearchResumeActivity.class, new Intent()), "file_rel_path", R.id.iv_userHead);
        dropsThePicture(open(YaoInterViewListActivity.class, new Intent().putExtra("ecd001", "c1")), "file_rel_path", R.id.iv_interview_head);
        dropsThePicture(open(CompanyStyleActivity.class, new Intent()), "path", R.id.iv_style);
    }

    @Test
    public void receivedResumeGetsItsFeedback() {
        ReceivedResumeActivity list = open(ReceivedResumeActivity.class, new Intent());
        waitRows(list, 2);
        // The first received resume is application ce2, whose feedback is set below.
        assertEquals("ce2", ((ReceivedResumeBean.ListBean) rows(list, R.id.receivedListView).get(0)).eec034);
        tap(list, R.id.receivedListView, 0, 0);
        WebResumeActivity web = open(WebResumeActivity.class, started(list));
        assertEquals(server.url() + "resume/p2", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        click(web, R.id.btn_feedback);
        // The feedback screen is started for a result with request code 60, which the web screen
        // gets back at the end.
        ShadowActivity.IntentForResult forResult = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(60, forResult.requestCode);
        CompanyFeedBackActivity feedback;
        synchronized (server) { // the server answers one request at a time: the options wait for the tap
            feedback = open(CompanyFeedBackActivity.class, forResult.intent);
            click(feedback, R.id.fdbk_result); // nothing to pick yet
        }
        // Sending before a result is chosen only shows a toast.
        click(feedback, R.id.send_fd);
        assertEquals("请选择反馈结果", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // ECC095 loaded
        click(feedback, R.id.fdbk_result);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Picking option 0 puts that result on the field.
        shadowOf(picker).clickOnItem(0);
        assertEquals("通知面试", text(feedback, R.id.fdbk_result));
        click(feedback, R.id.send_fd);
        // A chosen result still needs a reason text before the send goes through.
        assertEquals("反馈原因不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) feedback.findViewById(R.id.et_fd_context)).setText("经验符合");
        click(feedback, R.id.send_fd);
        // A successful send finishes the screen with result code 60 and stores ecc095 "01" on
        // application ce2 in the server data.
        TestSupport.waitFor(feedback::isFinishing);
        assertEquals(60, shadowOf(feedback).getResultCode());
        assertEquals("01", find("applies", "eec034", "ce2").get("ecc095").getAsString());

        // Handing that result back to the web screen hides its feedback button.
        shadowOf(web).receiveResult(forResult.intent, 60, shadowOf(feedback).getResultIntent());
        assertEquals(View.GONE, web.findViewById(R.id.btn_feedback).getVisibility());
    }

    @Test
    public void collectedResumesPageToTheLastPageAndAnotherCompanyHasNone() {
        // Adds eleven collections for company c1, spread over resumes p1 to p3 by i % 3, on top of
        // the seeded ones before the screen loads.
        JsonArray collects = server.db.getAsJsonArray("collects");
        for (int i = 10; i < 21; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("ecd001", "c1");
            c.addProperty("eec001", "p" + (1 + i % 3));
            c.addProperty("aae036", "2024-04-" + i + " 08:00:00");
            collects.add(c);
        }
        CollectionResumeActivity activity = open(CollectionResumeActivity.class, new Intent());
        // The first page holds ten rows.
        waitRows(activity, 10);
        // A 400-pixel-tall layout lets the long scroll reach the last row and ask for the next
        // page.
        layout(activity, 400);
        ((RecyclerView) activity.findViewById(R.id.receivedListView)).scrollBy(0, 5000);
        // The second page brings the total to twelve, and a toast reports that no more data is
        // left.
        waitRows(activity, 12);
        assertEquals(activity.getString(R.string.toast_no_more_data), ShadowToast.getTextOfLatestToast());

        // The company of this login has no collections, so its screen shows the empty view.
        TestSupport.login("13900000002");
        CollectionResumeActivity none = open(CollectionResumeActivity.class, new Intent());
        TestSupport.waitFor(() -> none.findViewById(R.id.ll_list_null).getVisibility() == View.VISIBLE);
    }

    private static String first(Activity activity) {
        // The ecd200 id of the first position in the list.
        return ((PositionAdmBean.ListBean) rows(activity, R.id.receivedListView).get(0)).ecd200;
    }

    @Test
    public void positionActionsMoveThePositions() {
        PositionAdmActivity activity = open(PositionAdmActivity.class, new Intent());
        waitRows(activity, 2);
        assertEquals("j1", first(activity));
        // Taking j1 offline removes it from this list, leaving j2 first.
        tap(activity, R.id.receivedListView, 0, R.id.tv_offline);
        TestSupport.waitFor(() -> rows(activity, R.id.receivedListView).size() == 1);
        assertEquals("j2", first(activity));

        // The other tab now lists j1 ahead of j3.
        click(activity, R.id.tv_tab_not);
        waitRows(activity, 2);
        assertEquals("j1", first(activity));
        tap(activity, R.id.receivedListView, 1, R.id.tv_release); // j3
        waitRows(activity, 1);
        tap(activity, R.id.receivedListView, 0, R.id.tv_del); // j1
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_list_null).getVisibility() == View.VISIBLE);
        // Deleting removes j1 from the server data, not only from the list.
        assertNull(find("positions", "ecd200", "j1"));

        // Back on the first tab, j3 now leads and j2 follows.
        click(activity, R.id.tv_tab_release);
        waitRows(activity, 2);
        assertEquals("j3", first(activity));
        tap(activity, R.id.receivedListView, 1, R.id.tv_top); // j2
        TestSupport.waitFor(() -> "j2".equals(first(activity)));
        // Refreshing j2 changes its ecd210 on the server from the seeded value.
        tap(activity, R.id.receivedListView, 0, R.id.tv_refresh);
        TestSupport.waitFor(() -> !"2024-05-05 14:00:00".equals(find("positions", "ecd200", "j2").get("ecd210").getAsString()));
    }

    @Test
    public void savedInterviewUpdatesTheList() {
        // Company c1's interview list holds one invitation.
        YaoInterViewListActivity list = open(YaoInterViewListActivity.class, new Intent().putExtra("ecd001", "c1"));
        waitRows(list, 1);
        tap(list, R.id.receivedListView, 0, 0);
        ShadowActivity.IntentForResult forResult = shadowOf(list).getNextStartedActivityForResult();
        // Request code 61 ties the edit screen's result back to this list.
        assertEquals(61, forResult.requestCode);
        YaoInterViewInfoActivity info = open(YaoInterViewInfoActivity.class, forResult.intent);
        assertEquals("张晓明", text(info, R.id.tv_interview_Name));
        ((TextView) info.findViewById(R.id.et_time)).setText("2024-06-01 09:30");
        click(info, R.id.btn_save);
        // With only the time filled in, saving is refused with a toast asking for both time and
        // place.
        TestSupport.waitFor(() -> "请填写面试时间和地点".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) info.findViewById(R.id.et_address)).setText("文三路100号");
        click(info, R.id.btn_save);
        TestSupport.waitFor(info::isFinishing);

        // Delivering the result makes the list reload, so its first row shows the saved time.
        shadowOf(list).receiveResult(forResult.intent, 61, null);
        TestSupport.waitFor(() -> "2024-06-01 09:30".equals(((YaoInterViewBean.ListBean) rows(list, R.id.receivedListView).get(0)).eec122));
    }

    @Test
    public void companyStyleOpensAndDeletesAFile() {
        CompanyStyleActivity activity = open(CompanyStyleActivity.class, new Intent());
        // The company style list has two files; tapping the first starts WebStringActivity with
        // the stub server's URL for s2.
        waitRows(activity, 2);
        tap(activity, R.id.receivedListView, 0, 0);
        Intent intent = started(activity);
        assertEquals(WebStringActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.url() + "style/s2", intent.getStringExtra("url"));
        // The delete control in the same row removes s2 from both the list and the server data.
        tap(activity, R.id.receivedListView, 0, R.id.ll_delStyle);
        waitRows(activity, 1);
        assertNull(find("styles", "bus_uuid", "s2"));
    }

    /**
     * Opens the main screen, switches to the me tab and waits until the company name has loaded.
     */
    private static MainActivity meTab() {
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.tab_me);
        TestSupport.waitFor(() -> ((TextView) main.findViewById(R.id.companyname)).length() > 0);
        return main;
    }

    @Test
    public void meTabShowsTheCompanyAndOpensItsItems() {
        // With the stored company id removed, loading the me tab must save it again as c1.
        RuntimeEnvironment.getApplication().getSharedPreferences("lorderel", Context.MODE_PRIVATE).edit()
                .remove(RuntimeEnvironment.getApplication().getString(R.string.sp_save_ecd001)).commit();
        MainActivity main = meTab();
        assertEquals("91330100MA2A000011", text(main, R.id.companycardId));
        assertEquals("c1", main.sp.getString(main.getString(R.string.sp_save_ecd001), ""));
        // The company item opens the company info screen, and the first company item starts resume
        // search.
        click(main, R.id.ll_companyList);
        MeCompanyInfoActivity info = open(MeCompanyInfoActivity.class, started(main));
        assertEquals("杭州云帆科技有限公司", text(info, R.id.companyname));
        click(main, R.id.ll_company_1);
        assertEquals(CompanySearchResumeActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void blockedCompanyGetsTheDialogInsteadOfItsItems() {
        // The seeded company of this login is blocked, so the same item shows a dialog and starts
        // no screen.
        TestSupport.login("13900000002");
        MainActivity main = meTab();
        click(main, R.id.ll_company_1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(started(main));
    }
}
