/*
 * Hosts the four main tabs in a NotScrollViewPager and starts a one-shot AMap location on
 * creation. A tab click marks the tapped tab view selected, moves the pager to the page with the
 * same index as that view among its siblings, and calls currentShowing on that fragment.
 * onResumeFragments repeats the call for the page on show. The location result is written to
 * shared preferences, and the location client is destroyed with the activity.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.fragments.BaseFragment;
import lorderel.wangxin.com.lorderel.fragments.FuJinFragment;
import lorderel.wangxin.com.lorderel.fragments.MainFragment;
import lorderel.wangxin.com.lorderel.fragments.MeFragment;
import lorderel.wangxin.com.lorderel.fragments.ServiceFragment;
import lorderel.wangxin.com.lorderel.view.NotScrollViewPager;

/**
 * 主界面：首页、附近、服务、我的 四个标签
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewInject(R.id.vp_main)
    private NotScrollViewPager viewPager;
    @ViewInject(R.id.tab_main)
    private View tabMain;

    /**
     * Built once per activity. Their order must match the order of the tab views in their parent,
     * since a tab's child index picks the page.
     */
    private final BaseFragment[] fragments = {new MainFragment(), new FuJinFragment(), new ServiceFragment(), new MeFragment()};
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLocation();
        // A limit of length minus one (3) keeps all four fragments attached, so switching tabs
        // never recreates them.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance rather than a new one, so the array and the pager
                // hold the same fragments.
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // The first tab starts selected to match page 0.
        tabMain.setSelected(true);
    }

    /**
     * The shown fragment hears of it again whenever this screen comes back, e.g. after a login.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        fragments[viewPager.getCurrentItem()].currentShowing();
    }

    @Event(value = {R.id.tab_main, R.id.tab_fujin, R.id.tab_service, R.id.tab_me}, type = View.OnClickListener.class)
    private void onTabClick(View view) {
        // Every tab in the bar is deselected except the tapped one.
        ViewGroup bar = (ViewGroup) view.getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).setSelected(bar.getChildAt(i) == view);
        }
        int position = bar.indexOfChild(view);
        // Passing false switches pages without the sliding animation.
        viewPager.setCurrentItem(position, false);
        fragments[position].currentShowing();
    }

    /**
     * 定位一次，保存经纬度和当前城市
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Address data is requested so that getCity is filled, and once-location makes the client
        // report a single fix.
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener((AMapLocation location) -> {
            // Error code 0 means a valid fix. Coordinates are stored as strings, e.g. "31.23", and
            // the city goes under both the current_location and new_city keys; commit writes
            // synchronously.
            if (location != null && location.getErrorCode() == 0) {
                sp.edit().putString("Latitude", location.getLatitude() + "")
                        .putString("Longitude", location.getLongitude() + "")
                        .putString(getString(R.string.current_location), location.getCity())
                        .putString(getString(R.string.new_city), location.getCity()).commit();
            }
            // The client is stopped after any callback, successful or not.
            locationClient.stopLocation();
        });
        locationClient.startLocation();
    }

    /**
     * GPS 或网络定位是否打开
     */
    public boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the location client after the activity itself is torn down.
        locationClient.onDestroy();
    }
}
