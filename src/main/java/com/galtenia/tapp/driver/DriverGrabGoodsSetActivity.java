/*
 * Shows and saves a driver's grab-goods filter, which covers start and end cities, car type, and
 * length and weight ranges, behind an on/off switch. On create it calls GetGrabSetting.refetch,
 * and its callback uses the shared DriverGrabGoodsSetData status to decide whether to open the
 * form. The switch posts system.notice.switchset and only flips isOpen once the server answers.
 * Saving checks the form, builds a ParamMap, posts system.notice.settingspost, copies the map into
 * the shared data and finishes with RESULT_OK. The field isOpen gates saving, so doGrabSet refuses
 * to save until a fetch or toggle has set it to true.
 */
package com.galtenia.tapp.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.GetGrabSetting;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.view.SetCarTypeButton;
import com.galtenia.tapp.view.SetMultiCityButton;
import com.galtenia.wall.remote.ParamMap;

public class DriverGrabGoodsSetActivity extends BaseActivity implements View.OnClickListener{
	private Button btnSlideSwitch;
	//开启或者关闭之后需要刷新
	private boolean isOpen=false;
	/**
	 * Set only after a successful toggle, so leaving by back still returns RESULT_OK and the
	 * caller knows the switch state changed.
	 */
	private boolean isNeedRefresh=false;
	
	
	private SetMultiCityButton select_start_address;
	private SetMultiCityButton select_end_address;
	private SetCarTypeButton driver_car_grab_type;
	private EditText driver_car_grab_length_start,driver_car_grab_length_end;
	private EditText driver_car_grab_weight_start,driver_car_grab_weight_end;
	private View setView;
	
