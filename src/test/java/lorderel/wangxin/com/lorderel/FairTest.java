package lorderel.wangxin.com.lorderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

/** Issue 8: the company's job fairs and booths on the stub server, as company c1. */
@RunWith(RobolectricTestRunner.class)
public class FairTest {

    private StubServer server;

    @Before
    public void setUp() {
        TestSupport.reset();
        server = TestSupport.server();
        TestSupport.login("13900000001");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<?> rows(Activity activity, int list) {
        return ((MultiTypeAdapter) ((RecyclerView) activity.findViewById(list)).getAdapter()).getItems();
    }

    /** The view of row index, laid out. */
    private static View row(Activity activity, int list, int index) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(index).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private CompanyFairInfoActivity fairs() {
        CompanyFairInfoActivity activity = open(CompanyFairInfoActivity.class, new Intent().putExtra("ecd001", "c1"));
        TestSupport.waitFor(() -> rows(activity, R.id.tanweiListView).size() == 5);
        return activity;
    }

    private static JobFairInfoBean.ListBean fair(Activity activity, int index) {
        return (JobFairInfoBean.ListBean) rows(activity, R.id.tanweiListView).get(index);
    }

    private JsonObject apply(String ecd031, String ecd001) {
        for (JsonElement e : server.db.getAsJsonArray("boothApplies")) {
            JsonObject o = e.getAsJsonObject();
            if (ecd031.equals(o.get("ecd031").getAsString()) && ecd001.equals(o.get("ecd001").getAsString())) return o;
        }
        return null;
    }

    private static Intent started(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void myFairsCancelABoothAndReload() {
        CompanyFairInfoActivity activity = fairs();
        View f1 = row(activity, R.id.tanweiListView, 0);
        assertEquals("2099年春季人才招聘会", text(f1, R.id.tv_tanweiName));
        assertEquals("撤销", text(f1, R.id.tv_right));
        assertEquals("2", text(f1, R.id.tv_count));
        assertEquals(View.GONE, f1.findViewById(R.id.fl_out).getVisibility());
        // timed out (f4) and finished (f5): the overlay, row disabled
        for (int i = 3; i < 5; i++) {
            View past = row(activity, R.id.tanweiListView, i);
            assertEquals(View.VISIBLE, past.findViewById(R.id.fl_out).getVisibility());
            assertFalse(past.isEnabled());
        }
        f1.findViewById(R.id.ll_tanwei_right).performClick();
        TestSupport.waitFor(() -> "申请".equals(fair(activity, 0).isShow()));
        assertEquals(null, apply("f1", "c1"));
        assertEquals("3", fair(activity, 0).leftnum);
    }

    @Test
    public void startedFairRefusesTheCancel() {
        CompanyFairInfoActivity activity = fairs();
        assertEquals("1", fair(activity, 1).flag1);
        row(activity, R.id.tanweiListView, 1).findViewById(R.id.ll_tanwei_right).performClick();
        TestSupport.waitFor(() -> "您好，当前招聘会已经开始不能撤销摊位！".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(apply("f2", "c1"));
    }

    @Test
    public void emptyListShowsTheEmptyView() {
        server.db.add("fairs", new JsonArray());
        CompanyFairInfoActivity activity = open(CompanyFairInfoActivity.class, new Intent().putExtra("ecd001", "c1"));
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_list_null).getVisibility() == View.VISIBLE);
    }

    @Test
    public void pagingLoadsTheNextPage() {
        JsonArray fairs = server.db.getAsJsonArray("fairs");
        for (int i = 0; i < 8; i++) {
            JsonObject more = fairs.get(2).getAsJsonObject().deepCopy();
            more.addProperty("ecd031", "m" + i);
            fairs.add(more);
        }
        CompanyFairInfoActivity activity = open(CompanyFairInfoActivity.class, new Intent().putExtra("ecd001", "c1"));
        TestSupport.waitFor(() -> rows(activity, R.id.tanweiListView).size() == 10);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        activity.findViewById(R.id.tanweiListView).scrollBy(0, 100000);
        TestSupport.waitFor(() -> rows(activity, R.id.tanweiListView).size() == 13);
        assertTrue(rows(activity, R.id.tanweiListView).get(12) instanceof JobFairInfoBean.ListBean);
    }

    @Test
    public void applyForABoothTakenOnesOnlyToast() {
        CompanyFairInfoActivity list = fairs();
        View f3 = row(list, R.id.tanweiListView, 2);
        assertEquals("申请", text(f3, R.id.tv_right));
        f3.findViewById(R.id.ll_tanwei_right).performClick();
        ChangeTanweiActivity activity = open(ChangeTanweiActivity.class, started(list, ChangeTanweiActivity.class));
        TestSupport.waitFor(() -> rows(activity, R.id.tanweiGrid).size() == 4);
        assertEquals("剩余摊位 3 / 4", ((TextView) activity.findViewById(R.id.tv_tanweiCount)).getText().toString());

        row(activity, R.id.tanweiGrid, 0).performClick(); // C01, taken by c2
        TestSupport.waitFor(() -> "不能选择已选摊位".equals(ShadowToast.getTextOfLatestToast()));

        row(activity, R.id.tanweiGrid, 2).performClick(); // C03
        AddTanweiBean.Cd36Bean c03 = (AddTanweiBean.Cd36Bean) rows(activity, R.id.tanweiGrid).get(2);
        TestSupport.waitFor(c03::isChecked);
        assertEquals("√", text(row(activity, R.id.tanweiGrid, 2), R.id.textView));
        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("C03", apply("f3", "c1").get("acb320").getAsString());

        list.onRefresh();
        TestSupport.waitFor(() -> "撤销".equals(fair(list, 2).isShow()));
    }

    @Test
    public void rowOpensTheFairDetail() {
        CompanyFairInfoActivity list = fairs();
        row(list, R.id.tanweiListView, 0).performClick();
        TanWeiInfoActivity activity = open(TanWeiInfoActivity.class, started(list, TanWeiInfoActivity.class));
        TestSupport.waitFor(() -> "2099年春季人才招聘会".equals(text(activity.getWindow().getDecorView(), R.id.tv_fairName)));
        View root = activity.getWindow().getDecorView();
        assertEquals("已申请摊位", text(root, R.id.tv_fairState));
        assertTrue(text(root, R.id.tv_fairBooths).contains("A02  宁波海舟贸易有限公司"));
    }

    @Test
    public void boothPositionsMoveBetweenTheLists() {
        CompanyFairInfoActivity list = fairs();
        row(list, R.id.tanweiListView, 0).findViewById(R.id.ll_tanwei_left).performClick();
        TanWeiAdmActivity activity = open(TanWeiAdmActivity.class, started(list, TanWeiAdmActivity.class));
        TestSupport.waitFor(() -> rows(activity, R.id.selListView).size() == 1 && rows(activity, R.id.noSelListView).size() == 2);
        assertEquals("删除", text(row(activity, R.id.selListView, 0), R.id.stick));
        View add = row(activity, R.id.noSelListView, 0);
        assertEquals("增加", text(add, R.id.stick));
        add.findViewById(R.id.stick).performClick(); // j2 测试工程师
        TestSupport.waitFor(() -> rows(activity, R.id.selListView).size() == 2 && rows(activity, R.id.noSelListView).size() == 1);
        assertEquals(2, apply("f1", "c1").getAsJsonArray("positions").size());

        row(activity, R.id.selListView, 0).findViewById(R.id.stick).performClick(); // j1 off the booth
        TestSupport.waitFor(() -> rows(activity, R.id.selListView).size() == 1);
        assertEquals("测试工程师", ((TanWeiAdmBean.ListBean) rows(activity, R.id.selListView).get(0)).aaq001);
    }

    @Test
    public void boothQueryOpensTheGuide() {
        BoothQueryActivity activity = open(BoothQueryActivity.class, new Intent().putExtra("ecd001", "c1"));
        TestSupport.waitFor(() -> rows(activity, R.id.receivedListView).size() == 3);
        View f1 = row(activity, R.id.receivedListView, 0);
        assertEquals("A01", text(f1, R.id.tv_count));
        f1.performClick();
        TanWeiRecruitActivity guide = open(TanWeiRecruitActivity.class, started(activity, TanWeiRecruitActivity.class));
        View root = guide.getWindow().getDecorView();
        TestSupport.waitFor(() -> text(root, R.id.tv_fairBooths).contains("A01  杭州云帆科技有限公司"));
        assertEquals("展位导览", guide.titleCentertv.getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.tv_fairState).getVisibility());
    }

    @Test
    public void isShowAndIsTimes() {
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
