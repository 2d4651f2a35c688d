/*
 * Collects free-text feedback and posts it through NyManage.getFeedback. A TextWatcher shows a
 * warning toast whenever the text is longer than 200 characters, but it neither trims nor blocks
 * the input. onViewClicked rejects empty or whitespace-only input. After a success or empty-data
 * reply, it clears the field and shows a submitted hint.
 */
package com.galtenia.tapp.ui.driver.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.ToastUtils;

import java.util.Objects;

import org.apache.commons.lang.StringUtils;

/*
 * 帮助与反馈
 */
public class FeedbackActivity extends BaseActivity {

    TextView tvToolbarTitle;
    Toolbar toolBar;
    EditText etFeedback;
    Button btCommit;
    ImageView ivToolbarDelete;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        tvToolbarTitle.setText("帮助与反馈");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(v -> finish());
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke while over the limit repeats the toast:
                // 201 characters warns and 200 does not. Submission does not check this length.
                if (s.length() > 200) {

                    ToastUtils.showLongToastCenter(FeedbackActivity.this, "输入的内容不能超过200字");
                }

            }
        });

    }

    public void onViewClicked() {
        // Trimming first means input made only of spaces becomes empty and is rejected rather than
        // sent.
        String content = etFeedback.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showLongToastCenter(this, "输入的内容不能为空");
        } else {

            NyManage.getInstance(FeedbackActivity.this).getFeedback(content, new JsonCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtils.showLongToastCenter(FeedbackActivity.this, "提交成功");
                    etFeedback.setText("");
                    etFeedback.setHint("您的反馈已提交!编辑提交您的想法...");
                }

                // Failures show a toast and keep the typed text, so the user can submit again.
                @Override
                public void onFailure(String msg) {
                    ToastUtils.showLongToastCenter(FeedbackActivity.this, "提交失败");
                }

                // An empty-data reply is handled exactly like success, whatever its code, so the
                // field is cleared and the submitted hint shown either way.
                @Override
                public void OnNullData(int code, String data) {
                    ToastUtils.showLongToastCenter(FeedbackActivity.this, "提交成功");
                    etFeedback.setText("");
                    etFeedback.setHint("您的反馈已提交!编辑提交您的想法...");
                }
            });
        }
    }
}
