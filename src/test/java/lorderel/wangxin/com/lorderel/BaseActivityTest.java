package lorderel.wangxin.com.lorderel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lorderel.wangxin.com.lorderel.ui.resume.ResumeSelfDescActivity;

/** BaseActivity's title bar, loading dialog and city lookup, through the self-evaluation screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static ResumeSelfDescActivity open(String selfDep) {
        Intent intent = new Intent().putExtra("selfDep", selfDep);
        return Robolectric.buildActivity(ResumeSelfDescActivity.class, intent).setup().get();
    }

    @Test
    public void titleBarIsFilledAndBackFinishesAnEmptyEditor() {
        ResumeSelfDescActivity activity = open(null);
        assertEquals(activity.getString(R.string.job_wanted_self_evaluation), activity.titleCentertv.getText().toString());
        assertEquals("返回", activity.titleLefttv.getText().toString());
        assertEquals("保存", activity.titleRighttv.getText().toString());
        assertEquals(View.GONE, activity.titleLeftivUser.getVisibility());
        assertEquals(View.GONE, activity.titleRightivCommunity.getVisibility());

        activity.titleLefttv.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithTextAsksFirst() {
        ResumeSelfDescActivity activity = open("踏实肯干");
        activity.titleLefttv.performClick();
        assertFalse(activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.sumbit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingDialogCityCodeAndLogin() {
        ResumeSelfDescActivity activity = open(null);
        activity.showProgress(true, "加载中");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        activity.disMisLoad();
        assertFalse(loading.isShowing());

        activity.initData("宁波市");
        assertEquals("330200", activity.sp.getString(activity.getString(R.string.sp_save_cityCode), ""));

        TestSupport.login("13900000002");
        assertEquals("c2", activity.sp.getString(activity.getString(R.string.sp_save_ecd001), ""));
        assertTrue(activity.sp.getBoolean(activity.getString(R.string.sp_save_islogin), false));
    }
}
