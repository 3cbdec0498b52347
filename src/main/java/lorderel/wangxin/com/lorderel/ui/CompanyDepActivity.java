/*
 * Shows one company's details: onCreate reads the company bean, banner list and video extras from
 * the launching intent and fills text views, a looping image pager and an optional video player. A
 * click handler builds one Intent per tapped view: a dialer for the phone number, the company's
 * job list, or a map screen with the coordinates. Back presses and onPause both go through
 * JCVideoPlayer's static methods, so video playback is dealt with before the screen goes.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.TestLoopAdapter;
import lorderel.wangxin.com.lorderel.bean.CompanyInfoBean;
import lorderel.wangxin.com.lorderel.bean.MapCompanyInfo;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

/**
 * 公司简介 of a position or of a nearby company: "jobcd20" (CompanyInfoBean), "banner" (company
 * images), "video" and "videoImg" (null when there is no video).
 */
@ContentView(R.layout.activity_company_info)
public class CompanyDepActivity extends BaseActivity {

    @ViewInject(R.id.companyName)
    TextView companyName;
    @ViewInject(R.id.companyPeoValue)
    TextView companyPeoValue;
    @ViewInject(R.id.companyType)
    TextView companyType;
    @ViewInject(R.id.companyAdress)
    TextView companyAdress;
    @ViewInject(R.id.companyIphone)
    TextView companyIphone;
    @ViewInject(R.id.companyXZ)
    TextView companyXZ;
    @ViewInject(R.id.company_dep)
    TextView company_dep;
    @ViewInject(R.id.rollPagerView)
    RollPagerView mLoopViewPager;
    @ViewInject(R.id.jc_video)
    JCVideoPlayerStandard mJcVideoPlayerStandard;
    private CompanyInfoBean companyInfo;

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(view -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.position_company_head));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        // Precondition: callers put a CompanyInfoBean under "jobcd20"; every field read below and
        // in onClick depends on it.
        companyInfo = (CompanyInfoBean) getIntent().getSerializableExtra("jobcd20");
        company_dep.setText(companyInfo.ecc106);
        companyAdress.setText(companyInfo.aae006);
        companyIphone.setText(companyInfo.aae005);
        companyName.setText(companyInfo.aab004);
        companyPeoValue.setText(companyInfo.aab024);
        companyType.setText(companyInfo.aab019);
        companyXZ.setText(companyInfo.eab025);
        // The callers put a list of CompanyImgBean, which extends MapCompanyInfo.ImagesBean.
        List<MapCompanyInfo.ImagesBean> banner = (List<MapCompanyInfo.ImagesBean>) getIntent().getSerializableExtra("banner");
        // The pager advances every 3000 ms, i.e. every 3 s.
        mLoopViewPager.setPlayDelay(3000);
        mLoopViewPager.setAdapter(new TestLoopAdapter(mLoopViewPager, this, banner));
        String videoUrl = getIntent().getStringExtra("video");
        // isEmpty is true for both a null extra and an empty path, so either hides the player.
        if (TextUtils.isEmpty(videoUrl)) {
            mJcVideoPlayerStandard.setVisibility(View.GONE);
        } else {
            mJcVideoPlayerStandard.setUp(videoUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            // The thumbnail URL comes from the "videoImg" extra; Picasso loads it asynchronously
            // into the player's thumb view.
            Picasso.with(this).load(getIntent().getStringExtra("videoImg")).into(mJcVideoPlayerStandard.thumbImageView);
        }
    }

    @Event(value = {R.id.companyIphone, R.id.ll_companyJob, R.id.mapgoto}, type = View.OnClickListener.class)
    private void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.companyIphone:
                intent.setAction(Intent.ACTION_DIAL);
                // The number is whatever the phone view shows, trimmed, which onCreate set from
                // aae005; ACTION_DIAL opens the dialer without placing the call.
                intent.setData(Uri.parse("tel:" + companyIphone.getText().toString().trim()));
                break;
            case R.id.ll_companyJob:
                intent.setClass(this, CompanyJobActivity.class);
                // CompanyJobActivity loads its list from this "ecd001" extra.
                intent.putExtra("ecd001", companyInfo.ecd001);
                break;
            case R.id.mapgoto:
                // With either coordinate empty it toasts and returns before startActivity, so the
                // bare intent is never launched.
                if (TextUtils.isEmpty(companyInfo.gps_lon) || TextUtils.isEmpty(companyInfo.gps_lat)) {
                    ToastUtils.getInstans(this).show("该公司经纬度错误，暂时不能导航");
                    return;
                }
                intent.setClass(this, LonAndLatLocationActivity.class);
                intent.putExtra("lon", companyInfo.gps_lon);
                intent.putExtra("lat", companyInfo.gps_lat);
                intent.putExtra("company", companyInfo.aab004);
                break;
        }
        // Each case gives the intent an action or a target class, so this one call serves all
        // three views.
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // True means the player handled the key itself, so the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback once the screen is covered or left.
        JCVideoPlayer.releaseAllVideos();
    }
}
