/*
 * Shows the vehicle-publishing screen with the header's back button hidden, and its right-hand
 * button opens the publish record list with type 2.
 */
package com.galtenia.tapp.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galtenia.tapp.PublishRecordActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseFragmentActivity;

public class DriverPublishCarActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_publish_car_info);
        loadHeadView();

    }

    private void loadHeadView(){
        findViewById(R.id.btn_back).setVisibility(View.GONE);
        initHeaderView();
        topTitle.setText("发布车源");
        btnNext.setVisibility(View.VISIBLE);
        btnNext.setText("发布记录");
    }

    public void doBack(View v){
        finish();
    }



    public void doNext(View view){
        Intent intent =new Intent(this, PublishRecordActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if(getParent()!=null){
            getParent().onBackPressed();
        }else{
            super.onBackPressed();
        }
    }
}
