/*
 * Shows a "submission failed" screen whose toolbar up arrow and tv_return text both close it with
 * finish(). The tv_return tap reaches onClick through FailureActivity_ViewBinding.
 */
package com.galtenia.tapp.ui.driver.authentication.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;

public class FailureActivity extends BaseActivity {

    TextView toolbarTitle;
    Toolbar toolbar;
    TextView tvReturn;

    @Override
    public void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("提交失败");
        //返回上一级
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate and wires tv_return to onClick besides filling the
        // fields.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_failure;
    }

    /**
     * Called only by the listener that FailureActivity_ViewBinding puts on tv_return.
     */
    public void onClick() {
        finish();
    }
}
