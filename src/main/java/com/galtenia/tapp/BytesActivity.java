/*
 * Displays the day's and the month's data usage from values that another component stores in
 * ShareDataLocal. For each period, the T value decides the unit: above 1, the MB figure is shown;
 * otherwise the KB figure is shown.
 */
package com.galtenia.tapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.wall.local.ShareDataLocal;

import org.json.JSONObject;

public class BytesActivity extends BaseActivity{
    private JSONObject trafficJson;
	private JSONObject traffic;
	private ConnectivityManager connectivityManager;
	private NetworkInfo activeNetInfo;
	private Context context;
	private double Tdata;
	private double Kdata;
	private double Tmonth;
	private double Kmonth;
	private double bytedata;
	private double bytemonth;
	private int uid = 0;
	private long totalRx;
	private long totalTx;

	public static ShareDataLocal historyImpl;
	private boolean flag = true;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tbytes);
		initHeaderView();
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.top_title)).setText("流量统计");
		findViewById(R.id.btn_next).setVisibility(View.GONE);

		TextView data = (TextView) findViewById(R.id.tdata);
		TextView month = (TextView) findViewById(R.id.tmonth);

		// Each stored value is parsed as a double; a missing key yields "", and parseDouble then
		// throws, so all six keys must be saved before this screen opens.
		String Tdatas = ShareDataLocal.getInstance().getStringValue("Tdata", "");
		Tdata = Double.parseDouble(Tdatas);
		String Kdatas = ShareDataLocal.getInstance().getStringValue("Kdata", "");
		Kdata = Double.parseDouble(Kdatas);
		String bytedatas = ShareDataLocal.getInstance().getStringValue("bytedata", "");
		bytedata = Double.parseDouble(bytedatas);

		String Tmonths = ShareDataLocal.getInstance().getStringValue("Tmonth", "");
		Tmonth = Double.parseDouble(Tmonths);
		String Kmonths = ShareDataLocal.getInstance().getStringValue("Kmonth", "");
		Kmonth = Double.parseDouble(Kmonths);
		String bytemonths = ShareDataLocal.getInstance().getStringValue("bytemonth", "");
		bytemonth = Double.parseDouble(bytemonths);

		// The switch is strictly greater than 1: Tdata 1.5 shows Kdata in MB, while Tdata 1.0
		// falls back to bytedata in KB.
		if(Tdata > 1) {
			data.setText("本日：" + Kdata + "MB");
		}else {
			data.setText("本日：" + bytedata + "KB");
		}
		if(Tmonth > 1) {
			month.setText("本月：" + Kmonth +"MB");
		}else{
			month.setText("本月：" +bytemonth+ "KB");
		}
	}

	/**
	 * Back button handler; it only closes the screen.
	 */
	public void doBack(View view) {
		finish();
	}

}
