/*
 * Payment screen whose business type switches between "3" and "4" when a radio group reports
 * rb_left or rb_right, reloading the product price each time. Type "3" pays through
 * tb.user.magentpay and type "4" through tb.user.fullpay. Because the type is never "1" or "2",
 * the base class shows the pay form whenever online payment is allowed. initPayInfo sets first or
 * continued payment from the member's dservicend date.
 */
package com.galtenia.tapp;

import android.text.TextUtils;
import android.widget.RadioGroup;

import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.wall.remote.ParamMap;

//网上缴费界面
public class AccountPaymentDriverActivity extends
		AccountPaymentBaseActivity  implements RadioGroup.OnCheckedChangeListener {

	private String businessType = "3"; 
	@Override
	protected String getVersionPayType() {
		return this.businessType;
	}
	
	protected void doPay(ParamMap params,CommAsyncTask.TaskFinishedListener taskPay){
		// 执行支付
		// 先判断什么版本
		if (businessType == "3") {
			CommAsyncTask task = new CommAsyncTask(this, "tb.user.magentpay",
					taskPay);
			task.setDialogMessage("正在支付").execute(params);	

		}
		else
			if (businessType == "4") {
				// 全能版本支付
				CommAsyncTask task = new CommAsyncTask(this, "tb.user.fullpay",
						taskPay);
				task.setDialogMessage("正在支付").execute(params);

			}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id leaves the type unchanged and reloads nothing.
		switch (checkedId) {
		case R.id.rb_left:
			businessType = "3";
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
		if (TextUtils.isEmpty(userBaseInfo.dservicend)) {
			// 初次缴费
			payType = INT_FIRST_PAY;
			servicEndText.setText("未开通");
		} else {
			// 续费
			payType = INT_CONTINUE_PAY;
			servicEndText.setText(userBaseInfo.dservicend);
			
		}
	}
}
