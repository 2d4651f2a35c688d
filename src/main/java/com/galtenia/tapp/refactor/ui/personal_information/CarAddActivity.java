/*
 * Shows two ways to add a vehicle: one opens CarAuthenActivity through its getIntent factory with
 * a null second argument, and the other opens OtherCarAuthenActivity. The activity is the click
 * listener for both text views, and onClick tells them apart by view id.
 */
package com.galtenia.tapp.refactor.ui.personal_information;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseActivity;
import com.galtenia.tapp.widget.MyToolBar;

/**
 * 添加车辆
 */

public class CarAddActivity extends BaseActivity implements View.OnClickListener {
    private MyToolBar mMytoolbar;
    private TextView mTvWscz;
    private TextView mTvClsq;

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mTvWscz = (TextView) findViewById(R.id.tv_wscz);
        mTvClsq = (TextView) findViewById(R.id.tv_clsq);
        // Both entries share this activity as their listener, so every new clickable view needs
        // its own case in onClick.
        mTvClsq.setOnClickListener(this);
        mTvWscz.setOnClickListener(this);
        mMytoolbar.setTitleText("新增车辆");
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    public void onClick(View v) {
        // A click from any view id not listed here does nothing.
        switch (v.getId()) {
            case R.id.tv_wscz://未上传过行驶证
                startActivity(CarAuthenActivity.getIntent(this, null));
                break;
            case R.id.tv_clsq://车辆授权
                startActivity(new Intent(this, OtherCarAuthenActivity.class));
                break;
        }
    }


}
