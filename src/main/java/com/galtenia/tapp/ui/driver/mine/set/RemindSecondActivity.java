/*
 * Simpler reminder screen that shows whether the system allows this app's notifications. The check
 * runs in initSet on every onResume, so coming back from the settings page opened by onClick
 * refreshes the display. onCreate binds the views, and initView sets up the toolbar's back
 * navigation.
 */
package com.galtenia.tapp.ui.driver.mine.set;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtenia.tapp.App;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;

import java.util.Objects;

public class RemindSecondActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_remind_open)
    TextView tvRemindOpen;
    @BindView(R.id.tv_remind_setting)
    TextView tvRemindSetting;
    @BindView(R.id.fl_passworld)
    LinearLayout flPassworld;
    @BindView(R.id.main_content)
    LinearLayout mainContent;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_remind_second;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        // Checking on every resume picks up a change the user made in system settings while this
        // screen was paused.
        super.onResume();
        initSet();
    }

    private void initSet() {
        boolean isOpened = NotificationManagerCompat.from(App.getInstance()).areNotificationsEnabled();
        // The two texts are always toggled together, so exactly one of them is visible.
        if (isOpened) {
            tvRemindOpen.setVisibility(View.VISIBLE);
            tvRemindSetting.setVisibility(View.GONE);
        } else {
            tvRemindOpen.setVisibility(View.GONE);
            tvRemindSetting.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar was installed; the next two calls rely on that
        // check having passed.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @OnClick(R.id.tv_remind_setting)
    public void onClick() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", App.getInstance().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
}
