/*
 * Lets the user type a project description or a responsibility description, choosing the title and
 * hint from the projectType extra and showing a live character count against 800; the right-hand
 * button only shows a toast.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.ui.BaseActivity;
import lorderel.wangxin.com.lorderel.utils.ToastUtils;

@ContentView(R.layout.activity_resume_job_info_exp)
public class ResumeProjectInfoActivity extends BaseActivity {

    @ViewInject(R.id.et_posts_content)
    private EditText et_posts_content;

    @ViewInject(R.id.tv_words_num)
    private TextView tv_words_num;

    //项目经验0  责任描述1
    private int projectType = 0;

    /**
     * Holds the trimmed text length, refreshed after each edit; only the counter label reads it.
     */
    private int textLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before headBarShow, because headBarShow picks the title and hint from
        // projectType; in the other order the field would still be 0 and the project texts would
        // always show.
        initData();
        headBarShow();
        initView();
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);

        titleLefttv.setOnClickListener(v -> finish());

        titleLefttv.setText("返回");
        // Only 0 selects the project texts; any other value, such as 1 or 2, falls to the
        // responsibility texts. A missing extra reads as 0.
        if (projectType == 0) {
            titleCentertv.setText(getString(R.string.project_dep));
            et_posts_content.setHint(getString(R.string.project_dep_hint));
        } else {
            titleCentertv.setText(getString(R.string.project_zrms));
            et_posts_content.setHint(getString(R.string.project_zrms_hint));
        }

        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText("编辑");

        titleRighttv.setOnClickListener(v -> {
            ToastUtils.getInstans(ResumeProjectInfoActivity.this).show("编辑成功");
        });

        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initData() {
        Intent intent = getIntent();
        projectType = intent.getIntExtra("projectType", 0);
    }


    private void initView() {
        et_posts_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so surrounding spaces are ignored: "  abc " shows
                // 3/800. The 800 is only displayed; this watcher does not limit input.
                textLength = et_posts_content.getText().toString().trim().length();
                tv_words_num.setText(textLength + "/800");
            }
        });

    }
}
