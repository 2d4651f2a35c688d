/*
 * System settings screen. The header shows the back button and title and hides the next button.
 * One handler resyncs city data under the global App.isLoadingCity flag, and the others open
 * separate settings activities. The public handlers take a View, the signature that layout onClick
 * attributes require.
 */
package com.galtenia.tapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.util.CommRemoteUtil;
import com.galtenia.wall.remote.ParamMap;

public class SystemSettingActivity extends BaseActivity {

    /**
     * Created in onCreate and reused for each sync. It is only hidden after a sync and is
     * dismissed in onDestroy.
     */
    private ProgressDialog pd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_setting);
        initHeaderView();
        pd = new ProgressDialog(this);
        loadView();
    }

    /**
     * 加载view
     */
    private void loadView() {
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.top_title)).setText("系统设置");
        findViewById(R.id.btn_next).setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * 更新城市数据
     * @param view
     */
    public void updateCityData(View view) {
        // The flag is global to the app, so a sync started elsewhere also blocks this one.
        if (App.isLoadingCity) {
            Toast.makeText(this, "已经在同步城市数据了", Toast.LENGTH_SHORT).show();
        } else {
            if (pd == null) {
                pd = new ProgressDialog(this);
            }
            pd.setMessage("正在同步城市数据,请稍等...");
            pd.show();
            // The flag is set before the load starts and cleared on both finish and error, inside
            // runOnUiThread. A load that never reports back leaves it true and blocks later syncs.
            App.isLoadingCity = true;
            CommRemoteUtil.loadCityDataToDb(this, true, new CommAsyncTask.TaskFinishedListener() {

                @Override
                public void onFinished(ParamMap param) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            App.isLoadingCity = false;
                            // hide keeps the dialog object so the next sync can show it again.
                            pd.hide();
                            Toast.makeText(SystemSettingActivity.this, "同步城市数据成功",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onError(final String err) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            App.isLoadingCity = false;
                            pd.hide();
                            Toast.makeText(SystemSettingActivity.this, err,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    public void changeSerUrl(View view) {
        //改变服务器地址
        Intent intent = new Intent(this, ChangeServerUrlActivity.class);
        startActivity(intent);
    }

    public void messagePushSet(View view) {
        //消息推送设置
        Intent intent = new Intent(this, MessageSettingActivity.class);
        startActivity(intent);
    }

    public void msgRingSet(View view) {
        //消息铃声设置
        Intent intent = new Intent(this, VoiceSettingsActivity.class);
        startActivity(intent);
    }

    public void noticeSettings(View view) {
        //通知栏设置
        Intent intent = new Intent(this, NoticeSettingsActivity.class);
        startActivity(intent);
    }

    public void doBack(View view) {
        finish();
    }
}
