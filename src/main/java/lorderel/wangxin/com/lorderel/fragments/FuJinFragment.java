/*
 * Shows companies near the device on an AMap map, with a card for the selected company and a list
 * of its recommended jobs. currentShowing sets up the map and a location client, then posts the
 * nearby-company request, and HttpApi answers through handler, whose message code picks the
 * action. A 141 result fills the card from the first company and stores list; the first location
 * fix after that centers the map and adds one marker per company, and a marker click refills the
 * card from the company with the same title. Clicking the card requests company info, and its 225
 * result opens CompanyDepActivity.
 */
package lorderel.wangxin.com.lorderel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.MapJobListAdapter;
import lorderel.wangxin.com.lorderel.bean.CompanyImgBean;
import lorderel.wangxin.com.lorderel.bean.CompanyInfoBean;
import lorderel.wangxin.com.lorderel.bean.MapWorkBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.CompanyDepActivity;
import lorderel.wangxin.com.lorderel.ui.CompanyJobActivity;
import lorderel.wangxin.com.lorderel.ui.FuJinCompanyJobActivity;
import lorderel.wangxin.com.lorderel.ui.MainActivity;
import lorderel.wangxin.com.lorderel.ui.PositionInfoActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

/**
 * Implements LocationSource so the map hands over its blue-dot listener through activate, and
 * AMapLocationListener so the location client reports fixes to onLocationChanged.
 */
@ContentView(R.layout.fragment_fujin)
public class FuJinFragment extends BaseFragment implements LocationSource, AMapLocationListener {


    @ViewInject(R.id.map)
    private MapView mapView;
    @ViewInject(R.id.ll_all)
    private TextView ll_all;
    private AMap aMap;
    @ViewInject(R.id.tv_companyName)
    private TextView tv_companyName;
    @ViewInject(R.id.companyImg)
    private ImageView companyImg;
    @ViewInject(R.id.tv_companyNumber)
    private TextView tv_companyNumber;
    @ViewInject(R.id.tv_companyJuLi)
    private TextView tv_companyJuLi;
    @ViewInject(R.id.tv_companyProdurt)
    private TextView tv_companyProdurt;
    @ViewInject(R.id.fl_jobInfo)
    private FrameLayout fl_jobInfo;
    @ViewInject(R.id.mapJobList)
    private ListView mapJobList;

    private JSONObject obj;

    public List<MapWorkBean.ObjBean.ListBean.JobListBean> job_list;
    private List<MapWorkBean.ObjBean.ListBean.RecommendJobListBean> recommend_job_list;
    /**
     * Id sent by the ll_map_job and ll_all clicks. initLayout takes it from the first job of the
     * first company and leaves it unchanged if that company has no jobs, while a marker click
     * takes the company's own ecd001.
     */
    private String ecd001;
    /**
     * Companies from the last non-empty 141 result, null until one arrives; marker building,
     * marker clicks and the list page all read it.
     */
    public List<MapWorkBean.ObjBean.ListBean> list;
    private String userId = null;
    private String baseinfoid = null;
    /**
     * Host activity, set in onViewCreated or by the first currentShowing call, and read by
     * initNet, isOpenGPS and the click handlers.
     */
    private MainActivity act;

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;
    private LocationSource.OnLocationChangedListener mListener = null;
    /**
     * Cleared by the first fix that finds list set and never set back, so markers are added once
     * per fragment instance even when initNet later brings a new list.
     */
    private boolean isFirstLoc = true;
    private Gson gson = new Gson();
    private CompanyInfoBean cib = null;
    private List<CompanyImgBean> banner = null;
    private MapJobListAdapter adapter = null;
    private MapWorkBean responseJson = null;

