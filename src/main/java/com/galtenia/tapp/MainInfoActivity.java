/*
 * Shows the main tab screen of the information section: four tabs for posting goods, searching
 * cars, a circle view and more options. Extras from the starting intent pick which management
 * screen the circle tab opens and which tab to restore. Tabs are built only after an automatic
 * re-login by type "2" succeeds, and that step also fills areaList from the user's dispatcher and
 * cargo-owner flags. Tapping tab3 toggles a drop-down list of areaList. Picking an entry restarts
 * this screen with the new circle and tab3 selected, and dismissing the list returns to the
 * previous tab.
 */
package com.galtenia.tapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtenia.tapp.base.UserIndexLogin;
import com.galtenia.tapp.circle.CarsManagementActivity;
import com.galtenia.tapp.circle.DispatchersManagementActivity;
import com.galtenia.tapp.circle.ProvidersManagementActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.information.InfoMoreOperationActivity;
import com.galtenia.tapp.information.InfoPublishGoodActivity;
import com.galtenia.tapp.information.InfoSearchCarManagementActivity;
import com.galtenia.tapp.union.SpecialUnionActivity;
import com.galtenia.tapp.util.ToastShow;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.vo.UserInformationInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class MainInfoActivity extends MainActivity {

	/**
	 * The default circle when no extra is given; it makes tab3 open ProvidersManagementActivity.
	 */
	private String infoSeletCircle = "货场";
	/**
	 * Created on the first tab3 click, not in onCreate, so its width can come from tab3 once tab3
	 * has been laid out.
	 */
	private PopupWindow mAreaPopup;
	private boolean mAreaInitPopup = false;
	/**
	 * Tracks whether the drop-down is open so that a second tap on tab3 closes it; the dismiss
	 * listeners reset it.
	 */
	private boolean mAreaShowing = false;
	
	private PopViewAdapter areaAdapter;
	/**
	 * The circle choices in display order, for example ["联盟", "货场", "车队"] for a dispatcher who is
	 * not a cargo owner; it stays empty until the login callback runs loadTypeTabContent.
	 */
	protected ArrayList<String> areaList = new ArrayList<String>();
	
	/**
	 * lastSelectTags is read only when infoSeletCircle is also present, so both come only from a
	 * restart by goNewThisActivity.
	 */
	public void initExtras() {
		Bundle mexBundle = this.getIntent().getExtras();
		if(mexBundle != null && mexBundle.containsKey("infoSeletCircle")) {
			infoSeletCircle = mexBundle.getString("infoSeletCircle");
			lastSelectTags = mexBundle.getString("lastSelectTags");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so the circle and tab fields already hold the intent values
		// when the superclass's setup runs.
		initExtras();
		super.onCreate(savedInstanceState);
	
		// Runs after super.onCreate because it uses the inherited tab3 button.
		initView();
	}
	
	@Override
	protected void loadTypeTab() {
		Intent msg = new Intent();
		// Sends a broadcast that has only an action and no extras.
		msg.setAction("com.galtenia.tapp.advertisingWebProcess");
		sendBroadcast(msg);
		
		//自动重新登陆一次
		UserIndexLogin.loginByType(this, "2", new CommAsyncTask.TaskFinishedListener() {
			
			@Override
			public void onFinished(ParamMap result) {
				loadTypeTabContent();	
			}
			
			@Override
			public void onError(String err) {
				ToastShow ts = new ToastShow(MainInfoActivity.this); 
				 ts.show(err);
			}
		});
				
	
	}
	
	protected void loadTypeTabContent(){
		final UserInformationInfo uui = ShareDataLocal.getInstance().getUserInformationInfo();
		
		 // Cleared first so that building the tabs again does not add duplicate entries.
		 areaList.clear();
		 areaList.add("联盟");
		 
		 // The dispatcher flag adds two entries, "货场" and "车队", and the cargo-owner flag adds
		 // "调度", so "联盟" is always first.
		 if(uui.isdispatcher == 1){
			 areaList.add("货场");
		 }
		 
		 if(uui.iscargowner == 1){
			 areaList.add("调度");
		 }
		 
		 if(uui.isdispatcher == 1){
			 areaList.add("车队");
		 }

		// 如果服务是体验期或已到期，提示。
		if (uui.openuser != 0) {
			 String servicend = uui.servicend;
			 String msg;
			 if (servicend == null || servicend.length()==0) {
				 // 体验期
				 msg="当前状态:体验期，可能无法使用某些功能，可以选择联系代理商、联系客服缴费充值";
			 } else {
				 msg="当前状态:已到期，可能无法使用某些功能，可以选择联系代理商、联系客服缴费充值";
			 }
			 // The stored flag limits the dialog to a single display: it is set to true after
			 // showing, and nothing here resets it.
			 boolean flag = sdl.getBooleanValue("KEY_IS_SHOW_RENEWAL");
		     if(!flag){
				 ToolsUtil.showMsgDialog(MainInfoActivity.this, msg);
		        sdl.setBooleanValue("KEY_IS_SHOW_RENEWAL", true);
			 }
		}
		
		// init tabs
		tabHost.addTab(buildTabSpec("tab1", R.drawable.tab_selector_releasecar, new Intent(this,InfoPublishGoodActivity.class)));
		tab1.setText("发货");
		tabHost.addTab(buildTabSpec("tab2", R.drawable.tab_selector_searchgoods, new Intent(this,InfoSearchCarManagementActivity.class)));
		tab2.setText("查车");

		// The selected circle decides which activity tab3 hosts; if the value matches none of the
		// four, no tab3 is added, but its label is still set.
		if(infoSeletCircle.equals("货场")) {
			Intent it1 = new Intent(this,ProvidersManagementActivity.class);
			tabHost.addTab(buildTabSpec("tab3", R.drawable.tab_selector_searchgoods, it1));
		} else if(infoSeletCircle.equals("车队")) {
			Intent it1 = new Intent(this,CarsManagementActivity.class);
			tabHost.addTab(buildTabSpec("tab3", R.drawable.tab_selector_searchgoods, it1));
		} else if(infoSeletCircle.equals("调度")) {
			Intent it1 = new Intent(this,DispatchersManagementActivity.class);
			tabHost.addTab(buildTabSpec("tab3", R.drawable.tab_selector_searchgoods, it1));
		} else if(infoSeletCircle.equals("联盟")) {
			Intent it1 = new Intent(this,SpecialUnionActivity.class);
			tabHost.addTab(buildTabSpec("tab3", R.drawable.tab_selector_searchgoods, it1));
		}
		tab3.setText("圈子");
				
		tabHost.addTab(buildTabSpec("tab4", R.drawable.tab_selector_more, new Intent(this,InfoMoreOperationActivity.class)));
		tab4.setText("更多");
		showTabStatus();
		
		// 处理页面切换过程
		Bundle mexBundle = this.getIntent().getExtras();
		if(mexBundle != null && mexBundle.containsKey("infoSeletCircle")) {
			tabHost.setCurrentTabByTag("tab3");
			tab3.setChecked(true);
		}
		
	}
	
	private void showTabStatus() {
		// Below 17 each icon is assigned with explicit bounds. Otherwise intrinsic bounds size
		// them.
		if(android.os.Build.VERSION.SDK_INT < 17 ) {
			Drawable homeIcon = getResources().getDrawable(R.drawable.tab_selector_index);
			homeIcon.setBounds(0, 0, homeIcon.getIntrinsicWidth(), homeIcon.getIntrinsicHeight());
			tab1.setCompoundDrawables(null, homeIcon, null, null);
			
			Drawable buildingIcon = getResources().getDrawable(R.drawable.tab_selector_releasecar);
			buildingIcon.setBounds(0, 0, buildingIcon.getIntrinsicWidth(), buildingIcon.getIntrinsicHeight());
			tab2.setCompoundDrawables(null, buildingIcon, null, null);
			
			Drawable searchGoodsIcon = getResources().getDrawable(R.drawable.tab_selector_searchgoods);
			searchGoodsIcon.setBounds(0, 0, searchGoodsIcon.getIntrinsicWidth(), searchGoodsIcon.getIntrinsicHeight());
			tab3.setCompoundDrawables(null,searchGoodsIcon, null ,null);
			
			Drawable settingIcon = getResources().getDrawable(R.drawable.tab_selector_more);
			settingIcon.setBounds(0, 0, settingIcon.getIntrinsicWidth(), settingIcon.getIntrinsicHeight());
			tab4.setCompoundDrawables(null, settingIcon, null, null);	
			
			Drawable releasegoodsIcon = getResources().getDrawable(R.drawable.tab_selector_releasecar);
			releasegoodsIcon.setBounds(0, 0, releasegoodsIcon.getIntrinsicWidth(), releasegoodsIcon.getIntrinsicHeight());
			tab5.setCompoundDrawables(null, releasegoodsIcon, null ,null);
		} else {
			tab1.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  getResources().getDrawable(R.drawable.tab_selector_index), null, null);
			tab2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_selector_releasecar), null, null);
			tab3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_selector_searchgoods), null ,null);
			tab4.setCompoundDrawablesRelativeWithIntrinsicBounds(null,  getResources().getDrawable(R.drawable.tab_selector_more), null, null);
			tab5.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_selector_releasecar), null ,null);
		}
	}
	
	/**
	 * 初始化
	 */
	private void initView() {
		
		 // Acts only when the login's business type is "2"; for any other type, tapping tab3 does
		 // nothing here.
		 tab3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(logininfo.getBussinesstype().equals("2"))
				{
					// An empty list, for example before the login callback has filled it, shows a
					// notice and goes back to the previous tab.
					if(areaList == null || areaList.size() == 0) {
						ToolsUtil.showMsgDialog(MainInfoActivity.this, "您没有开通调度或货代服务");	
						
						tab3.setFocusable(false);
			  			 tab3.setFocusableInTouchMode(false);
			  			 // Restores the previous tab unless lastSelectTags is null, empty or
			  			 // "tab3"; for example "tab2" makes tab2 current and checks its button.
			  			 if(lastSelectTags!=null && lastSelectTags.length()!=0 && !lastSelectTags.equals("tab3")) {
			  				 tabHost.setCurrentTabByTag(lastSelectTags);
			  				 if(lastSelectTags.equals("tab1")) {
			  					 tab1.setChecked(true); 
			  				 } else if (lastSelectTags.equals("tab2")) {
			  					 tab2.setChecked(true); 
			  				 } else if (lastSelectTags.equals("tab3")) {
			  					 
			  				 } else if (lastSelectTags.equals("tab4")) {
			  					 tab4.setChecked(true);
			  				 }  else if (lastSelectTags.equals("tab5")) {
			  					 tab5.setChecked(true);
			  				 }
			  			 }
					} else {
						// Builds the popup only once; mAreaInitPopup stays true afterwards.
						if (areaList != null
								&& areaList.size() > 0
								&& !mAreaInitPopup) {
							if (!mAreaInitPopup)
								initAreaPopup();
							 mAreaInitPopup = true;
						}
				
						if(mAreaPopup != null) {
							// Alternates between showing and dismissing, and tab3 is made
							// focusable only while the list is open.
							if (!mAreaShowing) {
								tab3.setFocusable(true);
								tab3.setFocusableInTouchMode(true);
								// Drops the list below tab3 with a 5-pixel vertical offset.
								mAreaPopup.showAsDropDown(tab3, 0, 5);
								mAreaShowing = true;
							} else {
								tab3.setFocusable(false);
								tab3.setFocusableInTouchMode(false);
								mAreaShowing = false;
								mAreaPopup.dismiss();
							}
							
				            // Replaces the listener set in initAreaPopup, so from the first tap
				            // on, closing the list also restores the previous tab.
				            mAreaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
						          @Override
						          public void onDismiss() {
						            mAreaShowing = false;
						            tab3.setFocusable(false);
						  			 tab3.setFocusableInTouchMode(false);
						  			 if(lastSelectTags!=null && lastSelectTags.length()!=0 && !lastSelectTags.equals("tab3")) {
						  				 tabHost.setCurrentTabByTag(lastSelectTags);
						  				 if(lastSelectTags.equals("tab1")) {
						  					 tab1.setChecked(true); 
						  				 } else if (lastSelectTags.equals("tab2")) {
						  					 tab2.setChecked(true); 
						  				 } else if (lastSelectTags.equals("tab3")) {
						  					 
						  				 } else if (lastSelectTags.equals("tab4")) {
						  					 tab4.setChecked(true);
						  				 }  else if (lastSelectTags.equals("tab5")) {
						  					 tab5.setChecked(true);
						  				 }
						  			 }
						          }
					         });
						}
					}
				}
			
				
			}
		});
	}
	
	/**
	 * Builds the drop-down list and its popup window from areaList.
	 */
	private void initAreaPopup() {
		ListView mListView = new ListView(this);
        // A cache colour hint of 0 makes the list background transparent while it scrolls.
        mListView.setCacheColorHint(0);
        mListView.setSelector(getResources().getDrawable(R.drawable.item_pop_selector));
        // The adapter keeps the same list object as areaList, not a copy.
        areaAdapter = new PopViewAdapter(this, areaList);
        mListView.setAdapter(areaAdapter);
        mListView.setDivider(getResources().getDrawable(R.drawable.listview_divider));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Records the choice and marks tab3 as the tab to restore; the restart then
            	// carries both values in its extras.
            	infoSeletCircle = areaList.get(position);
            	lastSelectTags="tab3";
            	refreshLoginInfo();// 登陆检查
            	// Without login info the user is sent to log in and this screen closes instead of
            	// restarting.
            	if(logininfo == null){
            		go2Login();
            	    finish();
            	    return;
                }
            	goNewThisActivity();
            }
            
        });
        
        // Uses tab3's current width, so the popup matches the tab's width at the moment of the
        // first click.
        int width = tab3.getWidth();
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        
        // A focusable popup takes touch and key input while it is open.
        mAreaPopup = new PopupWindow(mListView, width, height, true);
        mAreaPopup.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup closes it.
        mAreaPopup.setBackgroundDrawable(getResources().getDrawable(R.color.lightblue_top));
        
        mAreaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
	          @Override
	          public void onDismiss() {
	            mAreaShowing = false;
	          }
	    });
	}
	
	protected void goNewThisActivity() {
		// Restarts only when login info is still available; otherwise nothing happens.
		if(!isLoginInfoLost()) {
			Intent intent = new Intent();
			intent.putExtra("infoSeletCircle", infoSeletCircle);
			intent.putExtra("lastSelectTags", lastSelectTags);
			UserLoginInfo.startMain(this,intent);
			finish();
			// Zero animations make the restart look like an in-place refresh.
			overridePendingTransition(0,0);
		}
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Dismisses the popup so it does not outlive the destroyed activity's window.
		if(mAreaPopup != null)
			mAreaPopup.dismiss();
	}

	/**
	 * Turns each string into one row with a single text view, reusing a recycled row when one is
	 * given.
	 */
	private class PopViewAdapter extends BaseAdapter {
		private ArrayList<String> mList = new ArrayList<String>();
	    private Context mContext;

	    public PopViewAdapter(Context context, ArrayList<String> list) {
	      mContext = context;
	      mList = list;
	    }

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click handler uses the position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String item = mList.get(position);
			if (convertView == null) {
				// Inflates a new row only when no recycled view is passed in.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.popview_item, null);
			}

			TextView tv = (TextView)convertView.findViewById(R.id.item_text);
			
			tv.setText(item);
			
			return convertView;		
		}
	}
}
