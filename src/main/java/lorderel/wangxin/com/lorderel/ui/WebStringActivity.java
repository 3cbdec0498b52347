/*
 * Opens the "url" extra in an embedded WebView, under a title bar that keeps only the back link
 * and a fixed title.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;

/**
 * 网页：打开 url
 */
@ContentView(R.layout.activity_web_string)
public class WebStringActivity extends BaseActivity {
    @ViewInject(R.id.webView)WebView webView;

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> finish());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.web_detail));
        titleRighttv.setVisibility(View.GONE);
        titleRightivShare.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        // A plain WebViewClient keeps clicked links loading inside this WebView instead of handing
        // them to an external browser.
        webView.setWebViewClient(new WebViewClient());
        // Whatever string the extra holds is loaded as is.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
