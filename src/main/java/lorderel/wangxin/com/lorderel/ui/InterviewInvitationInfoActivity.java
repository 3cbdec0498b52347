/*
 * Shows one interview invitation built from Intent extras and offers two follow-up screens.
 * onCreate sets the title bar and then calls initData, which copies the contact, phone, time,
 * address, ecd200, coordinate and aab004 extras into fields and fills the labels. onClick later
 * passes some of those fields on, either to the position details screen or to the map screen.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

/**
 * 邀请面试详情
 */
@ContentView(R.layout.activity_invite_info)
public class InterviewInvitationInfoActivity extends BaseActivity {
    @ViewInject(R.id.tv_userName)private TextView tv_userName;
    @ViewInject(R.id.tv_userIphone)private TextView tv_userIphone;
    @ViewInject(R.id.tv_userTime)private TextView tv_userTime;
    @ViewInject(R.id.tv_userAddress)private TextView tv_userAddress;
    /**
     * All eight fields start as null and stay null for any extra that the launching Intent did not
     * carry.
     */
    private String userName=null;
    private String userIphone=null;
    private String userTime=null;
    private String userAddress=null;
    private String ecd200=null;
    private String gps_lon=null;
    private String gps_lat=null;
    private String aab004=null;

    //标题栏显示
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.me_ms_info));
        titleRighttv.setVisibility(View.GONE);
        titleRighttv.setText("编辑");
        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initData() {

     userName = getIntent().getStringExtra("userName");
     userIphone = getIntent().getStringExtra("userIphone");
     userTime = getIntent().getStringExtra("userTime");
     userAddress = getIntent().getStringExtra("userAddress");
     ecd200 = getIntent().getStringExtra("ecd200");
     gps_lon = getIntent().getStringExtra("gps_lon");
     gps_lat = getIntent().getStringExtra("gps_lat");
     aab004 = getIntent().getStringExtra("aab004");
        // Each label is written only for a non-empty value, so a missing extra leaves that view
        // with its layout text.
        if (!TextUtils.isEmpty(userName)){
            tv_userName.setText("联系人：  "+userName);
        }
        if (!TextUtils.isEmpty(userIphone)){
            tv_userIphone.setText("手机：  "+userIphone);
        }
        if (!TextUtils.isEmpty(userAddress)){
            tv_userAddress.setText("地址：  "+userAddress);
        }
        if (!TextUtils.isEmpty(userTime)){
            tv_userTime.setText("时间：  "+userTime);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initData();
    }


    /**
     * Bound by xUtils annotations to the two layout rows; any other id falls to the default branch
     * and returns without starting anything.
     */
    @Event(value = {R.id.ll_companyInfo,R.id.ll_goto},type = View.OnClickListener.class)
    private void onClick(View view){
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.ll_companyInfo://去机构详情
                // No check is made here, so ecd200 is passed on even when the extra was absent.
                intent.putExtra("ecd200",ecd200);
                intent.setClass(this, PositionInfoActivity.class);
                break;
            case R.id.ll_goto://导航
                // Navigation needs both coordinates. If either is null or empty, a toast is shown
                // and the method returns before startActivity.
                if (TextUtils.isEmpty(gps_lon)){
                    ToastUtils.getInstans(this).show("该公司没有填写地址，暂时不能导航");
                    return;
                }
                if (TextUtils.isEmpty(gps_lat)){
                    ToastUtils.getInstans(this).show("该公司没有填写地址，暂时不能导航");
                    return;
                }
                intent.setClass(this, LonAndLatLocationActivity.class);
                // Both coordinates are passed as the strings received, with aab004 under the key
                // company.
                intent.putExtra("lon",gps_lon);
                intent.putExtra("lat",gps_lat);
                intent.putExtra("company",aab004);
                break;
            default:
                return;
        }

        // Reached only from the two handled cases, and each of them has set a target class.
        startActivity(intent);
    }
}
