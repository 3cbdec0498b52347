/*
 * Robolectric tests for company c1's job fair screens against the stub server: the fair list,
 * applying for and cancelling a booth, the fair detail, a booth's positions and the booth guide.
 * Each test opens a screen, polls until its list fills, taps rows or their buttons, then checks
 * the views and the server's boothApplies data through find.
 */
package lorderel.wangxin.com.lorderel;

import static lorderel.wangxin.com.lorderel.TestSupport.find;
import static lorderel.wangxin.com.lorderel.TestSupport.hidesAndShowsAgain;
import static lorderel.wangxin.com.lorderel.TestSupport.layout;
import static lorderel.wangxin.com.lorderel.TestSupport.open;
import static lorderel.wangxin.com.lorderel.TestSupport.rebind;
import static lorderel.wangxin.com.lorderel.TestSupport.row;
import static lorderel.wangxin.com.lorderel.TestSupport.rows;
import static lorderel.wangxin.com.lorderel.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lorderel.stub.StubServer;
import lorderel.wangxin.com.lorderel.bean.company.AddTanweiBean;
import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.bean.company.TanWeiAdmBean;
import lorderel.wangxin.com.lorderel.ui.company.BoothQueryActivity;
import lorderel.wangxin.com.lorderel.ui.company.ChangeTanweiActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanyFairInfoActivity;
import lorderel.wangxin.com.lorderel.ui.company.TanWeiAdmActivity;
import lorderel.wangxin.com.lorderel.ui.company.TanWeiInfoActivity;
import lorderel.wangxin.com.lorderel.ui.company.TanWeiRecruitActivity;

/** The company's job fairs and booths on the stub server, as company c1. */
@RunWith(RobolectricTestRunner.class)
public class FairTest {

    private StubServer server;

    @Before
    public void setUp() {
        TestSupport.reset();
        server = TestSupport.server();
        TestSupport.login("13900000001");
    }

    /**
     * Opens c1's fair list and waits for the five seeded fairs, f1 to f5 in order.
     */
    private CompanyFairInfoActivity fairs() {
        CompanyFairInfoActivity activity = open(CompanyFairInfoActivity.class, new Intent().putExtra("ecd001", "c1"));
        TestSupport.waitFor(() -> rows(activity, R.id.tanweiListView).size() == 5);
        return activity;
    }

    /**
     * The bean behind row index, for fields the row does not display.
     */
    private static JobFairInfoBean.ListBean fair(Activity activity, int index) {
        return (JobFairInfoBean.ListBean) rows(activity, R.id.tanweiListView).get(index);
    }

    /** c1's booth application for the fair. */
    private static JsonObject apply(String ecd031) {
        // Matches both the fair id and the company, so another company's application for the same
        // fair is never returned.
        return find("boothApplies", "ecd031", ecd031, "ecd001", "c1");
    }

