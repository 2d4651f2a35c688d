/*
 * Information-edition payment screen that switches business type between "2" and "4" from a radio
 * group, reloading the product price each time. Type "2" pays through tb.user.magentpaypkch and
 * type "4" through tb.user.fullpay. With the starting type "2", the base class's layout check at
 * creation shows only the service phone. initPayInfo sets first or continued payment from
 * sservicend.
 */
package com.galtenia.tapp;

import android.text.TextUtils;
import android.widget.RadioGroup;

import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.wall.remote.ParamMap;

// 网上缴费界面(信息版)
public class AccountPaymentInformationActivity extends
		AccountPaymentBaseActivity  implements RadioGroup.OnCheckedChangeListener {

	private String businessType = "2"; 

	@Override
	protected void doPay(ParamMap params, CommAsyncTask.TaskFinishedListener taskPay) {
		// 执行支付
		// 先判断什么版本
		if (businessType == "2") {
			// This endpoint also receives versiontype 3, on top of the uid and password put in by
			// the base class.
			params.put("versiontype", 3);

			CommAsyncTask taskInfo = new CommAsyncTask(this,
					"tb.user.magentpaypkch", taskPay);
			taskInfo.setDialogMessage("正在支付").execute(params);

		}
		else if (businessType == "4") {
			// 全能版本支付
			CommAsyncTask task = new CommAsyncTask(this, "tb.user.fullpay",
					taskPay);
			task.setDialogMessage("正在支付").execute(params);
		}
	}
	
	@Override
	protected String getVersionPayType() {
		return this.businessType;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_left:
			businessType = "2";
			refreshAccountRenewalInfo();
			break;
		case R.id.rb_right:
			businessType = "4";
			refreshAccountRenewalInfo();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void initPayInfo(){
			
		// 第一次 缴费
		if (TextUtils.isEmpty(userBaseInfo.sservicend)) {
			// 初次缴费
			payType = INT_FIRST_PAY;
			servicEndText.setText("未开通");
		} else {
			// 续费
			payType = INT_CONTINUE_PAY;
			servicEndText.setText(userBaseInfo.sservicend);
		}
		
	}
}
