/*
 * Full-edition payment screen fixed at business type "4", paying through tb.user.fullpay. Once
 * user info refreshes, initPayInfo sets first or continued payment from fservicend and then asks
 * tb.user.beforepayfullversion for a notice about the member. The notice row is shown only when
 * the member has no fservicend date and the server reports hasconvert "1"; in every other case it
 * is hidden.
 */
package com.galtenia.tapp;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.wall.remote.ParamMap;

// 网上缴费界面
public class AccountPaymentFullEditionActivity extends AccountPaymentBaseActivity {

	
	/**
	 * Runs only from initPayInfo, after user info is fresh, so fservicend reflects the server.
	 * Missing keys default to empty strings, which hide the row.
	 */
	private void refreshAccountRenewalInfoFull(){
		ParamMap params = new ParamMap();
		params.put("uid", renewalTjid);
		CommAsyncTask dataTask = new CommAsyncTask(this,
				"tb.user.beforepayfullversion", new CommAsyncTask.TaskFinishedListener() {
					@Override
					public void onFinished(ParamMap params) {

						String info_text = params.getString("info", "");
						String hasconvert_text = params
								.getString("hasconvert", "");

						if (TextUtils
								.isEmpty(userBaseInfo.fservicend) && hasconvert_text.equals("1"))
						{
							findViewById(R.id.declare_row).setVisibility(View.VISIBLE);
							TextView text = (TextView) findViewById(R.id.declare_text);
							text.setText(info_text);
						}
						else
						{
							findViewById(R.id.declare_row).setVisibility(View.GONE);
							
						}
					}
					
					@Override
					public void onError(String err) {
						Toast.makeText(AccountPaymentFullEditionActivity.this, err,
								Toast.LENGTH_LONG).show();			
					}
				});
		dataTask.execute(params);

	}

	@Override
	protected String getVersionPayType() {
		return "4";
	}

	@Override
	protected void doPay(ParamMap params, CommAsyncTask.TaskFinishedListener taskPay) {
		CommAsyncTask task = new CommAsyncTask(this, "tb.user.fullpay",
				taskPay);
		task.setDialogMessage("正在支付").execute(params);
	}
	
	@Override
	protected void initPayInfo(){

		// 第一次 缴费
		if (TextUtils.isEmpty(userBaseInfo.fservicend)) {
			// 初次缴费
			payType = INT_FIRST_PAY;
			servicEndText.setText("未开通");
		} else {
			// 续费
			payType = INT_CONTINUE_PAY;
			servicEndText.setText(userBaseInfo.fservicend);
		}
		
		// 刷新说明信息
		refreshAccountRenewalInfoFull();
	}
	
}
