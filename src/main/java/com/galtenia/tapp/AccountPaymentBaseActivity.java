/*
 * Renewal payment screen for the member whose ID and name arrive in the launching intent's extras.
 * After binding views, the screen decides its layout from the business type and the online-pay
 * flag: types "1" and "2" show only the customer service phone, and other types wait for the flag,
 * fetching it when it is not yet known. When payment is allowed, it loads the product price and
 * refreshes user info, which then calls the subclass hook initPayInfo. doRenewalPay checks the
 * password and amount, asks for confirmation, and hands the request to the subclass doPay with the
 * shared taskPay listener. A completed payment sets success, so leaving the screen reports
 * RESULT_OK to the caller.
 */
package com.galtenia.tapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.CanPayMethod;
import com.galtenia.tapp.base.CustomSeviceInfo;
import com.galtenia.tapp.base.UserBaseInfo;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import org.json.JSONObject;

// 帐户续费父类
public class AccountPaymentBaseActivity extends BaseActivity {

	public static boolean refresh = false;

	/*
	 * 用户信息
	 */
	protected UserLoginInfo login;
	private TextView nameTv; // 姓名
	private TextView accountTv; // 帐号
	private TextView productName; // 产品名称 如货运信息
	private TextView payPrice; // 产品价格

	private Bundle bundle;

	private Button do_pay_button; // 执行按钮
	/**
	 * Amount in yuan as text, filled only after the product request succeeds; doRenewalPay will
	 * not go on while it is null or empty.
	 */
	private String payValue; // 支付金额

	private TextView pwdTv;
	private String renewalTjname = null; // 会员名
	/**
	 * Member ID from the launching intent, used as the key for the user-info refresh, as the
	 * payment uid and, in subclasses, for the pre-payment query.
	 */
	protected String renewalTjid = null; // 会员ID

	private String dialogTitile = "是否缴费？";

	protected UserBaseInfo userBaseInfo;
	protected TextView servicEndText;

