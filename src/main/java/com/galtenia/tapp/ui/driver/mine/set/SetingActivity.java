/*
 * Runs the settings screen. initView sets up the toolbar and makes this activity the click
 * listener of nine entries, and onClick maps the clicked entry to the screen it opens. Eight
 * entries open their screen at once through the single startActivity at the end. The information
 * entry first asks NyManage for the authentication status and opens InformationActivity only when
 * that request succeeds, passing the status along.
 */
package com.galtenia.tapp.ui.driver.mine.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.ui.main.AgreementActivity;
import com.galtenia.tapp.refactor.ui.main.PrivacyPolicyActivity;
import com.galtenia.tapp.refactor.ui.main.StartDownloadActivity;
import com.galtenia.tapp.ui.driver.mine.AboutUsActivity;
import com.galtenia.tapp.ui.driver.mine.FeedbackActivity;
import com.galtenia.tapp.ui.driver.mine.InformationActivity;
import com.galtenia.tapp.ui.driver.mine.map.StokeActivity;

/**
 * 设置: the driver's settings list, opened from the gear of the mine tab.
 */
public class SetingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_seting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText("设置");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        // Each id in this array must exist in activity_seting, because a null from findViewById
        // would throw on the next line. An id left out of the array gets no listener, so its row
        // does nothing.
        for (int id : new int[]{R.id.tv_set_information, R.id.tv_set_remind, R.id.tv_set_notify, R.id.tv_set_stoke,
                R.id.tv_set_feedback, R.id.tv_set_about, R.id.tv_set_agreement, R.id.tv_set_privacy, R.id.tv_set_update}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // to stays null for an id the switch does not list, so such a click starts nothing.
        Class<?> to = null;
        switch (v.getId()) {
            case R.id.tv_set_information:
                // InformationActivity shows the certified view (phone change, edit) for the authentication's status 2
                NyManage.getInstance(this).getstauts(new JsonCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject t) {
                        startActivity(new Intent(SetingActivity.this, InformationActivity.class)
                                .putExtra("isCertified", t.get("data").getAsJsonObject().get("status").getAsInt()));
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed request shows its message centered and opens no screen.
                        ToastUtils.showLongToastCenter(SetingActivity.this, msg);
                    }

                    @Override
                    public void OnNullData(int code, String msg) {
                    }
                });
                // Uses return, not break, so the shared startActivity below does not also run for
                // this entry; the screen opens later from the callback instead.
                return;
            case R.id.tv_set_remind:
                to = RemindActivity.class;
                break;
            case R.id.tv_set_notify:
                to = RemindSecondActivity.class;
                break;
            case R.id.tv_set_stoke:
                to = StokeActivity.class;
                break;
            case R.id.tv_set_feedback:
                to = FeedbackActivity.class;
                break;
            case R.id.tv_set_about:
                to = AboutUsActivity.class;
                break;
            case R.id.tv_set_agreement:
                to = AgreementActivity.class;
                break;
            case R.id.tv_set_privacy:
                to = PrivacyPolicyActivity.class;
                break;
            case R.id.tv_set_update:
                to = StartDownloadActivity.class;
                break;
            default:
                break;
        }
        if (to != null) {
            startActivity(new Intent(this, to));
        }
    }
}
