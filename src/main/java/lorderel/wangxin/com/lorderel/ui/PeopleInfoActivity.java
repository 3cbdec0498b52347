/*
 * Fills the personal-info screen from a UserInfo passed as the "psonterInfo" extra. The name and
 * phone go to text views, and a non-empty logo_url is both saved to preferences and loaded into
 * the head image through xUtils. Without the extra, only the title bar is set up.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.UserInfo;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;

/**
 * 个人信息: shows the psonterInfo extra (null before MeFragment's 113 arrives) and keeps its head
 * image under sp_save_userHeda, which MeFragment rebinds on the 1100 result.
 */
@ContentView(R.layout.activity_people_info)
public class PeopleInfoActivity extends BaseActivity {
    @ViewInject(R.id.userHead)
    ImageView userHead;
    @ViewInject(R.id.username)
    TextView username;
    @ViewInject(R.id.iphone)
    TextView iphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.me_people_info));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);

        UserInfo info = (UserInfo) getIntent().getSerializableExtra("psonterInfo");
        // Returns after the title bar is set, so a missing extra leaves the name, phone and image
        // at their layout defaults.
        if (info == null) {
            return;
        }
        username.setText(info.aac003);
        iphone.setText(info.aae005);
        // An empty or null logo_url leaves the previously saved head-image key untouched.
        if (!TextUtils.isEmpty(info.logo_url)) {
            // commit writes synchronously, so the new URL is in preferences before the image load
            // starts.
            sp.edit().putString(getString(R.string.sp_save_userHeda), info.logo_url).commit();
            x.image().bind(userHead, info.logo_url, BitmapUtils.headOptions);
        }
    }
}
