/*
 * Hosts two publishing tabs, switched by a RadioGroup: a goods fragment in the left container and
 * a vehicle fragment in the right one. Both fragments are added once and stay attached. Switching
 * tabs only toggles container visibility and relabels the next button, so each fragment keeps its
 * state. The next button opens PublishRecordActivity with type 1 for the left tab or type 2 for
 * the right.
 */
package com.galtenia.tapp.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.galtenia.tapp.PublishRecordActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.circle.DriverSearchActivity;
import com.galtenia.tapp.comp.BaseFragmentActivity;
import com.galtenia.tapp.driver.DriverPublishCarFragment;

public class FullEditionPublishActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    private FragmentManager fragmentManager;
    private RadioGroup radioGroup;
    private Fragment fragmentleft = null;
    private Fragment fragmentright = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_edition_publish_info);
        initHeaderView();
        findViewById(R.id.top_title).setVisibility(View.GONE);
        findViewById(R.id.btn_back).setVisibility(View.GONE);
        ((Button) findViewById(R.id.btn_back)).setText("加司机");
        findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_shua).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.btn_shua)).setText("加司机");
        // The extra header button opens DriverSearchActivity with an empty id.
        findViewById(R.id.btn_shua).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverSearchActivity.actionStart(FullEditionPublishActivity.this, "");
            }
        });

        fragmentManager = getSupportFragmentManager();
        radioGroup = (RadioGroup) findViewById(R.id.rg_tab);
        radioGroup.setOnCheckedChangeListener(this);
        fragmentleft = new InfoPublishGoodFragment();
        fragmentright = new DriverPublishCarFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.left_content, fragmentleft);
        transaction.commit();
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.right_content, fragmentright);
        transaction.commit();
        // Runs after the listener is set, so checking the left tab also calls startLeftFragment
        // and sets the initial visibility and button label.
        findViewById(R.id.rb_left).performClick();
    }

    public void doNext(View view) {
        int checkedId = radioGroup.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.rb_left:
                doLeftRecord();
                break;
            case R.id.rb_right:
                doRightRecord();
                break;
            default:
                // Java assertions are normally disabled on Android, so an unknown id does nothing.
                assert (false);
        }
    }

    private void doRightRecord() {
        // The right tab's record screen is started from the activity and returns no result.
        Intent intent = new Intent(this, PublishRecordActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    private void doLeftRecord() {
        Intent intent = new Intent(this, PublishRecordActivity.class);
        intent.putExtra("type", 1);
        try {
            // Launched from the left fragment with request code 4 so the result is delivered
            // through that fragment. If the call throws, for example while the fragment is not
            // attached, the stack trace is printed and nothing opens.
            fragmentleft.startActivityForResult(intent, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // When this activity runs as a child of another, back is handed to the parent instead of
        // finishing this one.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_left:
                startLeftFragment();
                break;
            case R.id.rb_right:
                startRightFragment();
                break;
            default:
                assert (false);
        }
    }

    private void startRightFragment() {
        ((Button) findViewById(R.id.btn_next)).setText("发车记录");
        findViewById(R.id.left_content).setVisibility(View.GONE);
        findViewById(R.id.right_content).setVisibility(View.VISIBLE);
    }

    private void startLeftFragment() {
        ((Button) findViewById(R.id.btn_next)).setText("发货记录");
        findViewById(R.id.left_content).setVisibility(View.VISIBLE);
        findViewById(R.id.right_content).setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6 with RESULT_OK is forwarded to the left fragment; every other result
        // is handled by super alone.
        if ((requestCode == 6) && (resultCode == RESULT_OK)) {
            fragmentleft.onActivityResult(requestCode, resultCode, data);
        }
    }
}
