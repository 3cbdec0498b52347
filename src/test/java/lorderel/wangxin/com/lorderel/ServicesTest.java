/*
 * Drives the services tab, its article lists, company notices, settings and mailbox through
 * Robolectric against the shared stub server. Each test starts from TestSupport.reset(), which
 * reloads the server's seed and clears the preferences, so tests that change the server's data or
 * the login leave nothing behind. The screens are built on their own with TestSupport.open. A test
 * follows a click by reading the next started Intent and opening that screen itself, so a flow
 * crosses screens one Intent at a time.
 */
package lorderel.wangxin.com.lorderel;

import static lorderel.wangxin.com.lorderel.TestSupport.click;
import static lorderel.wangxin.com.lorderel.TestSupport.layout;
import static lorderel.wangxin.com.lorderel.TestSupport.open;
import static lorderel.wangxin.com.lorderel.TestSupport.row;
import static lorderel.wangxin.com.lorderel.TestSupport.rows;
import static lorderel.wangxin.com.lorderel.TestSupport.started;
import static lorderel.wangxin.com.lorderel.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lorderel.stub.StubServer;
import lorderel.wangxin.com.lorderel.bean.NewListBean;
import lorderel.wangxin.com.lorderel.ui.InformationListActivity;
import lorderel.wangxin.com.lorderel.ui.MainActivity;
import lorderel.wangxin.com.lorderel.ui.OpinionFeedbackWeActivity;
import lorderel.wangxin.com.lorderel.ui.WebStringActivity;
import lorderel.wangxin.com.lorderel.ui.company.NewsNoticeActivity;
import lorderel.wangxin.com.lorderel.ui.company.SettingActivity;