	/**
	 * Set once a payment completes; onBackPressed reads it to decide whether to return a result.
	 */
	private boolean success = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_account_renewal);

		// 登录信息
		login = ShareDataLocal.getInstance().getUserLoginInfo();

		userBaseInfo = new UserBaseInfo(this);

		initHeaderView();

		// 获取传递的数据
		bundle = getIntent().getExtras();
		// Expects the activity to be started with extras; without a bundle this line throws.
		renewalTjid = bundle.getString("renewalTjid");
		renewalTjname = bundle.getString("renewalTjname");

		// Views must be bound before the text is set below and before loadIsCanPay touches the
		// layouts.
		loadView();

		accountTv.setText(renewalTjid);
		nameTv.setText(renewalTjname);

		// 根据是否在线收费加载缴费界面
		 loadIsCanPay();
	}

	/**
	 * 加载是否可在线缴费
	 */
	private void loadIsCanPay() {
		// When the layout can't be decided because the online-pay flag is still unknown, fetch the
		// flag and run the same check again once it arrives; the second call's return value is
		// ignored.
		if (doLocalPay() == false) {
			CanPayMethod.fetch(this, new BaseMethed.MethodProxy() {
				public void onOk() {
					doLocalPay();
				}
			});
		}
	}

	/**
	 * Returns true when the layout was decided, either phone-only for types 1 and 2 or by a known
	 * online-pay flag; returns false only for other types while the flag is still null.
	 */
	private boolean doLocalPay() {

		// 类型 1、2 只显示客服电话
		if (TextUtils.equals(getVersionPayType(), "1")
				|| TextUtils.equals(getVersionPayType(), "2")) {
			// 显示客服电话提示信息
			findViewById(R.id.custom_service_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.pay_layout).setVisibility(View.GONE);
			// 查询是否在 界面显示
			if (CustomSeviceInfo.getCustomPhone() != null) {
				TextView a_phone_tv = (TextView) findViewById(R.id.custom_service_tv);
				a_phone_tv.setText(CustomSeviceInfo.getCustomPhone());
			} else {
				// 本地没有客服电话,向服务器获取
				CustomSeviceInfo.fetch(this, new BaseMethed.MethodProxy() {
					public void onOk() {
						TextView a_phone_tv = (TextView) findViewById(R.id.custom_service_tv);
						a_phone_tv.setText(CustomSeviceInfo.getCustomPhone());
					}
				});
			}
			return true;

		} else {

			// 获取是否在线收费,未知时返回 false
			Boolean canPay = CanPayMethod.getCanPay();

			// A null flag means it has not been loaded yet, so nothing is shown and the caller
			// starts a fetch.
			if (canPay != null) {
				if (canPay) {
					findViewById(R.id.custom_service_layout).setVisibility(
							View.GONE);
					// The product request goes out before user info is refreshed, so it carries
					// the current payType, which stays INT_FIRST_PAY until initPayInfo changes it.
					refreshAccountRenewalInfo();
					getUserBaseInfo();

				} else {

					// 显示客服电话提示信息
					findViewById(R.id.custom_service_layout).setVisibility(
							View.VISIBLE);
					findViewById(R.id.pay_layout).setVisibility(View.GONE);

					// 查询是否在 界面显示
					if (CustomSeviceInfo.getCustomPhone() != null) {
						TextView a_phone_tv = (TextView) findViewById(R.id.custom_service_tv);
						a_phone_tv.setText(CustomSeviceInfo.getCustomPhone());
					} else {
						// 本地没有客服电话,向服务器获取
						CustomSeviceInfo.fetch(this, new BaseMethed.MethodProxy() {
							public void onOk() {
								TextView a_phone_tv = (TextView) findViewById(R.id.custom_service_tv);
								a_phone_tv.setText(CustomSeviceInfo
										.getCustomPhone());
							}
						});
					}

				}
				return true;
			}
			return false;
		}
	}

	/**
	 * Set by the subclass initPayInfo from the member's service end date; sent as the product
	 * request type and used to pick the success message.
	 */
	protected int payType = 1; // INT_CONTINUE_PAY 继续缴费 INT_FIRST_PAY第一次缴费
	public static final int INT_FIRST_PAY = 1;
	public static final int INT_CONTINUE_PAY = 2;

	// 刷新用户信息,完成后更新缴费信息
	public void getUserBaseInfo() {
		// On success the subclass hook initPayInfo updates payType and the service end text;
		// errors are ignored.
		userBaseInfo.fresh(renewalTjid, new BaseMethed.MethodFinished() {
			@Override
			public void onOk() {
				initPayInfo();
			}

			@Override
			public void onErr(String err) {
			}
		});
	}

	/**
	 * Business type string that drives both the layout choice and the versiontype sent with the
	 * product request; subclasses override it.
	 */
	protected String getVersionPayType() {
		return UserLoginInfo.getCurrentBusinessType();
	}

	// 刷新 获取产品信息
	protected void refreshAccountRenewalInfo() {
		ParamMap params = new ParamMap();
		params.put("type", payType);
		params.put("versiontype", getVersionPayType());

		// 查询续费产品信息
		CommAsyncTask task = new CommAsyncTask(this, "shop.product.getrenew",
				new CommAsyncTask.TaskFinishedListener() {
					public void onError(String err) {
						Toast.makeText(AccountPaymentBaseActivity.this, err,
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onFinished(ParamMap params) {
						// 加载数据
						JSONObject product = (JSONObject) params.get("product");
						if (product != null) {
							try {
								String pname = product.getString("pname");
								String punit = product.getString("punit");
								double price = product.getDouble("price");
								// The price is divided by 100: 1500 becomes 15.0, giving payValue
								// "15.0" and a label of ￥15.0 followed by the unit. Any JSON error
								// leaves the earlier values in place.
								payValue = "" + price / 100;
								// 加载数据到表格中
								productName.setText(pname);
								payPrice.setText("￥" + price / 100 + punit);

							} catch (Exception e) {
							}
						}
					}
				});
		task.execute(params);
	}

	/**
	 * 加载表格内容
	 */
	private void loadView() {

		// Binds every view field used later; nothing may read nameTv, accountTv, pwdTv or
		// servicEndText before this runs.
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_next).setVisibility(View.GONE);
		TextView top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("自助缴费");

		// 执行
		do_pay_button = (Button) findViewById(R.id.driver_renewal_pay);

		productName = (TextView) findViewById(R.id.product_name);
		payPrice = (TextView) findViewById(R.id.pay_price);

		nameTv = (TextView) findViewById(R.id.driver_renewal_user_name);
		accountTv = (TextView) findViewById(R.id.driver_renewal_user_account);

		pwdTv = (TextView) findViewById(R.id.driver_pay_password);
		servicEndText = (TextView) findViewById(R.id.full_renewal_user_servicend);
	}

	@Override
	public void onBackPressed() {
		// Only after a successful payment does the caller get RESULT_OK with the renewal extra;
		// otherwise no result is set.
		if (success) {
			Intent intent = new Intent();
			// 把返回数据存入Intent
			intent.putExtra("renewal", true);
			// 设置返回数据
			setResult(RESULT_OK, intent);
		}
		finish();
		super.onBackPressed();
	}

	/***
	 * 回退
	 * 
	 * @param v
	 */
	public void doBack(View v) {
		onBackPressed();
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideInputDialog() {
		InputMethodManager imm = (InputMethodManager) pwdTv.getContext()
				.getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(pwdTv.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * 执行充值
	 */
	public void doRenewalPay(View v) {

		final String password = pwdTv.getText().toString();

		// A blank password stops here, before any dialog is shown.
		if (password == null || password.equals("")) {
			Toast.makeText(AccountPaymentBaseActivity.this, "支付密码不能为空!",
					Toast.LENGTH_LONG).show();
			return;
		}

		// 执行充值
		do_pay_button.setEnabled(false);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// With no product price loaded there is nothing to confirm, so the button is enabled again
		// and nothing is sent.
		if (payValue == null || payValue.length() == 0) {
			Toast.makeText(AccountPaymentBaseActivity.this, "没有支付金额信息!",
					Toast.LENGTH_LONG).show();
			do_pay_button.setEnabled(true);
			return;
		}
		builder.setTitle(dialogTitile);
		builder.setMessage("姓 名 ：" + nameTv.getText().toString() + "\n"
				+ "会员号：" + accountTv.getText().toString() + "\n" + "金额(元): "
				+ payValue);
		// Password and member ID are captured now; the request itself is left to the subclass
		// doPay, with the shared taskPay listener.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				ParamMap params = new ParamMap();
				params.put("paypwd", password);
				params.put("uid", renewalTjid);
				hideInputDialog();
				doPay(params, taskPay);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		builder.create().show();

		// The button is enabled again as soon as the dialog is shown, not when the user answers
		// it.
		do_pay_button.setEnabled(true);
	}

	/**
	 * Does nothing here; each subclass chooses the payment endpoint.
	 */
	protected void doPay(ParamMap params, CommAsyncTask.TaskFinishedListener taskPay) {
	}

	// 执行支付
	private String servend;
	private String money;

	/**
	 * Shared result listener passed to every doPay call.
	 */
	CommAsyncTask.TaskFinishedListener taskPay = new CommAsyncTask.TaskFinishedListener() {
		public void onError(String err) {
			Toast.makeText(AccountPaymentBaseActivity.this, err,
					Toast.LENGTH_LONG).show();
		}

		private void hidePayView() {
			// 缴费不可操作
			pwdTv.setFocusable(false);
			pwdTv.setEnabled(false);
			do_pay_button.setEnabled(false);
		}

		@Override
		public void onFinished(ParamMap params) {
			// A null result still counts as success; money and servend then keep their earlier
			// values.
			if (params != null) {
				money = params.getString("money");
				servend = params.getString("servend");
			}

			// 清空密码
			pwdTv.setText("");
			String msg = "操作成功";
			// payType picks the wording, and any other value keeps the generic message.
			if (payType == INT_FIRST_PAY) {
				msg = "缴费成功";
			} else if (payType == INT_CONTINUE_PAY) {
				msg = "续费成功";
			}
			Toast.makeText(AccountPaymentBaseActivity.this, msg,
					Toast.LENGTH_LONG).show();
			// 更新信息
			getUserBaseInfo();
			// Marks the payment done, so leaving the screen reports it to the caller.
			success = true;
		}
	};

	/**
	 * 更新缴费信息
	 */
	protected void initPayInfo() {
	}
}
