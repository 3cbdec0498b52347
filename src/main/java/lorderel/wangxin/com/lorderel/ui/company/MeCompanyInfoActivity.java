/*
 * Shows a company profile passed in the launching Intent under "bean". The title bar is reduced to
 * a back text and a title. The cd01 fields then fill the name, card id, phone and address views,
 * and the logo is loaded through xUtils when a URL is present.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;

/**
 * 企业信息: shows the company profile "bean" the me tab loaded.
 */
@ContentView(R.layout.activity_me_company_info)
public class MeCompanyInfoActivity extends BaseActivity {

    @ViewInject(R.id.companyHead)
    ImageView companyHead;
    @ViewInject(R.id.companyname)
    TextView companyname;
    @ViewInject(R.id.companycardId)
    TextView companycardId;
    @ViewInject(R.id.companyIphone)
    TextView companyIphone;
    @ViewInject(R.id.companyAdress)
    TextView companyAdress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleLeftivUser.setVisibility(View.GONE);
        // The left text works as the back button by finishing the activity.
        titleLefttv.setOnClickListener((v) -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.company_info));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
        // The caller must put a MeCompanyInfoBean under "bean"; the cast depends on it.
        MeCompanyInfoBean bean = (MeCompanyInfoBean) getIntent().getSerializableExtra("bean");
        // The me tab passes an empty bean when tapped before its profile arrived.
        if (bean.cd01 == null) {
            return;
        }
        companyname.setText(bean.cd01.aab004);
        companycardId.setText(bean.cd01.aab003);
        companyIphone.setText(bean.cd01.aae005);
        companyAdress.setText(bean.cd01.aae006);
        // Skip the image load for a null or empty URL, so the head view keeps whatever the layout
        // gave it.
        if (!TextUtils.isEmpty(bean.cd01.logo_url)) {
            x.image().bind(companyHead, bean.cd01.logo_url, BitmapUtils.headOptions);
        }
    }
}