/** The services tab on the stub server, its articles, company notices, settings and the mailbox. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Same instance as TestSupport.server(); its url() is the base every expected article link is
     * built on.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Must run first: it restores the seeded tables and empties the preferences, and a
        // leftover login would change what the grid shows.
        TestSupport.reset();
        server = TestSupport.server();
    }

    /** The services tab's grid of who is logged in (phone, or "" for nobody). */
    private static GridView grid(String phone) {
        // An empty phone skips the login, leaving the preferences cleared by reset, so the grid is
        // built as seen by nobody.
        if (!phone.isEmpty()) TestSupport.login(phone);
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.tab_service);
        // Without a layout pass the GridView has no child views, and getChildAt in the tests would
        // return null; 2400 px is tall enough for child 6.
        layout(main, 2400);
        return main.findViewById(R.id.gridView);
    }

    @Test
    public void servicesGridOpensACategoryAndAnArticle() {
        GridView grid = grid("13800000001");
        // Clicks position 0 with id 0, the first category in the grid.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent intent = started((Activity) grid.getContext());
        assertEquals(InformationListActivity.class.getName(), intent.getComponent().getClassName());
        // The category's position travels as the noteId extra; -1 as default makes a missing extra
        // fail the check.
        assertEquals(0, intent.getIntExtra("noteId", -1));

        InformationListActivity list = open(InformationListActivity.class, intent);
        assertEquals("政策法规", list.titleCentertv.getText().toString());
        // The list loads from the stub server on the main looper, so the test waits for the seeded
        // four articles before reading them.
        TestSupport.waitFor(() -> rows(list, R.id.receivedListView).size() == 4);
        assertEquals("关于进一步做好稳就业工作的通知", ((NewListBean.ListBean) rows(list, R.id.receivedListView).get(0)).f_titleX);
        row(list, R.id.receivedListView, 0).performClick();
        intent = started(list);
        assertEquals(WebStringActivity.class.getName(), intent.getComponent().getClassName());
        WebStringActivity web = open(WebStringActivity.class, intent);
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // The article screen loads a page on the stub server, here its article/a1 path, rather
        // than local HTML.
        assertEquals(server.url() + "article/a1", url);
    }

    @Test
    public void rowLayoutFollowsImagesAndVideo() throws Exception {
        InformationListActivity list = open(InformationListActivity.class, new Intent().putExtra("noteId", 0));
        TestSupport.waitFor(() -> rows(list, R.id.receivedListView).size() == 4);
        // Expected visibility of each row's three layout groups, ll_new1 to ll_new3; rows 0 and 1
        // use the first group, row 2 the second, row 3 the third.
        int[][] shown = {{View.VISIBLE, View.GONE, View.GONE}, {View.VISIBLE, View.GONE, View.GONE},
                {View.GONE, View.VISIBLE, View.GONE}, {View.GONE, View.GONE, View.VISIBLE}};
        int[] ids = {R.id.ll_new1, R.id.ll_new2, R.id.ll_new3};
        for (int i = 0; i < 4; i++) {
            View row = row(list, R.id.receivedListView, i);
            for (int k = 0; k < 3; k++) {
                assertEquals("row " + i + " group " + k, shown[i][k], row.findViewById(ids[k]).getVisibility());
            }
        }
        // Row 0 starts with its image strip hidden while row 1 shows one, so the strip depends on
        // the item and not on the position.
        assertEquals(View.GONE, row(list, R.id.receivedListView, 0).findViewById(R.id.ll_img).getVisibility());
        assertEquals(View.VISIBLE, row(list, R.id.receivedListView, 1).findViewById(R.id.ll_img).getVisibility());
        assertEquals("政策解读：灵活就业人员参保指南", text(row(list, R.id.receivedListView, 3), R.id.tv_content3));
        // Gives row 0 a one-image list and rebinds it; the strip that was GONE above must now be
        // VISIBLE.
        View a1 = TestSupport.rebind(list, R.id.receivedListView, "imageListX", Collections.singletonList(server.url() + "img/a2.png"));
        assertEquals(View.VISIBLE, a1.findViewById(R.id.ll_img).getVisibility());
    }

    @Test
    public void gridShowsNoticesOnlyForACompany() {
        // Child 6 is the notices cell: hidden with nobody logged in and, below, for the 138
        // account, shown only for the 139 company account.
        assertEquals(View.GONE, grid("").getChildAt(6).findViewById(R.id.ll_news).getVisibility());
        // Clears the preferences between the three grids so each login stands alone.
        TestSupport.reset();
        assertEquals(View.GONE, grid("13800000001").getChildAt(6).findViewById(R.id.ll_news).getVisibility());
        TestSupport.reset();
        GridView grid = grid("13900000001");
        assertEquals("通知公告", text(grid.getChildAt(6), R.id.tv_service));
        assertEquals(View.VISIBLE, grid.getChildAt(6).findViewById(R.id.ll_news).getVisibility());
        grid.performItemClick(grid.getChildAt(6), 6, 6);
        assertEquals(NewsNoticeActivity.class.getName(), started((Activity) grid.getContext()).getComponent().getClassName());
    }

    @Test
    public void companyNoticesPageAndOpen() {
        TestSupport.login("13900000001");
        // Appends ten copies of the first seeded notice, each with its own publish date, so the
        // company has more notices than one page holds.
        for (int i = 10; i < 20; i++) {
            JsonObject n = server.db.getAsJsonArray("notices").get(0).getAsJsonObject().deepCopy();
            n.addProperty("f_publish_date", "2024-04-" + i);
            server.db.getAsJsonArray("notices").add(n);
        }
        NewsNoticeActivity list = open(NewsNoticeActivity.class, new Intent());
        // The first page holds ten rows; the check on 13 below shows the rest come only after
        // scrolling.
        TestSupport.waitFor(() -> rows(list, R.id.receivedListView).size() == 10);
        // The first row is expected to be a seeded notice, not one of the copies.
        assertEquals("关于参加2099年春季人才招聘会的通知", ((NewListBean.ListBean) rows(list, R.id.receivedListView).get(0)).f_titleX);
        row(list, R.id.receivedListView, 0).performClick();
        assertEquals(server.url() + "article/n1", started(list).getStringExtra("url"));
        // A 400 px high list can scroll, so scrolling 5000 px reaches the end and asks for the
        // next page.
        layout(list, 400);
        ((RecyclerView) list.findViewById(R.id.receivedListView)).scrollBy(0, 5000);
        TestSupport.waitFor(() -> rows(list, R.id.receivedListView).size() == 13);
        // After the last page the list shows the no-more-data toast.
        assertEquals(list.getString(R.string.toast_no_more_data), ShadowToast.getTextOfLatestToast());

        // Switches the login straight to the second company without reset; it has no notices, so
        // the empty view must appear.
        TestSupport.login("13900000002");
        NewsNoticeActivity none = open(NewsNoticeActivity.class, new Intent());
        TestSupport.waitFor(() -> none.findViewById(R.id.ll_list_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void settingsShowAboutUsAndTheMailbox() {
        TestSupport.login("13900000001");
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.tab_me);
        // TestSupport.click sleeps 310 ms before each click, so this second click passes xUtils'
        // 300 ms guard.
        click(main, R.id.ll_company_set);
        Intent intent = started(main);
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());

        SettingActivity setting = open(SettingActivity.class, intent);
        // About-us data arrives asynchronously from the stub server, so the test waits for the
        // name rather than reading it at once.
        TestSupport.waitFor(() -> text(setting, R.id.tv_about_name).equals("lorderel 就业服务"));
        assertEquals("版本 1.0.0", text(setting, R.id.tv_about_version));
        TestSupport.waitFor(() -> rows(setting, R.id.mailListView).size() == 2);
        View row = row(setting, R.id.mailListView, 0);
        assertEquals("职位审核进度", text(row, R.id.tv_work_child));
        // Opening the second mailbox row leads to the detail screen; its title, type, content and
        // reply below come from that message.
        row(setting, R.id.mailListView, 1).performClick();
        intent = started(setting);
        assertEquals(OpinionFeedbackWeActivity.class.getName(), intent.getComponent().getClassName());

        OpinionFeedbackWeActivity mail = open(OpinionFeedbackWeActivity.class, intent);
        assertEquals("招聘会展位咨询", text(mail, R.id.tv_mail_title));
        assertEquals("咨询", text(mail, R.id.tv_mail_type));
        assertEquals("春季招聘会还能增加展位吗？", text(mail, R.id.tv_mail_content));
        assertEquals("可在展位管理中申请，剩余展位以页面为准。", text(mail, R.id.tv_mail_reply));
    }
}
