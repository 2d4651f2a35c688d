package com.galtenia.tapp.driver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.util.Utils;
import com.galtenia.tapp.vo.Version;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

public class DriverAsUsActivity extends BaseActivity {
	private TextView titleTv;
	private ImageView qrCodeIv;
	private TextView companyinfoTv;
	private TextView websetTv;
	private String websetStr = null;
	private String companyStr = null;
	private String downloadApk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_as_us);
		initHeaderView();
		loadView();
		getVersionInfo();
	}

	private void loadView() {
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.top_title)).setText("关于我们");
		findViewById(R.id.btn_next).setVisibility(View.GONE);

		titleTv = (TextView) findViewById(R.id.about_as_titile);
		qrCodeIv = (ImageView) findViewById(R.id.about_as_qr_code);
		websetTv = (TextView) findViewById(R.id.webset);
		companyinfoTv = (TextView) findViewById(R.id.companyinfo);
		

		// sdl is not declared here, so it is inherited; the value is empty until a version reply
		// has been cached, and then no QR code is drawn yet.
		String downloadUrl = sdl.getStringValue("key_app_download_url", "");
		if(downloadUrl != null && downloadUrl.length() != 0){
			qrCodeIv.setImageBitmap(ToolsUtil.createQRImage(downloadUrl, 300, 300));		
		}
		sdl.getAppType();
	
		websetStr = Utils.getMetaValue(this,"ny_official_website_address");
		companyStr = Utils.getMetaValue(this,"ny_copy_right");
		downloadApk = Utils.getMetaValue(this,"ny_official_download_address");
		titleTv.setText("牛运手机版");
		
		
		websetTv.setText("官网地址："+websetStr);
		companyinfoTv.setText(companyStr);

		websetTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri myBlogUri = Uri.parse(websetStr);  
		        Intent returnIt = new Intent(Intent.ACTION_VIEW,  
		                myBlogUri);  
		        startActivity(returnIt); 
			}
		});
		
		TextView vDownload = (TextView) findViewById(R.id.downloadSet);
		vDownload.setText("下载地址：" + downloadApk);
		vDownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri myBlogUri = Uri.parse(downloadApk);  
		        Intent i = new Intent(Intent.ACTION_VIEW, myBlogUri);  
		        startActivity(i); 
			}
		});
	}

	public void doBack(View view) {
		finish();
	}

	private void getVersionInfo() {
		ParamMap params = new ParamMap();
		
		CommAsyncTask task = new CommAsyncTask(this, "system.index.version", new CommAsyncTask.TaskFinishedListener() {
				
			@Override
			public void onFinished(ParamMap params) {
				// A missing code reads as -1, so only an explicit 0 updates the cache and the
				// image.
				int code = params.getInt("code", -1);
				if (code == 0) {
					try {
						Version version = new Version();
						version.loadFromServerMapData(params);
						ShareDataLocal.getInstance().setStringValue("key_app_download_url", version.url);
						// Replaces the image drawn from the cached URL with one from the fresh
						// url, at 200x200 instead of the 300x300 used in loadView.
						qrCodeIv.setImageBitmap(ToolsUtil.createQRImage(version.url, 200, 200));
					} catch (Exception e) {
						// Failures while reading the version or drawing the code are only logged,
						// and whatever image was set before stays.
						Log.e("AboutUs","Exception",e);
					}										
				}
			}
				
			@Override
			public void onError(String err) {
			}
		});
		task.execute(params);
		
	}
}
