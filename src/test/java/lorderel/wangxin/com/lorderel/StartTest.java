/*
 * Runs the app from a real start on StartApp's activity stack, with clicks addressed by view name,
 * and checks the home tab for a job seeker and for a company, the city picker and the SMS login.
 * Each test resets the stub server and preferences first; home() launches MainActivity and waits
 * until its list is loaded. The location fix comes from the lorderel.location property, which
 * TestSupport.server() sets to "30.27,120.15,杭州市" unless it is already set. Flows go through
 * top(), the activity now in front, and until(), which waits for a condition.
 */
package lorderel.wangxin.com.lorderel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lorderel.wangxin.com.lorderel.adapter.TestLoopAdapter;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;
import lorderel.wangxin.com.lorderel.ui.MainActivity;
import lorderel.wangxin.com.lorderel.ui.PositionInfoActivity;
import lorderel.wangxin.com.lorderel.ui.ProvinceActivity;
import lorderel.wangxin.com.lorderel.ui.ProvinceCityActivity;
import lorderel.wangxin.com.lorderel.ui.company.WebResumeActivity;

import static lorderel.stub.StartApp.click;
import static lorderel.stub.StartApp.settle;
import static lorderel.stub.StartApp.texts;
import static lorderel.stub.StartApp.top;
import static lorderel.stub.StartApp.until;
import static lorderel.wangxin.com.lorderel.TestSupport.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The start, the home tab for both kinds of user, the city picker and the login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Reads the app's "lorderel" preferences by a string-resource key, "" when the key is absent.
     */
    private static String pref(Activity a, int key) {
        return a.getSharedPreferences("lorderel", Context.MODE_PRIVATE).getString(a.getString(key), "");
    }

    /**
     * Types into the screen now in front, so it must be called while that screen is on top.
     */
    private static void type(int id, String text) {
        ((EditText) top().findViewById(id)).setText(text);
    }

    @Test
    public void opensOnHomeWithTheFixAndSwitchesTabs() {
        MainActivity main = home();
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(0, pager.getCurrentItem());
        // "30.27" is the latitude part of the default lorderel.location value, and 杭州市 its city
        // part.
        assertEquals("30.27", main.sp.getString("Latitude", ""));
        assertEquals("杭州市", pref(main, R.string.new_city));
        assertEquals("杭州市", ((TextView) main.findViewById(R.id.tv_citys)).getText().toString());
        click("tab_service");
        // Tab indexes here: service is page 2 and me is page 3.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(texts(main).contains("政策法规"));
        click("tab_me");
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_me).isSelected());
        assertTrue(texts(main).contains("收藏职位"));
    }

    @Test
    public void homeShowsBannerAndJobsAndOpensOne() {
        MainActivity main = home();
        RollPagerView roll = main.findViewById(R.id.rollPagerView);
        until(() -> ((ViewPager) roll.getChildAt(0)).getAdapter() != null);
        // The real count excludes the loop adapter's repeated pages: two seeded banners.
        assertEquals(2, ((TestLoopAdapter) ((ViewPager) roll.getChildAt(0)).getAdapter()).getRealCount());
        assertEquals(3, ((ListView) main.findViewById(R.id.lv_job_listView)).getAdapter().getCount());
        assertTrue(texts(main).contains("杭州云帆科技有限公司"));
        click("lv_job_listView#0");
        assertTrue(top() instanceof PositionInfoActivity);
        // The job's id reaches the detail screen as the ecd200 extra.
        assertEquals("j1", top().getIntent().getStringExtra("ecd200"));
    }

    @Test
    public void cityPickerSetsTheHomeCity() {
        MainActivity main = home();
        click("ll_chiose_city");
        assertTrue(top() instanceof ProvinceActivity);
        assertTrue(texts(top()).contains("浙江省"));
        click("listview_province#0");
        assertTrue(top() instanceof ProvinceCityActivity);
        until(() -> texts(top()).contains("温州市"));
        // Province row 0 then city row 1 picks 宁波市, which closes both picker screens and returns
        // to main with code 330200 saved.
        click("listview_city#1");
        assertSame(main, top());
        assertEquals("宁波市", ((TextView) main.findViewById(R.id.tv_citys)).getText().toString());
        assertEquals("330200", pref(main, R.string.sp_save_cityCode));
        click("ll_chiose_city");
        // nowProvince goes back to the located city, restoring 杭州市 and its code 330100.
        click("nowProvince");
        assertEquals("杭州市", ((TextView) main.findViewById(R.id.tv_citys)).getText().toString());
        assertEquals("330100", pref(main, R.string.sp_save_cityCode));
    }

    /**
     * The stub server stores the code sent for a phone on its account row; null means none was
     * sent yet.
     */
    private static String smsCode(String phone) {
        JsonObject account = TestSupport.find("accounts", "phone", phone);
        return account.has("smsCode") ? account.get("smsCode").getAsString() : null;
    }

    @Test
    public void meTabAsksForLoginThenOpensItsItem() {
        MainActivity main = home();
        click("tab_me");
        click("ll_job_collection");
        assertTrue(top() instanceof LoginActivity);
        type(R.id.et_phone, "13800000001");
        click("tv_getCode");
        until(() -> smsCode("13800000001") != null);
        String code = smsCode("13800000001");
        // Builds a wrong code by changing the first digit, '9' to '0' and any other to '9', so it
        // always differs; for 123456 it types 923456.
        type(R.id.et_code, code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1));
        click("btn_login");
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(top() instanceof LoginActivity);
        // A failed login must leave no userId in the preferences.
        assertEquals("", pref(main, R.string.sp_save_userId));
        type(R.id.et_code, code);
        click("btn_login");
        until(() -> top() == main);
        // A successful login writes the account's ids into the preferences, the same keys
        // TestSupport.login writes directly.
        assertEquals("u1", pref(main, R.string.sp_save_userId));
        assertEquals("1", pref(main, R.string.sp_save_usertype));
        assertEquals("b1", pref(main, R.string.sp_save_baseinfoid));
        assertEquals("p1", pref(main, R.string.sp_save_eec001));
        // Now logged in, the same item opens its own screen instead of the login.
        click("ll_job_collection");
        assertEquals("JobCollectionActivity", top().getClass().getSimpleName());
    }

    @Test
    public void aCompanyLoggingInFindsTheResumesAtHome() {
        MainActivity main = home();
        click("tab_me");
        click("ll_job_collection");
        type(R.id.et_phone, "13900000001");
        click("tv_getCode");
        until(() -> smsCode("13900000001") != null);
        type(R.id.et_code, smsCode("13900000001"));
        click("btn_login");
        until(() -> top() == main);
        // The resumes show only after returning to the home tab, once the company login has taken
        // effect.
        click("tab_main");
        until(() -> texts(main).contains("张晓明"));
    }

    @Test
    public void companyHomeShowsTheResumesOfTheCityAndOpensOne() throws Exception {
        TestSupport.login("13900000001");
        MainActivity main = home();
        until(() -> texts(main).contains("张晓明"));
        // Two resumes are expected, and the name checked next must not be among them.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.resumeRecycler)).getAdapter().getItemCount());
        assertFalse(texts(main).contains("王磊"));
        // Emptying row 0's ecc028 field hides tv_address, and restoring it shows the address
        // again.
        TestSupport.hidesAndShowsAgain(main, R.id.resumeRecycler, "ecc028", R.id.tv_address);
        click("resumeRecycler#0");
        assertTrue(top() instanceof WebResumeActivity);
        assertTrue(top().getIntent().getStringExtra("url").endsWith("resume/p1"));
    }

    @Test
    public void blockedCompanyGetsTheDialogInsteadOfTheSearch() {
        TestSupport.login("13900000002");
        MainActivity main = home();
        // The company name loads asynchronously; settle() then lets the remaining work finish
        // before the click.
        until(() -> ((TextView) main.findViewById(R.id.companyname)).length() > 0);
        settle();
        click("ll_company_ss");
        // The search screen must not open: main stays on top and a dialog naming the blocked
        // company is shown.
        assertSame(main, top());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(main).contains("宁波海舟贸易有限公司”已被停用"));
    }
}