	/**
	 * The same instance is read by updateView and written by saveSetting and setStatus, so the
	 * form shows what was last fetched or saved.
	 */
	DriverGrabGoodsSetData dataInstanse=DriverGrabGoodsSetData.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_grab_goods_set);
		initHeaderView();
		loadView();
		// Must run after loadView, because its callback calls updateView, which uses the views
		// found there.
		getGrabGoodsInfo();
		

	}

	/**
	 * 加载头==尾部
	 */
	private void loadView() {
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.top_title)).setText("抢货设置");
		findViewById(R.id.btn_next).setVisibility(View.GONE);	
		//设置
		btnSlideSwitch=(Button)findViewById(R.id.btn_driver_grab_slideSwitch);
		btnSlideSwitch.setOnClickListener(this);
		setView=findViewById(R.id.driver_grab_set_layout);
		select_start_address=(SetMultiCityButton)findViewById(R.id.set_start_city_btn);
		select_end_address=(SetMultiCityButton)findViewById(R.id.set_end_city_btn);
		driver_car_grab_type=(SetCarTypeButton)findViewById(R.id.info_car_type_spinner);
		driver_car_grab_length_start=(EditText)findViewById(R.id.driver_car_grab_length_start);
		driver_car_grab_length_end=(EditText)findViewById(R.id.driver_car_grab_length_end);
		driver_car_grab_weight_start=(EditText)findViewById(R.id.driver_car_grab_weight_start);
		driver_car_grab_weight_end=(EditText)findViewById(R.id.driver_car_grab_weight_end);
		
		
	}
 
	/**
	 * 刷新
	 * @param isOpen
	 */
	private void updateView(boolean isOpen){
		// The switch click handler reads this field to choose between opening and closing.
		this.isOpen=isOpen;
		if(isOpen){
			btnSlideSwitch.setBackgroundResource(R.drawable.icon_open);
			setView.setVisibility(View.VISIBLE);
			
			//更新设置的信息
			select_start_address.setText(dataInstanse.get_startCity());
			select_start_address.setCityId(dataInstanse.get_idStart());
			select_end_address.setText(dataInstanse.get_endCity());
			select_end_address.setCityId(dataInstanse.get_idEnd());
			driver_car_grab_type.setTypeAndId(dataInstanse.get_carType(),dataInstanse.get_carTypeId());
			driver_car_grab_length_start.setText(dataInstanse.get_clengthStart());
			driver_car_grab_length_end.setText(dataInstanse.get_clengthEnd());
			driver_car_grab_weight_start.setText(dataInstanse.get_cweightStart());
			driver_car_grab_weight_end.setText(dataInstanse.get_cweightEnd());
			
		}else{
			btnSlideSwitch.setBackgroundResource(R.drawable.icon_close);
			setView.setVisibility(View.GONE);
		}
	}
	/**
	 * 执行抢货设置
	 * @param view
	 */

	public void doGrabSet(View view){
		//判断开启状态
		if(!isOpen){
			Toast.makeText(this, "尚未开启抢货设置，开启后才能设置" , Toast.LENGTH_LONG).show();
			return;
		}
		//判断 起始地址 目地址 至少一个不为空 
		if(TextUtils.isEmpty(select_start_address.getText())
			&&TextUtils.isEmpty(select_end_address.getText())){
			Toast.makeText(this, "起始地址或目的城市必须至少设置一项" , Toast.LENGTH_LONG).show();
			return ;
		}
		//判断车长/车重
		String grabStartA=driver_car_grab_length_start.getText().toString();
		String grabEndA=driver_car_grab_length_end.getText().toString();
		String grabStartW=driver_car_grab_weight_start.getText().toString();
		String grabEndW=driver_car_grab_weight_end.getText().toString();
		
		
		// Double.valueOf throws NumberFormatException on text such as "abc"; that is caught below
		// and reported with one combined message.
		try{
		if(grabStartA.length()!=0 && Double.valueOf(grabStartA)>50){
			Toast.makeText(getApplicationContext(), "车长范围输入有误", Toast.LENGTH_LONG).show();
			return ;
		}
		if(grabEndA.length()!=0 && Double.valueOf(grabEndA)>50){
			Toast.makeText(getApplicationContext(), "车长范围输入有误", Toast.LENGTH_LONG).show();
			return ;
		}
		if(grabStartW.length()!=0 &&Double.valueOf(grabStartW)>50){
			Toast.makeText(getApplicationContext(), "载重范围输入有误", Toast.LENGTH_LONG).show();
			return ;			
		}
		if(grabEndW.length()!=0 && Double.valueOf(grabEndW)>50){
			Toast.makeText(getApplicationContext(), "载重范围输入有误", Toast.LENGTH_LONG).show();
			return ;			
		}
		if(grabStartA.length()!=0 && grabEndA.length()!=0){
			double carls = Double.valueOf(grabStartA);
			double carle = Double.valueOf(grabEndA);
			if(carls >= carle){
				Toast.makeText(this, "长度范围输入有误", Toast.LENGTH_LONG).show();
				return ;					
			}
		}
		if(grabStartW.length()!=0 && grabEndW.length()!=0){
			double carws = Double.valueOf(grabStartW);
			double carwe = Double.valueOf(grabEndW);
			if (carws >= carwe) {
				Toast.makeText(getApplicationContext(), "载重范围输入有误", Toast.LENGTH_LONG).show();
				return ;
			}			
		}

		}catch(NumberFormatException e){
			Toast.makeText(getApplicationContext(), "车长或载重输入有误", Toast.LENGTH_LONG).show();
			return ;
		}
		if(grabStartA==null||grabStartA.length()==0){
			grabStartA="";
		}
		if(grabEndA==null||grabEndA.length()==0){
			grabEndA="";
		}
		if(grabStartW==null||grabStartW.length()==0){
			grabStartW="";
		}
		if(grabEndW==null||grabEndW.length()==0){
			grabEndW="";
		}
		final ParamMap params=new ParamMap();
		params.put("src", select_start_address.getText().toString());
		params.put("dest", select_end_address.getText().toString());
		params.put("srcids", select_start_address.getCityId());
		params.put("destids", select_end_address.getCityId());
		params.put("carttype", driver_car_grab_type.getCarName());
		params.put("cartypeid", driver_car_grab_type.getCarId());
		// Only the exact text "0" is sent as an empty bound, the same as a blank field. Text such
		// as "0.0" is sent as typed.
		if(grabStartA==null
			||grabStartA.length()==0
			||grabStartA.equals("0")){
			
			params.put("cartlengths", "");
		}else{
			params.put("cartlengths",grabStartA);
		}
		if(grabEndA==null
				||grabEndA.length()==0
				||grabEndA.equals("0")){
			
			params.put("cartlengthe", "");
		}else{
			params.put("cartlengthe", grabEndA);
		}
		if(grabStartW==null
				||grabStartW.length()==0
				||grabStartW.equals("0")){
			
			params.put("cartweights", "");
		}else{
			params.put("cartweights", grabStartW);
		}
		if(grabEndW==null
				||grabEndW.length()==0
				||grabEndW.equals("0")){
			
			params.put("cartweighte", "");
		}else{
			params.put("cartweighte", grabEndW);
		}
		// The map is kept after the request, so on success the same keys feed
		// DriverGrabGoodsSetData.saveSetting.
		setGrabGoodsInfo(params);

	}
	
	/**
	 * 设置抢货有效信息
	 * @param params
	 */
	private void setGrabGoodsInfo(final ParamMap params){
	
		new CommAsyncTask(this,"system.notice.settingspost",new CommAsyncTask.TaskFinishedListener(){
			@Override
			public void onFinished(ParamMap p) {
				// Added only after success. Because saveSetting reads "status" with a default of
				// "0", leaving this out would store the setting as closed.
				params.put("status", "1");
				dataInstanse.saveSetting(params);
				Toast.makeText(DriverGrabGoodsSetActivity.this, "抢货设置成功" , Toast.LENGTH_LONG).show();
				pageTurn(true);
			}
			@Override
			public void onError(String err) {
				Toast.makeText(DriverGrabGoodsSetActivity.this, err , Toast.LENGTH_LONG).show();
				
			}
		}).setDialogMessage("正在保存抢货设置信息...")
		.execute(params);
	}
	
	private void pageTurn(boolean flag){
		// If neither flag nor isNeedRefresh is set, setResult is never called, so the caller gets
		// Android's default RESULT_CANCELED.
		if(flag||isNeedRefresh){
			this.setResult(RESULT_OK);
		}
		DriverGrabGoodsSetActivity.this.finish();
	}
	
	@Override
	public void onBackPressed() {
		pageTurn(false);
	}
	/**
	 * 获取要设置信息
	 */
	private void getGrabGoodsInfo(){
		GetGrabSetting.refetch(this,new BaseMethed.MethodFinished() {
			//正常获取到设置之后更新一下值，更新View
			@Override
			public void onOk() {
				// Any status other than "1", such as "0", keeps the form hidden. If the fetch
				// fails, nothing is updated and isOpen stays false.
				if(dataInstanse.getStatus().equals("1"))
				updateView(true);
				else
				updateView(false);
			}
			@Override
			public void onErr(String e) {	
			}});
	}
	
	private void setIsOpenGrabGoods(final boolean flag){
		final ParamMap params=new ParamMap();
		String msg="正在开启抢货设置...";
		if(!flag){
			msg="正在关闭抢货设置...";
			// The status goes out as an integer here, but it is stored locally as the string "1"
			// or "0" once the request finishes.
			params.put("status", 0);
		}else{
			params.put("status", 1);	
		}
		
		
		new CommAsyncTask(this,"system.notice.switchset",new CommAsyncTask.TaskFinishedListener() {
			@Override
			public void onFinished(ParamMap param) {
				// On error nothing here runs, so isOpen, the icon and the stored status keep their
				// previous values.
				isOpen=flag;
				isNeedRefresh=true;
				String resultinfo;
				if (flag) {
					resultinfo = "开启抢货设置成功";
					dataInstanse.setStatus("1");
				} else {
					resultinfo = "关闭抢货设置成功";
					dataInstanse.setStatus("0");
				}
				
				Toast.makeText(DriverGrabGoodsSetActivity.this, resultinfo , Toast.LENGTH_LONG).show();
				updateView(isOpen);
				
			}
		
			@Override
			public void onError(String err) {
				//仅提示错误信息
				Toast.makeText(DriverGrabGoodsSetActivity.this, err , Toast.LENGTH_LONG).show();	
			}
		})
		.setDialogMessage(msg)
		.execute(params);
	}
	
	
	/**
	 * 点击返回
	 * @param view
	 */
	public void doBack(View view){
		pageTurn(false);
	}
	/**
	 * 处理选择页面的返回结果
	 */
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        if (resultCode == RESULT_OK){
        	//判断从哪个界面返回
        	if(select_start_address.onButtonResult(requestCode,resultCode, data))return ;
        	if(select_end_address.onButtonResult(requestCode,resultCode, data))return ;
        	if(driver_car_grab_type.onButtonResult(requestCode, resultCode, data))return ;
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_driver_grab_slideSwitch:
			// This toggles against the confirmed state. A second tap before the server answers
			// sends the same request again.
			if(isOpen)
				//关闭
				setIsOpenGrabGoods(false);

			else
				//开启
				setIsOpenGrabGoods(true);
			break;
		}
	}
}
