/*
 * Shows the details of one account record, from one of two sources: the AccountRecordInfo passed
 * in the intent extras under "agentinfo", or a "tb.acclist.getinfo" server call. onCreate first
 * binds the views in loadview, then takes one of three paths. If a "traded" extra is present, it
 * fetches by that id. If the record's detail is "true", it fetches by the record's alid. Otherwise
 * it fills the screen straight from the passed record. The tradeid field records which fetch path
 * was taken; the async callback reads it to decide whether to show the order panel.
 */
package com.galtenia.tapp.agent;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.vo.AccountRecordInfo;
import com.galtenia.wall.remote.ParamMap;

public class AgentAccountManagementDetailActivity extends BaseActivity {
	
	/**
	 * Bound once in loadview; detailview's callback and updataview both write into them, so they
	 * must be set before either runs.
	 */
	private TextView tmoneyTv, nameTv, paynumTv, typeTv, moneyTv, payTimeTv, beizhuTv,dtypeTv;
	/**
	 * Stays null when the intent has no extras; updataview then shows nothing, and the "traded"
	 * path does not need it.
	 */
	private AccountRecordInfo list_info;
	private String traded;
	private boolean isNeedLoad  = false ;
	/**
	 * Mode flag, set before detailview is called: 1 means look up by traded, 0 means look up by
	 * list_info.alid.
	 */
	private int tradeid;
	/**
	 * Order-source panel; loadview hides it and only the tradeid 0 callback makes it visible.
	 */
	private LinearLayout dingdan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agent_account_detail_list);
		
		initHeaderView();
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			// Whatever was stored under "agentinfo" is cast here; a missing key leaves list_info
			// null.
			list_info = (AccountRecordInfo)bundle.get("agentinfo");;
		}
		
		loadview();
		// A "traded" extra wins over the passed record, even when both are present.
		if (null != bundle && bundle.containsKey("traded")) {	//订单的搜索
			traded = bundle.getString("traded");
			tradeid =1;
			detailview();
		} else {		//列表的搜索 
			// Comparing from the literal side means a null detail falls through to updataview
			// instead of throwing.
			if(null != list_info && "true".equals(list_info.detail)){
				tradeid =0;
				detailview();
			}else{
				updataview();
			}
		}
	}
	

	private void loadview() {
		tmoneyTv = (TextView) findViewById(R.id.Agent_account_t);
		nameTv = (TextView) findViewById(R.id.Agent_account_detail_name);
		paynumTv = (TextView) findViewById(R.id.Agent_account_detail_paynum);
		typeTv = (TextView) findViewById(R.id.Agent_account_detail_tradetype);
		moneyTv = (TextView) findViewById(R.id.Agent_account_detail_money);
		payTimeTv = (TextView) findViewById(R.id.Agent_account_detail_pqytime);
		beizhuTv = (TextView)findViewById(R.id.Agent_account_detail_beizhu);
		
		dingdan = (LinearLayout) findViewById(R.id.Agent_account_detail_dingdan);
		dtypeTv = (TextView) findViewById(R.id.Agent_account_detail_dtype);
		
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.top_title)).setText("明细详情");
		findViewById(R.id.btn_next).setVisibility(View.GONE);
		
		dingdan.setVisibility(View.GONE);

	}


	/**
	 * Builds the request from tradeid and runs it in a CommAsyncTask with a wait dialog; the views
	 * are filled only in onFinished.
	 */
	private void detailview() {
		ParamMap params = new ParamMap();
		if (tradeid == 1) {
			// A null, "0" or "null" trade id sends the request with no tradeid parameter at all.
			if (traded != null && !traded.equals("0") && !traded.equals("null"))
				params.put("tradeid", traded);
		}else if(tradeid == 0){
			params.put("tradeid", list_info.alid);
		}

		new CommAsyncTask(this, "tb.acclist.getinfo", new CommAsyncTask.TaskFinishedListener() {

			@Override
			public void onFinished(ParamMap params) {
				
				// Each field defaults to "" when the response lacks it.
				String paytime = params.getString("paytime", "");
				String paym =  params.getString("paym", "");
				String beforem = params.getString("beforem", "");
				String afterm = params.getString("afterm", "");
				String type = params.getString("type", "");
				String tradename = params.getString("tradename", "");
				String tradetjid = params.getString("tradetjid", "");
				String memo = params.getString("memo", "");
				// tradeid is read when the response arrives, so it must not change between the
				// call and the callback.
				if(tradeid==0){
					dingdan.setVisibility(View.VISIBLE);

					String dtype  = params.getString("srcmsg", "");
					dtypeTv.setText(dtype);
				}
				

				paynumTv.setText(paym);
				typeTv.setText(type);
				System.out.println("保留提成"+type);
				if(type.equals("保留提成"))
					tmoneyTv.setText("待返余额");
				else
					tmoneyTv.setText("账户余额");
				moneyTv.setText(afterm);
					double dbeforem = Double.parseDouble(beforem);
					double dafterm = Double.parseDouble(afterm);
					// Equal balances count as an outgoing payment: beforem 100, afterm 80 gives
					// "付给", 80 to 100 gives "来自".
					if (dbeforem >= dafterm) {
						nameTv.setText("付给" + tradename + "(" + tradetjid + ")");
					} else{
						nameTv.setText("来自" + tradename + "(" + tradetjid + ")");
					}
				payTimeTv.setText(paytime);
				beizhuTv.setText(memo);
			}
			
			@Override
			public void onError(String err) {
				Toast.makeText(AgentAccountManagementDetailActivity.this, err, Toast.LENGTH_LONG).show();
			}

		}).setDialogMessage("正在读取数据，请稍等...").execute(params);
	}
	
	/**
	 * Applies the same display rules as detailview's callback, but to the locally passed record,
	 * with no server call.
	 */
	private void updataview() {
		if (null == list_info) {
			return;
		}

		paynumTv.setText(list_info.paym);
		typeTv.setText(list_info.type);
		if(list_info.type.equals("保留提成"))
			tmoneyTv.setText("待返余额");
		else
			tmoneyTv.setText("账户余额");
		moneyTv.setText(list_info.afterm);
			double beforem = Double.parseDouble(list_info.beforem);
			double afterm = Double.parseDouble(list_info.afterm);
			if (beforem >= afterm) {
				nameTv.setText("付给" + list_info.tradename + "(" + list_info.tradetjid + ")");
			} else{
				nameTv.setText("来自" + list_info.tradename + "(" + list_info.tradetjid + ")");
			}
		payTimeTv.setText(list_info.paytime);
		beizhuTv.setText(list_info.memo);

	}

	public void doBack(View view) {
		finish();
	}

}