    /**
     * Bound to the looper of the thread that constructs the fragment. The codes must match those
     * the sender posts: 141 carries a MapWorkBean, 225 a JSONObject, 226 an object whose toString
     * is shown as a toast, and 142 hides the card; any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 141:{
                    //附近岗位结果
                    responseJson = (MapWorkBean) msg.obj;
                    initLayout(responseJson);
                    break;
                }

                case 225:{
                    //公司信息结果
                    obj = (JSONObject) msg.obj;
                    initData(obj);
                    break;
                }
                case 226:
                    ToastUtils.getInstans(act).show(msg.obj.toString());
                    break;
                case 142:
                    fl_jobInfo.setVisibility(View.GONE);
                    ll_all.setVisibility(View.GONE);
                    break;

            }
        }
    };

    /**
     * Builds the CompanyDepActivity launch from the company-info JSON: cd01 becomes a
     * CompanyInfoBean, images a list of CompanyImgBean, and video gives two path Strings.
     */
    private void initData(JSONObject obj) {

        String videoPath = null;
        String videoImgPath = null;
        Intent intent = new Intent();
        // The steps run in order, so a missing cd01, images or video key throws at that step and
        // skips the rest; cib and banner then keep their values from an earlier call, the video
        // paths stay null, and the activity is still started.
        try {
            JSONObject cd01 = obj.getJSONObject("cd01");
            cib = gson.fromJson(cd01.toString(), CompanyInfoBean.class);

            JSONArray images = obj.getJSONArray("images");
            // The TypeToken keeps the element type, which a plain List.class would lose, leaving
            // Gson unable to build CompanyImgBean objects.
            Type type = new TypeToken<List<CompanyImgBean>>() {
            }.getType();
            banner = gson.fromJson(images.toString(), type);

            JSONObject video = obj.getJSONObject("video");
            videoPath = video.getString("file_path");
            videoImgPath = video.getString("file_path_jpg");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.setClass(getActivity(), CompanyDepActivity.class);
        intent.putExtra("jobcd20", cib);
        // The cast selects the Serializable overload of putExtra; Gson builds an ArrayList here,
        // which is Serializable.
        intent.putExtra("banner", (Serializable) banner);
        intent.putExtra("video", videoPath);
        intent.putExtra("videoImg", videoImgPath);
        startActivity(intent);


    }

    /**
     * An empty result hides the card and ll_all and returns before list is replaced, so markers,
     * marker clicks and the list page keep using the previous companies.
     */
    private void initLayout(MapWorkBean responseJson) {
        if (responseJson.obj.list.size() == 0) {
            fl_jobInfo.setVisibility(View.GONE);
            ll_all.setVisibility(View.GONE);
            return;
        }
        fl_jobInfo.setVisibility(View.VISIBLE);
        ll_all.setVisibility(View.VISIBLE);
        list = responseJson.obj.list;
        tv_companyName.setText(list.get(0).aab004);
        tv_companyNumber.setText(list.get(0).aab024);
        tv_companyProdurt.setText(list.get(0).eab025);
        tv_companyJuLi.setText(list.get(0).distance);

        String url = list.get(0).logo_url;
        x.image().bind(companyImg, url);

        // With an empty job_list, ecd001 keeps its earlier value.
        job_list = list.get(0).job_list;
        if (job_list.size() > 0) {
            ecd001 = job_list.get(0).ecd001;
        }

        recommend_job_list = list.get(0).recommend_job_list;
        showMapJobList();

    }

    /*
    跳转列表页面
     */
    private void getIntent() {

        // Hands the whole company list to FuJinCompanyJobActivity; the list's runtime type must be
        // Serializable, and before any 141 result the extra is null.
        Intent intent = new Intent();
        intent.setClass(getActivity(), FuJinCompanyJobActivity.class);
        intent.putExtra("jobList", (Serializable) list);
        startActivity(intent);

    }


    /*
    初始化定位
     */
    private void initLoc() {
        // Uses the application context so the long-lived client holds no reference to the
        // activity. Because once-location is off, fixes keep arriving until the client stops.
        // isFirstLoc limits camera and marker work to the first fix. The client of an earlier
        // showing is destroyed first, so only one reports.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(act.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Makes this fragment the map's location source so AMap calls activate with its dot listener,
     * styles the dot with a 3000 ms interval in a mode that does not move it to the map center,
     * then starts a fresh location client.
     */
    private void initView() {

        aMap = mapView.getMap();
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);

		/*设置小蓝点的样式*/
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(ContextCompat.getColor(act, R.color.blue));
        myLocationStyle.strokeColor(ContextCompat.getColor(act, R.color.blue));
        myLocationStyle.interval(3000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_MAP_ROTATE_NO_CENTER);
        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMyLocationEnabled(true);
        aMap.setLocationSource(this);
        initLoc();
    }


    /**
     * AMap passes the listener that draws the blue dot; onLocationChanged forwards the first
     * handled fix through it.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * Mark集合的初始化
     */
    private ArrayList<MarkerOptions> LocatiopnAddress(AMapLocation amapLocation) {
        // Builds one marker per company in list order. Coordinates are parsed from Strings, so a
        // null or non-numeric gps_lat or gps_lon throws from here.
        ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();

        for (int i = 0; i < list.size(); i++) {
            LatLng latLng = new LatLng(Double.valueOf(list.get(i).gps_lat), Double.valueOf(list.get(i).gps_lon));
            //给marker自定义图标
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            // The title aab004 is the only link markerClickListener uses to find the company
            // again.
            markerOptions.title(list.get(i).aab004);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.job_map_end));
            markerOptions.draggable(true);
            markerOptions.setFlat(false);
            markers.add(markerOptions);
        }

