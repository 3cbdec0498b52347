/*
 * Shows one feedback letter in read-only text views. The OpinionListBean.ListBean passed as a
 * Serializable extra is unpacked once in onCreate into its title, type, time, content and reply
 * fields, under a title bar with only a back link.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.OpinionListBean;

/**
 * 信件详情：postInfoBean
 */
@ContentView(R.layout.activity_opinion_feedback_we)
public class OpinionFeedbackWeActivity extends BaseActivity {
    @ViewInject(R.id.tv_mail_title)TextView tv_mail_title;
    @ViewInject(R.id.tv_mail_type)TextView tv_mail_type;
    @ViewInject(R.id.tv_mail_time)TextView tv_mail_time;
    @ViewInject(R.id.tv_mail_content)TextView tv_mail_content;
    @ViewInject(R.id.tv_mail_reply)TextView tv_mail_reply;

    /**
     * Hides every title-bar control except the back link and the centre title.
     */
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.mail_info));
        titleRighttv.setVisibility(View.GONE);
        titleRightivShare.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        // The extra must be an OpinionListBean.ListBean. Each field is shown as given with no
        // formatting, and a null field leaves its text view empty.
        OpinionListBean.ListBean bean = (OpinionListBean.ListBean) getIntent().getSerializableExtra("postInfoBean");
        tv_mail_title.setText(bean.eec045);
        tv_mail_type.setText(bean.eec049_name);
        tv_mail_time.setText(bean.aae036);
        tv_mail_content.setText(bean.eec046);
        tv_mail_reply.setText(bean.eec047);
    }
}
