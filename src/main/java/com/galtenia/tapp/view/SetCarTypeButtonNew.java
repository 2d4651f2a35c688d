/*
 * Same button as SetCarTypeButton, except that it opens SelectCarTypeActivityNew. Each instance
 * gets a request code from its own static counter, and the host has to pass its onActivityResult
 * arguments to onButtonResult. When a fragment is set, the fragment starts the picker and receives
 * the result; otherwise the activity does.
 */
package com.galtenia.tapp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galtenia.tapp.R;
import com.galtenia.tapp.SelectCarTypeActivityNew;
import com.galtenia.tapp.vo.CarType;

public class SetCarTypeButtonNew extends LinearLayout{
	protected Button driver_car_type;
	/**
	 * Counts independently of the counter in SetCarTypeButton; both start at 1002 and are set back
	 * after passing 1500.
	 */
	private  static int start_num=1002;
	protected CarType cartype=new CarType();
	private Activity activity;
	private Fragment startFragment;
	/**
	 * Taken before the constructor's reset check runs, so codes stay within 1002 to 1500 for
	 * instances of this class.
	 */
	private int returnId =start_num++;
	Button del_search_car_type;
	public SetCarTypeButtonNew(Context context,AttributeSet attrs) {
		super(context,attrs);
		if(start_num>1500){
			start_num=1002;
		}
		LayoutInflater.from(context).inflate(R.layout.set_car_type, this);
		// The context has to be an Activity, since it is used to start the picker for a result.
		activity = (Activity)context;
		driver_car_type = (Button) findViewById(R.id.driver_car_type);
		driver_car_type.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,SelectCarTypeActivityNew.class);
				if(startFragment!=null){
					startFragment.startActivityForResult(intent, returnId);
				}else{
					activity.startActivityForResult(intent, returnId);
				}
				
			}
		});
		del_search_car_type=(Button) findViewById(R.id.del_search_car_type);
		del_search_car_type.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteValue();	
			}
		});
	}
	/**
	 * Acts only on this instance's request code and ignores resultCode; null data leaves the value
	 * unchanged. It always returns false.
	 */
	public boolean onButtonResult(int requestCode,int resultCode,Intent data){
		
		if(requestCode ==returnId){
			if(data !=null){
				cartype = data.getParcelableExtra("cartype");
				driver_car_type.setText(cartype.cartypename);
			}
		}
		return false;
	}
	/**
	 * Clears the text and both fields of the current CarType object.
	 */
	public void deleteValue(){
		driver_car_type.setText("");
		cartype.cartypeid="";
		cartype.cartypename="";
	}
	public String getCarName(){
		return cartype.cartypename;
	}
	public String getCarId(){
		return cartype.cartypeid;
	}
	
	public void setTypeAndId(String carType,String carId){
		driver_car_type.setText(carType);
		cartype.cartypename=carType;
		cartype.cartypeid =carId;
	}
	
	public void setStartFragment(Fragment startFragment) {
		this.startFragment = startFragment;
	}
	
	
}
