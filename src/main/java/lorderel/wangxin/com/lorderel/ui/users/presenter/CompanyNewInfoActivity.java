/*
 * Shows details for one company, taken entirely from the launching Intent, and loads nothing from
 * the network. initView reads the company bean, the banner image list and optional video data from
 * extras, fills the text views, starts the rolling image pager, and sets up the video player only
 * when a video URL exists. Click handlers reuse the stored company bean to dial the phone number,
 * open the company's job list or show its map location. Back presses go to the video player first,
 * and onPause releases all videos.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.TestLoopAdapter;
import lorderel.wangxin.com.lorderel.bean.users.CompanyInfosBean;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.ui.CompanyJobActivity;
import lorderel.wangxin.com.lorderel.ui.LonAndLatLocationActivity;

/**
 * 单位信息详情
 */
@ContentView(R.layout.activity_company_info)
public class CompanyNewInfoActivity extends BaseActivity {

    /**
     * xUtils injects these views from activity_company_info, which the ContentView annotation sets
     * as the layout.
     */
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
    @ViewInject(R.id.rollPagerView)
    RollPagerView mLoopViewPager;
    private TestLoopAdapter mLoopAdapter;
    @ViewInject(R.id.jc_video)
    JCVideoPlayerStandard mJcVideoPlayerStandard;
    @ViewInject(R.id.company_dep)
    TextView company_dep;

    /**
     * Filled from the "jobcd20" extra in initView; every click handler that opens another screen
     * reads it, so it must not be null.
     */
    private CompanyInfosBean.Cd01Bean companyInfoBean = null;
    private String videoUrl = null;
    private String videoImg = null;

    /**
     * Filled from the "banner" extra and handed to the loop adapter, which supplies the pager's
     * pages.
     */
    private List<CompanyInfosBean.ImagesBean> list;//轮播

    /**
     * Must run after list is assigned, because the adapter takes the list when it is built. The
     * pager advances every 3000 ms, and the hint view uses blue and white oval drawables to mark
     * the current page.
     */
    private void ImageViewPage() {

        mLoopAdapter = new TestLoopAdapter(mLoopViewPager, CompanyNewInfoActivity.this, list);

        //设置播放时间间隔
        mLoopViewPager.setPlayDelay(3000);

        //设置适配器
        mLoopViewPager.setAdapter(mLoopAdapter);

        //设置指示器
        mLoopViewPager.setHintView(new IconHintView(CompanyNewInfoActivity.this, R.drawable.shape_oval_blue,
                R.drawable.shape_oval_white));

        mLoopViewPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }


    /**
     * xUtils binds this method to the click events of the three listed view ids.
     */
    @Event(value = {R.id.companyIphone, R.id.mapgoto, R.id.ll_companyJob}, type = View.OnClickListener.class)
    private void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.companyIphone:

                // Dials whatever number is shown in the view, trimmed, which initView copied from
                // aae005.
                call(companyIphone.getText().toString().trim());
                break;
            case R.id.ll_companyJob:
                // Opens the company's job list, identified by ecd001.
                intent.setClass(this, CompanyJobActivity.class);
                intent.putExtra("ecd001", companyInfoBean.ecd001);
                startActivity(intent);
                break;
            // Passes the GPS coordinates as strings and the company name under "company" to the
            // map screen.
            case R.id.mapgoto:
                intent.setClass(this, LonAndLatLocationActivity.class);
                intent.putExtra("lon", String.valueOf(companyInfoBean.gps_lon));
                intent.putExtra("lat", String.valueOf(companyInfoBean.gps_lat));
                intent.putExtra("company", companyInfoBean.aab004);
                startActivity(intent);
                break;
        }
    }

    /**
     * ACTION_DIAL only fills in the dialer and does not place the call, so the user still confirms
     * it.
     */
    private void call(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Adjusts the title bar views from BaseActivity: the left text becomes a back button that
     * finishes the activity, the center shows the company heading, and the other icons are hidden.
     */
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

        // The title bar and views are set after super.onCreate, where the layout and injected
        // views are ready.
        headBarShow();
        initView();
    }

    private void initView() {
        //视频
        videoUrl = getIntent().getStringExtra("video");
        videoImg = getIntent().getStringExtra("videoImg");

        // The casts depend on the caller placing a Cd01Bean under "jobcd20" and a list of
        // ImagesBean under "banner".
        companyInfoBean = (CompanyInfosBean.Cd01Bean) getIntent().getSerializableExtra("jobcd20");
        list = (List<CompanyInfosBean.ImagesBean>) getIntent().getSerializableExtra("banner");
        // Each text view shows one field of the company bean as it stands, with no formatting.
        company_dep.setText(companyInfoBean.ecc106);
        companyAdress.setText(companyInfoBean.aae006);
        companyIphone.setText(companyInfoBean.aae005);
        companyName.setText(companyInfoBean.aab004);
        companyPeoValue.setText(companyInfoBean.aab024);
        companyType.setText(companyInfoBean.aab019);
        companyXZ.setText(companyInfoBean.eab025);

        ImageViewPage();

        // With no video URL, or an empty one, the player is hidden and never set up.
        if (TextUtils.isEmpty(videoUrl)) {
            mJcVideoPlayerStandard.setVisibility(View.GONE);
        } else {
            initVideo();
        }
    }

    /**********************************切换横竖屏**********************************/
    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the key itself, for example by leaving
        // fullscreen, so the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**********************************播放视频**********************************/
    private void initVideo() {
        // Sets up the normal-layout player with an empty title, registers the action logger, and
        // loads videoImg into the thumbnail with Picasso.
        mJcVideoPlayerStandard.setUp(videoUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
        Picasso.with(this).load(videoImg).into(mJcVideoPlayerStandard.thumbImageView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all videos on pause stops playback when the user leaves the screen.
        JCVideoPlayer.releaseAllVideos();

    }

    /**
     * Logs each player action it recognizes, with the optional title, URL and screen mode. Most go
     * to the error log, the thumbnail-start and blank-click events go to the info log, and others
     * are ignored.
     */
    class MyUserActionStandard implements JCUserActionStandard {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case ON_CLICK_START_AUTO_COMPLETE:
                    // objects may be empty, so the title falls back to an empty string rather than
                    // indexing into it.
                    Log.e("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_PAUSE:
                    Log.e("USER_EVENT", "ON_CLICK_PAUSE title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_RESUME:
                    Log.e("USER_EVENT", "ON_CLICK_RESUME title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_SEEK_POSITION:
                    Log.e("USER_EVENT", "ON_SEEK_POSITION title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_AUTO_COMPLETE:
                    Log.e("USER_EVENT", "ON_AUTO_COMPLETE title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_ENTER_FULLSCREEN:
                    Log.e("USER_EVENT", "ON_ENTER_FULLSCREEN title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_QUIT_FULLSCREEN:
                    Log.e("USER_EVENT", "ON_QUIT_FULLSCREEN title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_ENTER_TINYSCREEN:
                    Log.e("USER_EVENT", "ON_ENTER_TINYSCREEN title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_QUIT_TINYSCREEN:
                    Log.e("USER_EVENT", "ON_QUIT_TINYSCREEN title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.e("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_TOUCH_SCREEN_SEEK_POSITION:
                    Log.e("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_START_THUMB:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    break;
            }
        }
    }
}
