/*
 * Loads the page named by the "url" extra into a WebView and, for a received resume, offers one
 * round of company feedback. The application id eec034 comes from the "postInfoBean" extra and
 * decides whether the feedback button shows. Tapping the button starts CompanyFeedBackActivity for
 * a result, and a saved result hides the button and reloads the page.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.ReceivedResumeBean;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;

/**
 * 简历详情: the resume page at "url"; for a received resume ("postInfoBean" of an application) the
 * feedback button opens CompanyFeedBackActivity, and a saved feedback reloads the page.
 */
@ContentView(R.layout.activity_web_resume)
public class WebResumeActivity extends BaseActivity {

    @ViewInject(R.id.webView)
    WebView webView;
    @ViewInject(R.id.btn_feedback)
    TextView btn_feedback;
    /**
     * Stays null unless the extra is a ReceivedResumeBean.ListBean; null or empty hides the
     * button, so onClick only runs with a value.
     */
    private String eec034;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((v) -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.company_resume_title));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
        Object bean = getIntent().getSerializableExtra("postInfoBean");
        // instanceof is also false for a missing extra, so other callers get the page without
        // feedback.
        if (bean instanceof ReceivedResumeBean.ListBean) {
            eec034 = ((ReceivedResumeBean.ListBean) bean).eec034;
        }
        btn_feedback.setVisibility(TextUtils.isEmpty(eec034) ? View.GONE : View.VISIBLE);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Event(value = R.id.btn_feedback, type = View.OnClickListener.class)
    private void onClick(View v) {
        Intent intent = new Intent(this, CompanyFeedBackActivity.class);
        intent.putExtra("eec034", eec034);
        // FEEDBACKCOMPANY serves as both the request code and the expected result code, and
        // onActivityResult checks both.
        startActivityForResult(intent, CompanyFeedBackActivity.FEEDBACKCOMPANY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CompanyFeedBackActivity.FEEDBACKCOMPANY && resultCode == CompanyFeedBackActivity.FEEDBACKCOMPANY) {
            // Hiding the button after a save stops a second feedback from this screen; the reload
            // fetches the page again.
            btn_feedback.setVisibility(View.GONE);
            webView.reload();
        }
    }
}