    private static Intent started(Activity activity, Class<?> type) {
        // Also asserts that the started Intent targets the expected activity before handing it to
        // open.
        Intent intent = TestSupport.started(activity);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void myFairsCancelABoothAndReload() throws Exception {
        CompanyFairInfoActivity activity = fairs();
        View f1 = row(activity, R.id.tanweiListView, 0);
        // f1 holds a booth for c1: its button offers cancelling and two booths are left.
        assertEquals("2099年春季人才招聘会", text(f1, R.id.tv_tanweiName));
        assertEquals("撤销", text(f1, R.id.tv_right));
        assertEquals("2", text(f1, R.id.tv_count));
        assertEquals(View.GONE, f1.findViewById(R.id.fl_out).getVisibility());
        // timed out (f4): the overlay, row disabled; finished (f5): its buttons disabled as well
        View f4 = row(activity, R.id.tanweiListView, 3);
        assertEquals(View.VISIBLE, f4.findViewById(R.id.fl_out).getVisibility());
        assertFalse(f4.isEnabled());
        assertFalse(row(activity, R.id.tanweiListView, 4).findViewById(R.id.tv_right).isEnabled());
        // Cancelling f1 turns its button back to apply, deletes c1's application and frees a
        // booth, raising the count from 2 to 3.
        f1.findViewById(R.id.ll_tanwei_right).performClick();
        TestSupport.waitFor(() -> "申请".equals(fair(activity, 0).isShow()));
        assertNull(apply("f1"));
        assertEquals("3", fair(activity, 0).leftnum);
        // a row reloaded from timed out to open again takes taps again
        String end = fair(activity, 0).acb30e_a;
        // rebind returns the row view: a past end time disables it, and restoring the saved end
        // time enables it again.
        assertFalse(rebind(activity, R.id.tanweiListView, "acb30e_a", "2020-06-01 16:00").isEnabled());
        assertTrue(rebind(activity, R.id.tanweiListView, "acb30e_a", end).isEnabled());
    }

    @Test
    public void startedFairRefusesTheCancel() {
        CompanyFairInfoActivity activity = fairs();
        // f2 carries flag1 "1", so the cancel is refused with a toast and the application stays in
        // the server data.
        assertEquals("1", fair(activity, 1).flag1);
        row(activity, R.id.tanweiListView, 1).findViewById(R.id.ll_tanwei_right).performClick();
        TestSupport.waitFor(() -> "您好，当前招聘会已经开始不能撤销摊位！".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(apply("f2"));
    }

    @Test
    public void fairsPageToTheNextPageAndShowTheEmptyView() {
        // Eight copies of f3 with new ids bring the list to thirteen fairs, past the first page of
        // ten.
        JsonArray fairs = server.db.getAsJsonArray("fairs");
        for (int i = 0; i < 8; i++) {
            JsonObject more = fairs.get(2).getAsJsonObject().deepCopy();
            more.addProperty("ecd031", "m" + i);
            fairs.add(more);
        }
        CompanyFairInfoActivity activity = open(CompanyFairInfoActivity.class, new Intent().putExtra("ecd001", "c1"));
        TestSupport.waitFor(() -> rows(activity, R.id.tanweiListView).size() == 10);
        // An 800-pixel-tall layout lets the long scroll reach the bottom and load the last three
        // fairs.
        layout(activity, 800);
        activity.findViewById(R.id.tanweiListView).scrollBy(0, 100000);
        TestSupport.waitFor(() -> rows(activity, R.id.tanweiListView).size() == 13);
        // The thirteenth row is a fair bean like the others.
        assertTrue(rows(activity, R.id.tanweiListView).get(12) instanceof JobFairInfoBean.ListBean);

        // JsonObject.add replaces the existing fairs array with an empty one, so the next screen
        // gets nothing and shows the empty view.
        server.db.add("fairs", new JsonArray());
        CompanyFairInfoActivity none = open(CompanyFairInfoActivity.class, new Intent().putExtra("ecd001", "c1"));
        TestSupport.waitFor(() -> none.findViewById(R.id.ll_list_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void applyForABoothTakenOnesOnlyToast() {
        CompanyFairInfoActivity list = fairs();
        View f3 = row(list, R.id.tanweiListView, 2);
        // f3 has no booth for c1, so its button offers applying and starts the booth picker.
        assertEquals("申请", text(f3, R.id.tv_right));
        f3.findViewById(R.id.ll_tanwei_right).performClick();
        ChangeTanweiActivity activity = open(ChangeTanweiActivity.class, started(list, ChangeTanweiActivity.class));
        TestSupport.waitFor(() -> rows(activity, R.id.tanweiGrid).size() == 4);
        // The picker shows four booths, three of them free.
        assertEquals("剩余摊位 3 / 4", text(activity, R.id.tv_tanweiCount));

        row(activity, R.id.tanweiGrid, 0).performClick(); // C01, taken by c2
        TestSupport.waitFor(() -> "不能选择已选摊位".equals(ShadowToast.getTextOfLatestToast()));

        row(activity, R.id.tanweiGrid, 2).performClick(); // C03
        AddTanweiBean.Cd36Bean c03 = (AddTanweiBean.Cd36Bean) rows(activity, R.id.tanweiGrid).get(2);
        // A tap on a free booth checks it and marks its cell with a tick.
        TestSupport.waitFor(c03::isChecked);
        assertEquals("√", text(row(activity, R.id.tanweiGrid, 2), R.id.textView));
        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(activity::isFinishing);
        // Submitting finishes the picker and records C03 as c1's booth for f3.
        assertEquals("C03", apply("f3").get("acb320").getAsString());

        // The list does not update by itself; a manual refresh then shows f3 with the cancel
        // button.
        list.onRefresh();
        TestSupport.waitFor(() -> "撤销".equals(fair(list, 2).isShow()));
    }

    @Test
    public void rowOpensTheFairDetail() {
        CompanyFairInfoActivity list = fairs();
        // Tapping the row itself opens the fair detail, which reports the booth as applied for and
        // lists booths with their companies.
        row(list, R.id.tanweiListView, 0).performClick();
        TanWeiInfoActivity activity = open(TanWeiInfoActivity.class, started(list, TanWeiInfoActivity.class));
        TestSupport.waitFor(() -> "2099年春季人才招聘会".equals(text(activity, R.id.tv_fairName)));
        assertEquals("已申请摊位", text(activity, R.id.tv_fairState));
        assertTrue(text(activity, R.id.tv_fairBooths).contains("A02  宁波海舟贸易有限公司"));
    }

    @Test
    public void boothPositionsMoveBetweenTheLists() throws Exception {
        CompanyFairInfoActivity list = fairs();
        // The left part of f1's row opens the booth's positions: one on the booth and two not yet
        // on it.
        row(list, R.id.tanweiListView, 0).findViewById(R.id.ll_tanwei_left).performClick();
        TanWeiAdmActivity activity = open(TanWeiAdmActivity.class, started(list, TanWeiAdmActivity.class));
        TestSupport.waitFor(() -> rows(activity, R.id.selListView).size() == 1 && rows(activity, R.id.noSelListView).size() == 2);
        assertEquals("删除", text(row(activity, R.id.selListView, 0), R.id.stick));
        View add = row(activity, R.id.noSelListView, 0);
        assertEquals("增加", text(add, R.id.stick));
        add.findViewById(R.id.stick).performClick(); // j2 测试工程师
        TestSupport.waitFor(() -> rows(activity, R.id.selListView).size() == 2 && rows(activity, R.id.noSelListView).size() == 1);
        // Adding j2 moves it across and stores two positions on c1's application for f1.
        assertEquals(2, apply("f1").getAsJsonArray("positions").size());

        row(activity, R.id.selListView, 0).findViewById(R.id.stick).performClick(); // j1 off the booth
        TestSupport.waitFor(() -> rows(activity, R.id.selListView).size() == 1);
        assertEquals("测试工程师", ((TanWeiAdmBean.ListBean) rows(activity, R.id.selListView).get(0)).aaq001);
        // The remaining row is also checked for tv_jobMoney as it is rebound with and without
        // acb21i.
        hidesAndShowsAgain(activity, R.id.selListView, "acb21i", R.id.tv_jobMoney);
    }

    @Test
    public void boothQueryOpensTheGuide() throws Exception {
        BoothQueryActivity activity = open(BoothQueryActivity.class, new Intent().putExtra("ecd001", "c1"));
        // The booth query lists three fairs, each showing c1's booth number in its count field.
        TestSupport.waitFor(() -> rows(activity, R.id.receivedListView).size() == 3);
        View f1 = row(activity, R.id.receivedListView, 0);
        assertEquals("A01", text(f1, R.id.tv_count));
        f1.performClick();
        // Tapping a fair opens the guide, titled as the booth guide, with the fair state hidden.
        TanWeiRecruitActivity guide = open(TanWeiRecruitActivity.class, started(activity, TanWeiRecruitActivity.class));
        TestSupport.waitFor(() -> text(guide, R.id.tv_fairBooths).contains("A01  杭州云帆科技有限公司"));
        assertEquals("展位导览", guide.titleCentertv.getText().toString());
        assertEquals(View.GONE, guide.findViewById(R.id.tv_fairState).getVisibility());
        // The finish field alone switches the closed overlay on a rebound row.
        assertEquals(View.VISIBLE, rebind(activity, R.id.receivedListView, "finish", "1").findViewById(R.id.fl_out).getVisibility());
        assertEquals(View.GONE, rebind(activity, R.id.receivedListView, "finish", "0").findViewById(R.id.fl_out).getVisibility());
    }

    @Test
    public void isShowAndIsTimes() {
        // A fresh bean without ecd021, or with an empty one, offers applying, and any ecd021
        // offers cancelling; isTimes is true only when acb30e_a is a past time, false with none or
        // a far future one.
        JobFairInfoBean.ListBean bean = new JobFairInfoBean.ListBean();
        assertEquals("申请", bean.isShow());
        bean.ecd021 = "";
        assertEquals("申请", bean.isShow());
        bean.ecd021 = "a1";
        assertEquals("撤销", bean.isShow());
        assertFalse(bean.isTimes());
        bean.acb30e_a = "2020-06-01 16:00";
        assertTrue(bean.isTimes());
        bean.acb30e_a = "2099-12-31 17:00";
        assertFalse(bean.isTimes());
    }
}
