/*
 * Shows a toolbar titled 提交成功 with a back arrow; both the arrow and the tv_return view finish the
 * activity, returning to the previous screen.
 */
package com.galtenia.tapp.ui.driver.authentication.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import com.galtenia.tapp.R;

/**
 * Shown after the authentication was submitted. The arrow and the return text close it.
 */
public class SuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the default title so that only the toolbar_title text shows; getSupportActionBar
        // is non-null here because setSupportActionBar has just been called.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("提交成功");
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.tv_return).setOnClickListener(v -> finish());
    }
}
