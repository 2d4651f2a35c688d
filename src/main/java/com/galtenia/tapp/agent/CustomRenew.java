/*
 * Lets an agent look up a customer by tjid and open a payment screen to renew that customer's
 * driver or information-department service. The layout holds a search box and two result panels
 * that start hidden. The buttons start AccountPaymentDriverActivity or
 * AccountPaymentInformationActivity with the customer's tjid and name. Those values live in
 * package-visible fields that CustomRenewTaskListener fills in. A tjid passed in the extras
 * pre-fills the box and triggers an immediate search. keepSearchOnResume stops the first onResume
 * from wiping that text.
 */
package com.galtenia.tapp.agent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.AccountPaymentDriverActivity;
import com.galtenia.tapp.AccountPaymentInformationActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;

/**
 * 代理商为客户续费。
 */
public class CustomRenew extends BaseActivity implements View.OnClickListener {

  
  /**
   * Package-visible so that CustomRenewTaskListener can write the lookup result into these views
   * and the fields below.
   */
  TextView driver_renew_tjid;
  TextView driver_renew_name;
  TextView driver_renew_mobile;
  TextView information_renew_tjid;
  TextView information_renew_name;
  TextView information_renew_mobile;
  private EditText searchKeyEt;
  private Button btnSearch;
  private Button btn_driver_renew;
  private Button btn_information_renew;
  RelativeLayout relat_driver_renew;
  RelativeLayout relat_information_renew;
  /**
   * Forwarded to the payment screens; stays null until a lookup result sets it.
   */
  String tjid;
  String isdriver;
  String isshipper;
  String name;
  String dservicend;
  String sservicend;
  private String keyStr;
  /**
   * Set only when onCreate pre-fills a tjid; onResume consumes it once.
   */
  private boolean keepSearchOnResume;
  

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.agent_custom_renew);
    initHeaderView();
    loadView();
    
    Bundle bundle = getIntent().getExtras();
    if (null != bundle) {
      if (bundle.containsKey("tjid")) {
    	 
        // This local variable shadows the tjid field, so the field stays unset here.
        String tjid = bundle.getString("tjid");
        if (tjid!=null && tjid.length() != 0) {
        	searchKeyEt.setText(tjid);
        	keepSearchOnResume = true;
        	// Runs after loadView, because the views it touches must already be bound.
        	searchData();
        }
      }
    }
    
  }

  private void loadView() {
    findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
    ((TextView) findViewById(R.id.top_title)).setText("客户续费");
    findViewById(R.id.btn_next).setVisibility(View.GONE);
    relat_driver_renew=(RelativeLayout) findViewById(R.id.relat_driver_renew);
    relat_information_renew=(RelativeLayout) findViewById(R.id.relat_information_renew);
    driver_renew_tjid=(TextView) findViewById(R.id.driver_renew_tjid);
    driver_renew_name=(TextView) findViewById(R.id.driver_renew_name);
    driver_renew_mobile=(TextView) findViewById(R.id.driver_renew_mobile);
    information_renew_tjid=(TextView) findViewById(R.id.information_renew_tjid);
    information_renew_name=(TextView) findViewById(R.id.information_renew_name);
    information_renew_mobile=(TextView) findViewById(R.id.information_renew_mobile);
    searchKeyEt = (EditText) findViewById(R.id.search_driver_et);
    btnSearch = (Button) findViewById(R.id.btn_searchcustom);
    btnSearch.setOnClickListener(this);
    
    btn_driver_renew = (Button) findViewById(R.id.btn_driver_renew);
    btn_driver_renew.setOnClickListener(this);
    btn_information_renew = (Button) findViewById(R.id.btn_information_renew);
    btn_information_renew.setOnClickListener(this);
    
    UserLoginInfo logininfo = ShareDataLocal.getInstance().getUserLoginInfo();
    // finish only schedules the close, so the rest of onCreate, including the extras handling,
    // still runs.
    if (null == logininfo) {
      go2Login();
      finish();
    }

  }
  
  @Override
  protected void onResume() {
	    super.onResume();
	    // Every resume hides both result panels and clears the search box, except the first
	    // resume after onCreate pre-filled a tjid, which keeps it.
	    if (keepSearchOnResume) {
	      keepSearchOnResume = false;
	    } else {
	      searchKeyEt.setText("");
	    }
	    relat_driver_renew.setVisibility(View.GONE);
	    relat_information_renew.setVisibility(View.GONE);
	  }

  /**
   * Only shows a toast saying renewal for customers is not supported yet; no lookup request is
   * sent.
   */
  private void searchData() {
	  Toast.makeText(this, "暂不支持代理商为客户续费", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.btn_searchcustom:
      searchData();
      break;
    case R.id.btn_driver_renew:
    	// Passes the customer's tjid and name as "renewalTjid" and "renewalTjname"; both may be
    	// null if no lookup has filled them.
    	Intent dintent = new Intent(CustomRenew.this,AccountPaymentDriverActivity.class);
    	dintent.putExtra("renewalTjid", tjid);
    	dintent.putExtra("renewalTjname", name);
		startActivity(dintent);
		break;
    case R.id.btn_information_renew:
    	Intent iintent = new Intent(CustomRenew.this,AccountPaymentInformationActivity.class);
    	iintent.putExtra("renewalTjid", tjid);
    	iintent.putExtra("renewalTjname", name);
		startActivity(iintent);
    }
  }

  public void doBack(View view) {
    finish();
  }
  
}
