package com.galtenia.tapp.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtenia.tapp.PublishRecordActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.circle.DriverSearchActivity;
import com.galtenia.tapp.comp.BaseFragmentActivity;

/**
 * 发布货源
 * 
 */
public class InfoPublishGoodActivity extends BaseFragmentActivity {
	private InfoPublishGoodFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_publish_good_info);
		fragment= (InfoPublishGoodFragment) getSupportFragmentManager().findFragmentById(R.id.publish_fragment);
		initHeaderView();
		((TextView) findViewById(R.id.top_title)).setText("发布货源");
		findViewById(R.id.btn_back).setVisibility(View.GONE);
		findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.btn_next)).setText("发布记录");
		
		findViewById(R.id.btn_shua).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.btn_shua)).setText("加司机");
		
		
		findViewById(R.id.btn_shua).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DriverSearchActivity.actionStart(InfoPublishGoodActivity.this, "");
			}
		});
	}
	
	public void doNext(View v){
		Intent intent  = new Intent(this, PublishRecordActivity.class);
		intent.putExtra("type", 1);		
		
		try {
			fragment.startActivityForResult(intent,4);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed() {
		if(getParent() != null){
			getParent().onBackPressed();
		}else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult( int requestCode,  int resultCode,  Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if( requestCode == 6 && resultCode == RESULT_OK)
		{   fragment.onActivityResult(requestCode,resultCode,data);
		}
	}
}