        return markers;
    }

    /**
     * ll_all follows the boolean the host's isOPen returns, true showing it and false hiding it;
     * initLayout can change it again when results arrive.
     */
    private void isOpenGPS() {
        boolean gypOpen = act.isOPen(getActivity());
        ll_all.setVisibility(gypOpen ? View.VISIBLE : View.GONE);
    }

    // Marker点击监听
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {

        // Matches the clicked marker to companies by title, so with titles A, B, A a click on A
        // fills the card from the first match and then again from the third, leaving the third
        // shown. Only recommend_job_list is refreshed here; job_list keeps the first company's
        // jobs. Returning false leaves the map's default marker handling in place.
        @Override
        public boolean onMarkerClick(Marker marker) {
            for (int i = 0; i < list.size(); i++) {
                if (marker.getTitle().equals(list.get(i).aab004)) {
                    tv_companyName.setText(list.get(i).aab004);
                    tv_companyNumber.setText(list.get(i).aab024);
                    tv_companyProdurt.setText(list.get(i).eab025);
                    tv_companyJuLi.setText(list.get(i).distance);
                    ecd001 = list.get(i).ecd001;
                    recommend_job_list = list.get(i).recommend_job_list;
                    String url = list.get(i).logo_url;
                    x.image().bind(companyImg, url);
                    showMapJobList();
                }
            }
            return false;
        }
    };

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes with a nonzero error code are ignored, and so is every fix after the first handled
        // one, though the client keeps delivering them.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                String date = df.format(new Date(amapLocation.getTime()));

                // Only the first fix after the nearby list has arrived zooms to level 17, centers on
                // the device, adds markers and registers the click listener.
                if (isFirstLoc && list != null) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    LatLng latlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
                    // Only this first fix reaches the dot listener; later fixes are not forwarded.
                    mListener.onLocationChanged(amapLocation);// 移动到指定位置
                    aMap.addMarkers(LocatiopnAddress(amapLocation), true);// 添加多个Mark
                    aMap.setOnMarkerClickListener(markerClickListener);// 添加Mark点击监听器
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(amapLocation.getCountry() + "" + amapLocation.getProvince() + ""
                            + amapLocation.getCity() + "" + amapLocation.getProvince() + ""
                            + amapLocation.getDistrict() + "" + amapLocation.getStreet() + ""
                            + amapLocation.getStreetNum());
                    isFirstLoc = false;
                }

            }
        }
    }

    /**
     * While act is null the call only captures the host and starts nothing. Once act is set, as
     * onViewCreated also does, each call checks GPS, redoes the map setup and location client, and
     * requests nearby companies again.
     */
    @Override
    public void currentShowing() {
        if (act == null) {
            act = (MainActivity) getActivity();
        } else {
            isOpenGPS();
            //初始化地图
            initView();
            //发请求，请求附近岗位
            initNet();
        }
    }

    /*
    地图的附近岗位的接口
     */
    public void initNet() {
        // Missing stored values fall back to defaults and are sent anyway instead of stopping the
        // request.
        String latitude = act.sp.getString("Latitude", "");
        String longitude = act.sp.getString("Longitude", "");

        userId = act.sp.getString(getString(R.string.sp_save_userId), "");
        baseinfoid = act.sp.getString(getString(R.string.sp_save_baseinfoid), "");
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("baseinfoid", baseinfoid);
        params.put("gps_lon", longitude);
        params.put("gps_lat",latitude);

        // Gson writes a HashMap in its iteration order, which may differ from put order. The
        // header and the digest are both computed from this one String, so it must not change
        // between the two calls.
        String result = gson.toJson(params);
        try {
            String netHead = RSAUtil.getNetHead(result);
            String md5 = MD5Util.MD5Encode(result);
            // If getNetHead or MD5Encode throws, this call is skipped and nothing reaches the
            // handler, so the card keeps its last state.
            HttpApi.getMapSearchJob(act,md5,netHead,handler);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /*
    公司的常用信息查询接口
     */
    @Event(value = {R.id.tv_righttv, R.id.ll_map_job, R.id.ll_all}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_righttv:  {
                //头部的跳转点击事件
                getIntent();
                break;
            }
            // Requests details for the selected ecd001; the answer arrives as code 225, and
            // initData opens CompanyDepActivity from it.
            case R.id.ll_map_job:  {
                Map<String, String> params = new HashMap<>();
                params.put("ecd001", ecd001);
                String toJSONString = gson.toJson(params);
                try {
                    String netHead = RSAUtil.getNetHead(toJSONString);
                    String md5 = MD5Util.MD5Encode(toJSONString);
                    HttpApi.getCompanyInfo(act, md5, netHead, handler);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Opens CompanyJobActivity for the same ecd001 without a request; before any 141
            // result ecd001 is null and so is the extra.
            case R.id.ll_all: {
                Intent intent = new Intent();
                intent.setClass(act, CompanyJobActivity.class);
                intent.putExtra("ecd001", ecd001);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * A null or empty recommend_job_list hides the list. Otherwise each call builds a new adapter,
     * and the click listener reads the field at click time, which matches the adapter because
     * every change to that field is followed by this method.
     */
    private void showMapJobList() {
        if (recommend_job_list != null && recommend_job_list.size() > 0) {
            mapJobList.setVisibility(View.VISIBLE);
            adapter = new MapJobListAdapter(recommend_job_list, act);
            mapJobList.setAdapter(adapter);
            mapJobList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("ecd200", recommend_job_list.get(position).ecd200);
                    intent.setClass(act, PositionInfoActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            mapJobList.setVisibility(View.GONE);
        }
    }

    /**
     * MapView needs the fragment's lifecycle calls: onCreate is forwarded from onViewCreated and
     * the rest from these overrides.
     */
    @Override
    public void onResume() {
        super.onResume();
        //执行mapView.onResume()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //执行mapView.onPause()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //执行mapView.onSaveInstanceState(outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The location client is destroyed after the map; it is null only if initLoc never ran.
        super.onDestroy();
        //执行mapView.onDestroy()，销毁地图
        mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Setting act here means the first currentShowing after this point does the full setup, and
     * that setup comes after mapView.onCreate.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView.onCreate(savedInstanceState);
        act = (MainActivity) getActivity();
    }
}
