/*
 * Shows one job posting and lets the user favourite it, apply to it, call the company, or open the
 * company's profile, job list or map. onCreate sets up the title bar and icons, then sends a
 * signed detail request for the ecd200 id from the launching Intent. HttpApi answers through the
 * shared handler, whose code 105 fills the views and the fields that later clicks rely on.
 * Favouriting and applying need a stored login flag and the positionId taken from the response,
 * and they report back through handler codes 137 to 140. onResume rereads the user id and version,
 * so requests made after logging in carry the new id.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CompanyImgBean;
import lorderel.wangxin.com.lorderel.bean.CompanyInfoBean;
import lorderel.wangxin.com.lorderel.bean.users.CompanyInfoPositionBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.utils.AESUtils;
import lorderel.wangxin.com.lorderel.utils.DaiMaValue;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

@ContentView(R.layout.activity_position_info)
public class PositionInfoActivity extends BaseActivity {
    @ViewInject(R.id.tv_du)
    TextView tv_du;
    @ViewInject(R.id.tv_companyIphone)
    TextView tv_companyIphone;
    @ViewInject(R.id.tv_company_name)
    TextView tv_company_name;
    @ViewInject(R.id.collcetion)
    TextView collcetion;
    @ViewInject(R.id.shenqing)
    TextView shenqing;
    @ViewInject(R.id.tv_position_dep)
    TextView tv_position_dep;
    @ViewInject(R.id.tv_jobTime)
    TextView tv_jobTime;
    @ViewInject(R.id.tv_positionType)
    TextView tv_positionType;
    @ViewInject(R.id.tv_job_Money)
    TextView tv_jobMoney;
    @ViewInject(R.id.tv_jobdiqu)
    TextView tv_jobdiqu;
    @ViewInject(R.id.tv_jobpersonNum)
    TextView tv_jobpersonNum;
    @ViewInject(R.id.tv_jobXL)
    TextView tv_jobXL;
    @ViewInject(R.id.tv_jobName)
    TextView tv_jobName;
    @ViewInject(R.id.tv_jobAddres)
    TextView tv_jobAddres;
    @ViewInject(R.id.tv_jobJY)
    TextView tv_jobJY;
    @ViewInject(R.id.tv_position_count)
    TextView tv_position_count;
    @ViewInject(R.id.tv_position_value)
    TextView tv_position_value;
    /**
     * Raw detail response kept from handler code 105; its cd01, cd20, images and video parts are
     * parsed in initData(JSONObject).
     */
    private JSONObject job = null;
    private JSONArray bannerJson = null;
    /**
     * Company part of the response; null until code 105 arrives, which is why each company click
     * returns early on null.
     */
    private CompanyInfoBean companyInfo = null;
    /**
     * Position part of the response; holds isApply, which the apply flow reads and handler code
     * 137 updates.
     */
    private CompanyInfoPositionBean crib = null;
    /**
     * True while the position is not favourited, so the label reads 收藏; set from isCollect on load
     * and flipped after each successful toggle.
     */
    private boolean flag = true;
    /**
     * Company images passed on to CompanyDepActivity together with videoUrl and videoImg.
     */
    private ArrayList<CompanyImgBean> banner = null;
    /**
     * Derived from the system version through DaiMaValue and sent as eec117 in every request here.
     */
    private String version = null;
    private String userId = null;
    /**
     * Id of the loaded position; stays null until the detail response is parsed, and both
     * favourite and apply requests do nothing while it is null.
     */
    private String positionId = null;
    /**
     * Both video fields are null when the response's video object is empty.
     */
    private String videoUrl = null;
    private String videoImg = null;

    /**
     * Left icons for the favourited and not favourited states; initData() gives them bounds so
     * setCompoundDrawables can draw them.
     */
    private Drawable leftDrawableYes = null;
    private Drawable leftDrawableNo = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        // initData() must run before initNet(), since the request reads the userId and version
        // that it loads.
        initData();
        initNet();
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((view)->{
            finish();
        });
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.position_title));
        titleRighttv.setVisibility(View.GONE);
        titleRightivShare.setVisibility(View.GONE);
        titleRightivShare.setOnClickListener((view)->{
            ToastUtils.getInstans(PositionInfoActivity.this).show("尽情期待");
        });
        titleRightivCommunity.setVisibility(View.GONE);
    }
    /**
     * Receives HttpApi results on the main thread; msg.what selects the outcome and msg.obj
     * carries the payload or a message to show.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //职位详情返回
                case 105:
                    // Keep the response and render it; the loading indicator is dismissed inside
                    // initData(JSONObject).
                    job = (JSONObject) msg.obj;
                    initData(job);
                    break;

                // Request failure: hide the loading indicator and show the message in msg.obj.
                case 106:
                    disMisLoad();
                    ToastUtils.getInstans(PositionInfoActivity.this).show(msg.obj.toString());
                    break;

                //收藏或取消收藏成功
                case 139:
                    // flag still holds the state before the toggle: true means the position was
                    // just favourited, so the label switches to 取消收藏 with the filled icon.
                    if(flag){
                        collcetion.setText("取消收藏");
                        collcetion.setCompoundDrawables(leftDrawableYes,null,null,null);
                    }else{
                        collcetion.setText("收藏");
                        collcetion.setCompoundDrawables(leftDrawableNo,null,null,null);
                    }
                    flag = !flag;
                    ToastUtils.getInstans(PositionInfoActivity.this).show(msg.obj.toString());
                    break;

                // The favourite request reported a failure; only the message is shown, so the
                // label and flag keep their state.
                case 140:
                    ToastUtils.getInstans(PositionInfoActivity.this).show(msg.obj.toString());
                    break;
                // Apply success marks the position as applied, so a later tap is stopped by
                // initNetGoto, then falls through to 138 to update the label and show the message;
                // 138 alone updates only the label.
                case 137:
                    crib.isApply = "1";
                case 138:
                    shenqing.setText("已申请");
                    ToastUtils.getInstans(PositionInfoActivity.this).show(msg.obj.toString());
                    break;
            }
        }
    };

    private void initData() {

        tv_positionType.setVisibility(View.GONE);
        // Empty string when no user id has been saved.
        userId = sp.getString(getString(R.string.sp_save_userId),"");
        version = DaiMaValue.getInstance().iphoneVersion(AESUtils.getSystemVersion());
        leftDrawableYes=getResources().getDrawable(R.drawable.resume_collection_yes);
        leftDrawableNo=getResources().getDrawable(R.drawable.resume_collection);
        //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        leftDrawableYes.setBounds(0, 0, leftDrawableYes.getMinimumWidth(), leftDrawableYes.getMinimumHeight());
        leftDrawableNo.setBounds(0, 0, leftDrawableNo.getMinimumWidth(), leftDrawableNo.getMinimumHeight());
    }

    /**
     * Parses the detail response: cd01 into companyInfo, cd20 into crib and the labels, images
     * into banner and video into the two video fields. A missing key throws JSONException, which
     * is caught below, so the parts parsed before it stay set and the later ones keep their
     * previous values.
     */
    private void initData(JSONObject jobCd01CD20) {
        disMisLoad();
        //1、解析简介
        //岗位信息
        try {
            companyInfo = HttpApi.gson.fromJson(jobCd01CD20.getJSONObject("cd01").toString(), CompanyInfoBean.class);
            tv_company_name.setText(companyInfo.aab004);
            tv_companyIphone.setText(companyInfo.aae005);
            tv_position_value.setText(companyInfo.eab025);
            tv_position_count.setText(companyInfo.aab024);
            tv_positionType.setText(companyInfo.aab019);
            //岗位详情
               crib = HttpApi.gson.fromJson(jobCd01CD20.getJSONObject("cd20").toString(), CompanyInfoPositionBean.class);
                positionId = crib.ecd200;
                tv_du.setText(crib.match);
                // isApply and isCollect are compared with "0"; any other value counts as applied
                // or favourited.
                if(crib.isApply.equals("0")){
                    shenqing.setText("申请职位");
                }else{
                    shenqing.setText("已申请");
                }
                if(crib.isCollect.equals("0")){
                    collcetion.setText("收藏");
                    flag = true;
                    collcetion.setCompoundDrawables(leftDrawableNo, null, null, null);

                }else{
                    flag = false;
                    collcetion.setText("取消收藏");
                    collcetion.setCompoundDrawables(leftDrawableYes, null, null, null);
                }
                // The description has its <br/> tags stripped, so "a<br/>b" shows as "ab"; an
                // empty description leaves the label unchanged.
                if(!TextUtils.isEmpty(crib.acb216)){
                    String  info = crib.acb216.replace("<br/>", "");
                    tv_position_dep.setText(info);
                }
                tv_jobTime.setText(crib.ecd210);
                tv_jobMoney.setText(crib.ecd217);
                tv_jobdiqu.setText(crib.aab301_name);
                // The headcount gets the 人 suffix, so 3 shows as 3人.
                tv_jobpersonNum.setText(crib.ecc07n+"人");
                tv_jobXL.setText(crib.aac011_name);
                tv_jobName.setText(crib.aaq001);
                tv_jobAddres.setText(crib.acb204);
                tv_jobJY.setText(crib.eec103_name);
            //设置banner
                bannerJson = jobCd01CD20.getJSONArray("images");
                Type typeBanner = new TypeToken<List<CompanyImgBean>>() {}.getType();
                banner = HttpApi.gson.fromJson(bannerJson.toString(), typeBanner);
                //视频
                JSONObject video = jobCd01CD20.getJSONObject("video");
                // An empty video object clears both video fields; getJSONObject throws rather than
                // returning null when the key is absent.
                if(video == null || video.length() == 0){
                    videoUrl = null;
                    videoImg = null;
                }else{
                    videoUrl = video.getString("file_path");
                    videoImg = video.getString("file_path_jpg");
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the detail request: the parameters are serialised to JSON, RSAUtil turns that JSON
     * into a header, and its MD5 is passed alongside, with the result posted to handler.
     */
    private void initNet() {
        showLoad();
        Intent intent = getIntent();
        String ecd200 = intent.getStringExtra("ecd200");
        Map<String ,String > map = new HashMap<>();
        map.put("userid",userId);
        map.put("ecd200",ecd200);
        map.put("eec117",version);
        // eec118 is sent as the fixed value 98 in every request in this class.
        map.put("eec118","98");
        String toJson = HttpApi.gson.toJson(map);
        try {
            String head = RSAUtil.getNetHead(toJson);
            HttpApi.getPositionInfo(this,MD5Util.MD5Encode(toJson),head,handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * xUtils binds these six view ids to this method.
     */
    @Event(value = {R.id.ll_searchJob, R.id.ll_shenqingJob, R.id.ll_company_dep, R.id.mapgoto,R.id.ll_companyJob,R.id.tv_companyIphone})
    private void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.ll_searchJob:
                //收藏或者取消收藏
                initNetCollection();
                break;
                //当点击申请按钮时
            case R.id.ll_shenqingJob:
                //申请职位
                initNetGoto();
                break;
            // Opens the company profile with the company bean, image list and video paths; ignored
            // until the details have loaded.
            case R.id.ll_company_dep:
                if(companyInfo == null) return;
                intent.setClass(PositionInfoActivity.this, CompanyDepActivity.class);
                intent.putExtra("jobcd20",companyInfo);
                intent.putExtra("banner",banner);
                intent.putExtra("video",videoUrl);
                intent.putExtra("videoImg",videoImg);
                startActivity(intent);
                break;
            case R.id.mapgoto:
                //跳转的公司地图
                if(companyInfo == null) return;
                // Navigation needs both coordinates; if either is empty the user is told and
                // nothing opens.
                if(TextUtils.isEmpty(companyInfo.gps_lon) || TextUtils.isEmpty(companyInfo.gps_lat)){
                    ToastUtils.getInstans(this).show("该公司经纬度错误，暂时不能导航");
                    return;
                }
                intent.setClass(PositionInfoActivity.this, LonAndLatLocationActivity.class);
                intent.putExtra("lon", companyInfo.gps_lon);
                intent.putExtra("lat", companyInfo.gps_lat);
                intent.putExtra("company",companyInfo.aab004);
                startActivity(intent);
                break;
            case R.id.ll_companyJob:
                if(companyInfo == null) return;
                intent.setClass(PositionInfoActivity.this, CompanyJobActivity.class);
                intent.putExtra("ecd001",companyInfo.ecd001);
                startActivity(intent);
                break;
            case R.id.tv_companyIphone:
                // Dials whatever number is currently shown in the phone label.
                call(tv_companyIphone.getText().toString().trim());
                break;
        }
    }

    //进行网络判断
    private void initNetCollection() {
        // Without the login flag the user is sent to LoginActivity with isNotLoginOrIsOutLogin=1;
        // otherwise a toggle request goes out and its result comes back as code 139 or 140.
        if(sp.getBoolean(getString(R.string.sp_save_islogin),false)){
            //进行网络请求
            if(positionId == null){
                return;
            }
            Map<String ,String> map = new HashMap<>();
            map.put("userid",userId);
            map.put("ecd200",positionId);
            map.put("eec117",version);
            map.put("eec118","98");
            String toJson = HttpApi.gson.toJson(map);
            try {
                String head = RSAUtil.getNetHead(toJson);
                HttpApi.getCollcetionPosition(this, MD5Util.MD5Encode(toJson), head, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Intent intent = new Intent();
            intent.setClass(PositionInfoActivity.this, LoginActivity.class);
            intent.putExtra("isNotLoginOrIsOutLogin",1);
            startActivity(intent);
        }
    }

    /**
     * Applies for the loaded position with the same login and positionId checks as the favourite
     * flow, plus a stop when crib already shows an application; crib is set whenever positionId
     * is, since positionId is read from it.
     */
    private void initNetGoto() {
        if(sp.getBoolean(getString(R.string.sp_save_islogin),false)){
            //进行网络请求
            if(positionId == null){
                return;
            }
            if(crib.isApply.equals("1")){
                ToastUtils.getInstans(this).show(getString(R.string.resume_goto_company));
                return;
            }
            Map<String ,String> map = new HashMap<>();
            map.put("userid",userId);
            map.put("ecd200",positionId);
            map.put("eec117",version);
            map.put("eec118","98");
            // The apply request adds eec123=05 to the parameters used for favouriting.
            map.put("eec123", "05");
            String toJson = HttpApi.gson.toJson(map);
            try {
                String head = RSAUtil.getNetHead(toJson);
                HttpApi.getApplyPosition(this, MD5Util.MD5Encode(toJson), head, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Intent intent = new Intent();
            intent.setClass(PositionInfoActivity.this, LoginActivity.class);
            intent.putExtra("isNotLoginOrIsOutLogin",1);
            startActivity(intent);
        }
    }

    /**
     * 打开拨号界面
     * @param telPhone 电话号码
     */
    private void call(String telPhone) {
        if(TextUtils.isEmpty(telPhone)){
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in, so nothing is called
        // without the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    //当activity再次执行时，对userid进行监测
    @Override
    protected void onResume() {
        // Runs after onCreate and on every return, for example from LoginActivity, so later
        // favourite and apply requests use the currently saved user id.
        super.onResume();
        userId = sp.getString(getString(R.string.sp_save_userId),"");
        version = DaiMaValue.getInstance().iphoneVersion(AESUtils.getSystemVersion());
    }
}
