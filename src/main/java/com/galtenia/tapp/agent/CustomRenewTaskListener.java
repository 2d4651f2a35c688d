package com.galtenia.tapp.agent;

import android.view.View;
import android.widget.Toast;

import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.wall.remote.ParamMap;

/**
 * Handles the result of a customer lookup for CustomRenew. A null result shows a "user not found"
 * toast. Otherwise it copies tjid, the role flags and the name into the activity's fields, which
 * the renew buttons later read. It then shows the driver panel, the information-department panel,
 * or both, according to the flags.
 */
class CustomRenewTaskListener implements CommAsyncTask.TaskFinishedListener {
  
  /**
   * Held so the callback can write the activity's fields and views directly.
   */
  final CustomRenew activity;

  CustomRenewTaskListener(CustomRenew activity) {
    this.activity = activity;
  }

  @Override
  public void onFinished(ParamMap params) {
    // A null result means the customer does not exist, and both panels keep their current
    // visibility.
    if (params == null) {
      Toast.makeText(activity, "没有查询到此用户！", Toast.LENGTH_LONG).show();
    } else {
      activity.tjid=params.getString("tjid");
      activity.isdriver=params.getString("isdriver");
      activity.isshipper=params.getString("isshipper");
      activity.name=params.getString("name");
      // The flags are the strings "true" or otherwise; a customer with both roles gets both
      // panels.
      if(activity.isdriver.equals("true")){
    	  // The service end dates are stored on the activity but not shown by this callback.
    	  activity.dservicend=params.getString("dservicend");
    	  activity.relat_driver_renew.setVisibility(View.VISIBLE);
    	  activity.driver_renew_tjid.setText("通行证号："+activity.tjid);
    	  activity.driver_renew_name.setText("司机姓名："+activity.name);
    	  activity.driver_renew_mobile.setText("联系电话："+params.getString("mobile"));
      }
      if(activity.isshipper.equals("true")){
    	  activity.sservicend=params.getString("sservicend");
    	  activity.relat_information_renew.setVisibility(View.VISIBLE);
    	  activity.information_renew_tjid.setText("通行证号："+activity.tjid);
    	  activity.information_renew_name.setText("信息部姓名："+activity.name);
    	  activity.information_renew_mobile.setText("联系电话："+params.getString("mobile"));
      }
    }
  }

  @Override
  public void onError(String err) {
    Toast.makeText(activity, err, Toast.LENGTH_LONG).show();
  }
}
