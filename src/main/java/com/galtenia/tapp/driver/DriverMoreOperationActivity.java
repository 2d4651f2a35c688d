package com.galtenia.tapp.driver;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telbetra.oil.OilTradeActivity;
import com.galtenia.tapp.AccountPaymentDriverActivity;
import com.galtenia.tapp.AppVersionActivity;
import com.galtenia.tapp.BytesActivity;
import com.galtenia.tapp.ContactUsActivity;
import com.galtenia.tapp.MessageListActivity;
import com.galtenia.tapp.QueryAddress;
import com.galtenia.tapp.QueryDistance;
import com.galtenia.tapp.R;
import com.galtenia.tapp.SystemSettingActivity;
import com.galtenia.tapp.WebTurnViewActivity;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.information.ScannerDriverActivity;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.vo.MessageInfo;
import com.galtenia.tapp.vo.UserDriverInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;
import com.tj.niuyun.account.balance.UserAccountBalanceActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverMoreOperationActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Handler.Callback, View.OnClickListener {

	public static final int MSG_DRVIER_MSG_NEWS = 1;
	private TextView renewalText;
	private Handler handler;
	private Class<?> mClss;

	private UserLoginInfo logininfo;
	protected UserDriverInfo driverInfo;

	private ImageView msgIv;
	private ArrayList<MessageInfo> message_lists = new ArrayList<MessageInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.driver_more_operation);

		initHeaderView();
		loadView();

		ShareDataLocal.getInstance().register(this);

		handler = new Handler(this);
		msgIv = (ImageView) findViewById(R.id.tab_driver_msg_iv);

		logininfo = ShareDataLocal.getInstance()
				.getUserLoginInfo();
		driverInfo = ShareDataLocal.getInstance()
				.getUserDriverInfo();

		if (logininfo == null) {
			//如果未登录  则跳登录界面
			go2Login();
		} else {

			renewalText = (TextView) findViewById(R.id.driver_renewal);
			if (driverInfo.servicend != null
					&& !driverInfo.servicend.equals("null")
					&& driverInfo.servicend.length() != 0) {

				renewalText
						.setText("自助缴费");
			}else {
				renewalText
						.setText("自助缴费");
			}
			renewalText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					payDriverEdition(v);
				}
			});

			loadStartData();
		}
	}

	public void payDriverEdition(View view) {
		Intent intent = new Intent(this,
				AccountPaymentDriverActivity.class);
		intent.putExtra("renewalTjid", this.driverInfo.tjid);
		intent.putExtra("renewalTjname", this.driverInfo.name);
		startActivity(intent);
	}

	public void scanAction(View view) {
		launchActivity(ScannerDriverActivity.class);
	}

	public void pubCar(View view) {
		Intent intent = new Intent(this, DriverPublishCarActivity.class);
		startActivity(intent);
	}

	/**
	 * 兼容运行时相机权限，授权后启动页面
	 * @param clss 要启动的页面
	 */
	public void launchActivity(Class<?> clss){
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			mClss = clss;
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},ZXING_CAMERA_PERMISSION);
		}else {
			Intent intent = new Intent(this,clss);
			startActivity(intent);
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode){
			case ZXING_CAMERA_PERMISSION:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					if (mClss != null){
						Intent intent = new Intent(this,mClss);
						startActivity(intent);
					}
				}else {
					Toast.makeText(this,"请授权才能开启扫码",Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	private static final int ZXING_CAMERA_PERMISSION = 0x01;
	@Override
	protected void onDestroy() {
		super.onDestroy();

		ShareDataLocal.getInstance().unregister(this);
	}

	private void loadView() {

		findViewById(R.id.btn_back).setVisibility(View.GONE);
		((TextView)findViewById(R.id.top_title)).setText("更多");
		findViewById(R.id.btn_next).setVisibility(View.GONE);
		findViewById(R.id.driver_persion_info).setOnClickListener(this);
		findViewById(R.id.pubCar).setOnClickListener(this);
		findViewById(R.id.scanAction).setOnClickListener(this);
		findViewById(R.id.mineAccount).setOnClickListener(this);
		findViewById(R.id.mineOil).setOnClickListener(this);
		findViewById(R.id.doMessageCenter).setOnClickListener(this);
		findViewById(R.id.driverQueryDistance).setOnClickListener(this);
		findViewById(R.id.driverQueryAddress).setOnClickListener(this);
		findViewById(R.id.modifyPwd).setOnClickListener(this);
		findViewById(R.id.reliefDeclare).setOnClickListener(this);
		findViewById(R.id.doExitSystem).setOnClickListener(this);
		findViewById(R.id.aboutUs).setOnClickListener(this);
		findViewById(R.id.contactUs).setOnClickListener(this);
		findViewById(R.id.bytes).setOnClickListener(this);
		findViewById(R.id.sytemSet).setOnClickListener(this);
		findViewById(R.id.appUpdate).setOnClickListener(this);
		findViewById(R.id.feedback).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id){
			case R.id.driver_persion_info:
				driverPersion(v);
				break;
			case R.id.pubCar:
				pubCar(v);
				break;
			case R.id.scanAction:
				scanAction(v);
				break;
			case R.id.mineAccount:
				mineAccount(v);
				break;
			case R.id.mineOil:
				driverMyOil(v);
				break;
			case R.id.doMessageCenter:
				doMessageCenter(v);
				break;
			case R.id.driverQueryDistance:
				driverQueryDistance(v);
				break;
			case R.id.driverQueryAddress:
				driverQueryAddress(v);
				break;
			case R.id.modifyPwd:
				modifyPwd(v);
				break;
			case R.id.reliefDeclare:
				reliefDeclare(v);
				break;
			case R.id.doExitSystem:
				doExitSystem(v);
				break;
			case R.id.aboutUs:
				aboutUs(v);
				break;
			case R.id.contactUs:
				contactUs(v);
				break;
			case R.id.bytes:
				bytes(v);
				break;
			case R.id.sytemSet:
				sytemSet(v);
				break;
			case R.id.appUpdate:
				appUpdate(v);
				break;
			case R.id.feedback:
				feedback(v);
				break;
		}
	}

	public void mineAccount(View view) {
		Intent intent = new Intent(this, UserAccountBalanceActivity.class);// 我的账户
		UserLoginInfo logininfo = ShareDataLocal.getInstance()
				.getUserLoginInfo();
		intent.putExtra("username", logininfo.getUseraccount());
		intent.putExtra("password", logininfo.getUserpassword());
		startActivity(intent);

	}

	public void driverMyOil(View view) {
		// 我的油包
		Intent intent = new Intent(this, OilTradeActivity.class);
		UserLoginInfo logininfo = ShareDataLocal.getInstance()
				.getUserLoginInfo();
		intent.putExtra("username", logininfo.getUseraccount());
		intent.putExtra("password", logininfo.getUserpassword());
		startActivity(intent);

	}

	public void driverQueryDistance(View view) {
		Intent intent = new Intent(this, QueryDistance.class);
		startActivity(intent);
	}

	public void driverQueryAddress(View view) {
		Intent intent = new Intent(this, QueryAddress.class);
		startActivity(intent);
	}

	public void contactUs(View view) {
		ContactUsActivity.actionStart(this, false);
	}


	private void getReliefDeclareUrl(final boolean isBackground) {
		ParamMap params = new ParamMap();
		CommAsyncTask task = new CommAsyncTask(this,
				"system.index.state", new CommAsyncTask.TaskFinishedListener() {
			@Override
			public void onFinished(ParamMap params) {
				String url = params.getString("url");
				ShareDataLocal.getInstance().setStringValue("KEY_RELIEF_DECLARE_URL", url);

				if (isBackground) {
					return;
				}
				// 免责声明
				Intent intent = new Intent(
						DriverMoreOperationActivity.this,
						WebTurnViewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "免责申明");
				startActivity(intent);
			}
			@Override
			public void onError(String err) {
				Toast.makeText(DriverMoreOperationActivity.this, err,
						Toast.LENGTH_LONG).show();
			}
		});

		if (!isBackground) {
			task.setDialogMessage("正在获取申明地址信息...");
		}
		task.execute(params);
	}

	public void reliefDeclare(View view) {

		String url = ShareDataLocal.getInstance().getStringValue("KEY_RELIEF_DECLARE_URL", "");

		if (url == null || url.length() == 0) {
			// isBackground -> false : 进度圈
			getReliefDeclareUrl(false);
		} else {
			// isBackground -> true ; 后台加载数据

			Intent intent = new Intent(DriverMoreOperationActivity.this,
					WebTurnViewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "免责申明");
			startActivity(intent);

			getReliefDeclareUrl(true);
		}
	}

	public void doMessageCenter(View view) {
		Intent intent = new Intent(this,MessageListActivity.class);
		intent.putExtra("fromindex", true);
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void changeMsgUnReadStatus() {
		int unReadCount = ShareDataLocal.getInstance().getIntValue("key_driver_unread_msg_count", 0);
		if (unReadCount > 0) {
			if (msgIv != null) {
				msgIv.setVisibility(View.VISIBLE);
			}
		} else {
			if (msgIv != null) {
				msgIv.setVisibility(View.GONE);
			}
		}
	}

	public void driverPersion(View view) {
		Intent intent = new Intent(this, DriverPersonInfoActivity.class);
		startActivity(intent);
	}

	public void modifyPwd(View view) {
		Intent intent = new Intent(this, DriverModifyPasswordActivity.class);
		startActivity(intent);
	}

	public void bytes(View view) {
		Intent intent = new Intent(this, BytesActivity.class);
		startActivity(intent);
	}

	public void appUpdate(View view) {
		Intent intent = new Intent(this, AppVersionActivity.class);
		startActivity(intent);
	}

	public void feedback(View view) {
		Intent intent = new Intent(this, DriverSumbitQuestionActivity.class);
		startActivity(intent);
	}

	public void aboutUs(View view) {
      	Intent intent = new Intent(this, DriverAsUsActivity.class);
		startActivity(intent);
	}

	public void sytemSet(View view) {
		Intent intent = new Intent(this,
				SystemSettingActivity.class);
		startActivity(intent);
	}

	public void doExitSystem(View view) {
		ToolsUtil.loginOut(this);
	}

	private void getRenewalProductInfo() {
		ParamMap params = new ParamMap();

		CommAsyncTask task = new CommAsyncTask(this,
				"shop.product.getbymkch", new CommAsyncTask.TaskFinishedListener() {

			@Override
			public void onFinished(ParamMap params) {
				System.out.println("");
			}

			@Override
			public void onError(String err) {
				Toast.makeText(DriverMoreOperationActivity.this, err,
						Toast.LENGTH_LONG).show();
			}
		});
		task.execute(params);
	}

	@Override
	public void onBackPressed() {
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (key.equals("CHEHAI_MSG_KEY") && handler != null) {
			handler.sendEmptyMessage(MSG_DRVIER_MSG_NEWS);
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_DRVIER_MSG_NEWS) {
			if (msgIv != null) {
				ShareDataLocal sdl = ShareDataLocal.getInstance();
				int unReadCount = sdl.getIntValue("key_driver_unread_msg_count", 0);
				unReadCount++;
				sdl.setIntValue("key_driver_unread_msg_count", unReadCount);
				msgIv.setVisibility(View.VISIBLE);
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		changeMsgUnReadStatus();
		super.onResume();
	}

	private void loadStartData() {

		ParamMap params = new ParamMap();

		new CommAsyncTask(this, "system.infocenter.infoget",
				new CommAsyncTask.TaskFinishedListener() {
					@Override
					public void onFinished(ParamMap params) {

						JSONArray infoArr = null;
						try {
							infoArr = new JSONArray(
									params.getString("info"));
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

						try {
							message_lists.clear();
							if (infoArr == null || infoArr.length() == 0) {

							} else {
								for (int i = 0; i < infoArr.length(); i++) {
									JSONObject infoDetail = infoArr
											.getJSONObject(i);
									if (infoDetail != null) {
										MessageInfo item = new MessageInfo();
										item.loadFromServerMapData(ToolsUtil
												.parseJSON2Map(infoDetail));


										message_lists.add(item);
									}
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(DriverMoreOperationActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
						}
						saveUnReadCount();


					}

					@Override
					public void onError(String err) {
						Toast.makeText(DriverMoreOperationActivity.this, err,
								Toast.LENGTH_LONG).show();
						saveUnReadCount();
					}
				}).execute(params);
	}


	public void saveUnReadCount() {
		int unReadCount = 0;
		if (message_lists != null) {
			for (int i = 0; i < message_lists.size(); i++) {
				MessageInfo msg = message_lists.get(i);
				if (msg.readflag.equals("0")) {
					unReadCount ++;
				}
			}
		}
		ShareDataLocal.getInstance().setIntValue("key_driver_unread_msg_count", unReadCount);

		changeMsgUnReadStatus();


	}

}
