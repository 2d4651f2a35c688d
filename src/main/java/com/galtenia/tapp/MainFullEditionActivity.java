/*
 * Hosts a four-tab main screen whose third, circle tab shows one of four management screens,
 * chosen by the circle label held in infoSeletCircle. On creation it reads the circle and the last
 * tab from the launching intent. loadTypeTab then logs in by type "4", and only once that succeeds
 * does loadTypeTabContent fill the circle choices from the user's flags, possibly show a one-time
 * account status dialog and add the tabs. Clicking the circle tab for a type "4" login toggles a
 * popup list of those choices. Picking one relaunches the main screen with the new circle and
 * "tab3" as extras, so the next instance opens on that circle's tab.
 */
package com.galtenia.tapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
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
import com.galtenia.tapp.information.FullEditionPublishActivity;
import com.galtenia.tapp.information.InfoMoreOperationActivity;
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
public class MainFullEditionActivity extends MainActivity {

    /**
     * Adapter over areaList for the popup list; it is created once, in initAreaPopup.
     */
    private PopViewAdapter areaAdapter;
    /**
     * Drop-down of circle choices under tab3. It stays null until the first qualifying click on
     * tab3, is reused after that, and is dismissed in onDestroy.
     */
    private PopupWindow mAreaPopup;

    /**
     * Copies the circle choice and the last tab from the launching intent. lastSelectTags is read
     * only when infoSeletCircle is present, and goNewThisActivity puts both together. Without
     * extras the field defaults stay.
     */
    public void initExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("infoSeletCircle")) {
                infoSeletCircle = extras.getString("infoSeletCircle");
                lastSelectTags = extras.getString("lastSelectTags");
            }
        }
    }

    /**
     * Label of the circle whose management screen tab3 hosts. It must equal one of the four labels
     * matched in loadTypeTabContent, otherwise no tab3 content is added. The default 货场 selects
     * ProvidersManagementActivity.
     */
    private String infoSeletCircle = "货场";

    // 初始化弹出层
    private boolean mAreaInitPopup = false;
    // 判断pop是否正在显示
    private boolean mAreaShowing = false;
    // 弹出层选项
    protected ArrayList<String> areaList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the intent's circle and last tab are already in the
        // fields when the base class's setup runs.
        initExtras();
        super.onCreate(savedInstanceState);
        // Attaches the tab3 click handler after the base setup, relying on tab3 being available
        // once super.onCreate returns.
        initView();
    }

    @Override
    protected void loadTypeTab() {

        // Sends a broadcast with a fixed action before logging in; whatever receives it does so
        // regardless of the login result.
        Intent broadIntent = new Intent();
        broadIntent.setAction("com.galtenia.tapp.advertisingWebProcess");
        sendBroadcast(broadIntent);

        // Tabs are built only from the success callback. On error only a toast appears and no tabs
        // are added.
        UserIndexLogin.loginByType(this, "4",
                new CommAsyncTask.TaskFinishedListener() {

                    @Override
                    public void onFinished(ParamMap param) {
                        loadTypeTabContent();
                    }

                    @Override
                    public void onError(String err) {
                        new ToastShow(MainFullEditionActivity.this).show(err);
                    }
                });
    }

    protected void loadTypeTabContent() {
            UserInformationInfo ift = ShareDataLocal.getInstance().getUserInformationInfo();

        {
            // Clearing first keeps repeated calls from duplicating entries. 联盟 and 货场 are always
            // offered. For example, a user with iscargowner 1 and isdispatcher 0 gets three
            // choices: 联盟, 货场, 调度.
            areaList.clear();
            areaList.add("联盟");
            areaList.add("货场");

            if(ift.iscargowner == 1){
                areaList.add("调度");
            }

            if(ift.isdispatcher == 1){
                areaList.add("车队");
            }
        }
        
        // Picks the account status message. Driver types get the ordinary-user text. Other types
        // get the expired text when servicend is non-empty, and the trial text otherwise.
        if(ift.openuser != 0){
            String msg = "";
            if (UserLoginInfo.isDriverType()) {
                msg = "当前状态:普通用户，可选择加10个车队查看货源，如果要加更多的车队查看货源信息，可以选择自助缴费或者联系代理商、联系客服缴费充值。";
            } else {
                if(null != ift.servicend && ift.servicend.length() != 0){
                    msg = "当前状态:已到期，可能无法使用某些功能，可以选择联系代理商、联系客服缴费充值";
                }else{
                    msg = "当前状态:体验期，可能无法使用某些功能，可以选择联系代理商、联系客服缴费充值";
                }
            }
            
            
            
            // The stored flag limits the dialog to a single showing. After it is shown the flag is
            // set to true, and later launches skip the dialog.
            boolean isShowRenway = sdl.getBooleanValue("KEY_IS_SHOW_RENEWAL");
            if(!isShowRenway){
                ToolsUtil.showMsgDialog(this, msg);
                sdl.setBooleanValue("KEY_IS_SHOW_RENEWAL", true);
            }
            
            
        }
                              
        // Tabs are added in order tab1 to tab4. The labels are set on the tab1 to tab4 views
        // directly, separately from the tab specs.
        Intent itPublishGoods = new Intent(this, FullEditionPublishActivity.class);
        tabHost.addTab(buildTabSpec("tab1", R.drawable.tab_selector_releasecar,
                itPublishGoods));
        tab1.setText("发布");
        
        
        Intent itSearchGoods = new Intent(this, InfoSearchCarManagementActivity.class);
        tabHost.addTab(buildTabSpec("tab2", R.drawable.tab_selector_searchgoods,itSearchGoods));
        tab2.setText("查询");
        
        
        // Chooses tab3's hosted screen by exact string match: 货场 providers, 车队 cars, 调度
        // dispatchers, 联盟 union. Any other value adds no tab3, though its label is still set.
        if (infoSeletCircle.equals("货场")) {
            
            Intent goodsIntent = new Intent(MainFullEditionActivity.this,ProvidersManagementActivity.class);
            tabHost.addTab(buildTabSpec("tab3", R.drawable.tab_selector_searchgoods, goodsIntent));
            
        } else if (infoSeletCircle.equals("车队")) {
            
            Intent carIntent = new Intent(MainFullEditionActivity.this,CarsManagementActivity.class);
            tabHost.addTab(buildTabSpec("tab3", R.drawable.tab_selector_searchgoods, carIntent));
            
        } else if (infoSeletCircle.equals("调度")) {
            
            Intent dispatchIntent = new Intent(MainFullEditionActivity.this,DispatchersManagementActivity.class);
            tabHost.addTab(buildTabSpec("tab3", R.drawable.tab_selector_searchgoods, dispatchIntent));
            
        }else if (infoSeletCircle.equals("联盟")) {
            
            Intent unionIntent = new Intent(MainFullEditionActivity.this,SpecialUnionActivity.class);
            tabHost.addTab(buildTabSpec("tab3", R.drawable.tab_selector_searchgoods, unionIntent));
            
        }
        tab3.setText("圈子");
        

        Intent itmore = new Intent(this, InfoMoreOperationActivity.class);
        tabHost.addTab(buildTabSpec("tab4", R.drawable.tab_selector_more, itmore));
        tab4.setText("更多");
        
        
        // Replaces the top icons of the tab views; tab1's view gets tab_selector_index here.
        showTabStatus();
        
        
        
        // When the circle extra is present, this instance opens directly on tab3 and marks it
        // checked.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("infoSeletCircle")) {
                tabHost.setCurrentTabByTag("tab3");
                tab3.setChecked(true);
            }
        }

    }

    private void showTabStatus() {
        // Below API 17 plain compound drawables are used; newer versions use the start/end-aware
        // call, which the NewApi lint suppression on the class allows.
        if (Build.VERSION.SDK_INT < 17){
                // setCompoundDrawables uses the bounds already on each drawable, so each one is
                // given its intrinsic size first. tab5 gets an icon too, even though only four
                // tabs are added here.
                Drawable top1 = getResources().getDrawable(R.drawable.tab_selector_index);
                top1.setBounds(0, 0, top1.getIntrinsicWidth(), top1.getIntrinsicHeight());
                tab1.setCompoundDrawables(null, top1, null, null);
                
                Drawable top2 = getResources().getDrawable(R.drawable.tab_selector_releasecar);
                top2.setBounds(0, 0, top2.getIntrinsicWidth(), top2.getIntrinsicHeight());
                tab2.setCompoundDrawables(null,top2, null, null);
                
                Drawable top3 = getResources().getDrawable(R.drawable.tab_selector_searchgoods);
                top3.setBounds(0, 0, top3.getIntrinsicWidth(), top3.getIntrinsicHeight());
                tab3.setCompoundDrawables(null, top3, null, null);
                
                Drawable top4 = getResources().getDrawable(R.drawable.tab_selector_more);
                top4.setBounds(0, 0, top4.getIntrinsicWidth(), top4.getIntrinsicHeight());
                tab4.setCompoundDrawables(null, top4, null, null);
                
                Drawable top5 = getResources().getDrawable(R.drawable.tab_selector_releasecar);
                top5.setBounds(0, 0, top5.getIntrinsicWidth(), top5.getIntrinsicHeight());
                tab5.setCompoundDrawables(null, top5, null, null);
            }else{
                // 设置【相对位置】的Drawable，支持left 和start ,以及right 和 end;
                tab1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_selector_index), null, null);
                tab2.setCompoundDrawablesRelativeWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.tab_selector_releasecar), null, null);
                tab3.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_selector_searchgoods), null, null);
                tab4.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_selector_more), null, null);
                tab5.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_selector_releasecar), null, null);
            }
    }

    private void initView() {

        // Only logins whose business type is "4" get the circle popup; for other types the click
        // does nothing here.
        tab3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(logininfo.getBussinesstype().equals("4")){
                    if(null != areaList && areaList.size() != 0){
                        if (areaList != null && areaList.size() > 0){
                            // The popup is built on the first click, by which time tab3 has been
                            // laid out and getWidth returns its real width.
                            if (!mAreaInitPopup) {
                                if (!mAreaInitPopup) {
                                    initAreaPopup();
                                    mAreaInitPopup = true;
                                }
                            }
    
                            if (mAreaPopup != null) {
                                // Toggles the popup: a click while it is shown dismisses it,
                                // otherwise it is shown and tab3 is made focusable.
                                if (!mAreaShowing) {
                                    tab3.setFocusable(true);
                                    tab3.setFocusableInTouchMode(true);
                                    
                                    // Below API 24 the popup drops down 5 pixels under tab3. From
                                    // 24 on it is placed relative to the window's bottom-start
                                    // corner, offset by tab3's left edge and by tab3's height plus
                                    // 5.
                                    if(Build.VERSION.SDK_INT < 24){
                                        mAreaPopup.showAsDropDown(tab3, 0, 5);
                                    }else{
                                        mAreaPopup.showAtLocation(tab3,Gravity.START|Gravity.BOTTOM,tab3.getLeft(),tab3.getHeight()+5); 
                                    }
                                    mAreaShowing = true;
                                } else {
                                    tab3.setFocusable(false);
                                    tab3.setFocusableInTouchMode(false);
                                    mAreaShowing = false;
                                    mAreaPopup.dismiss();
    
                                }
                                // Set again on every click, this listener replaces the one set in
                                // initAreaPopup. On any dismissal, including an outside touch, it
                                // clears mAreaShowing and switches back to the remembered tab.
                                // Example: with lastSelectTags "tab2", tab2 is selected and
                                // checked; with "tab3" or an empty value nothing changes.
                                mAreaPopup
                                        .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // 关闭的时候会触发
                                                mAreaShowing = false;
                                                tab3.setFocusable(false);
                                                tab3.setFocusableInTouchMode(false);
                                                if(null != lastSelectTags && lastSelectTags.length() != 0 && !lastSelectTags.equals("tab3")){
                                                    tabHost.setCurrentTabByTag(lastSelectTags);
                                                    if(lastSelectTags.equals("tab1")){
                                                        tab1.setChecked(true);
                                                    }else if(lastSelectTags.equals("tab2")){
                                                        tab2.setChecked(true);
                                                    }else if(lastSelectTags.equals("tab3")){
                                                        // 圈子 tab 不需要处理
                                                    }else if(lastSelectTags.equals("tab4")){
                                                        tab4.setChecked(true);
                                                    }else if(lastSelectTags.equals("tab5")){
                                                        tab5.setChecked(true);
                                                    }
                                                }
                                            }
                                        });
                            }
                        }
                    }
                    else{
                        
                        // Reached only while areaList is still empty, that is before
                        // loadTypeTabContent has filled it. After the notice, it restores the
                        // remembered tab the same way the dismiss listener does.
                        ToolsUtil.showMsgDialog(MainFullEditionActivity.this, "您没有开通调度或货代服务");
                        tab3.setFocusable(false);
                        tab3.setFocusableInTouchMode(false);
                        if(null != lastSelectTags && lastSelectTags.length() != 0 && !lastSelectTags.equals("tab3")){
                            tabHost.setCurrentTabByTag(lastSelectTags);
                            if(lastSelectTags.equals("tab1")){
                                tab1.setChecked(true);
                            }else if(lastSelectTags.equals("tab2")){
                                tab2.setChecked(true);
                            }else if(lastSelectTags.equals("tab3")){
                                // 圈子 tab 不需要处理
                            }else if(lastSelectTags.equals("tab4")){
                                tab4.setChecked(true);
                            }else if(lastSelectTags.equals("tab5")){
                                tab5.setChecked(true);
                            }
                        }
                    }
                }
            }
        });

    }

    private void initAreaPopup() {
        // 设置popup的布局
        ListView mListView = new ListView(this);
        // A cache color hint of 0 keeps the list transparent while scrolling, so the popup
        // background shows through.
        mListView.setCacheColorHint(0);
        mListView.setSelector(getResources().getDrawable(R.drawable.item_pop_selector));
        // The adapter holds the same list object as areaList, not a copy.
        areaAdapter = new PopViewAdapter(this, areaList);
        mListView.setAdapter(areaAdapter);
        mListView.setDivider(getResources().getDrawable(R.drawable.listview_divider));
        // 监听各个选项
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes areaList directly, so the chosen label becomes the new
                // circle and tab3 is recorded as the tab to open.
                infoSeletCircle = areaList.get(position);

                lastSelectTags = "tab3";
                // If the refreshed login info is gone, the user is sent to login and this screen
                // closes. Otherwise the main screen is restarted with the new choice.
                refreshLoginInfo();
                if (logininfo == null) {
                    go2Login();
                    finish();
                } else {
                    goNewThisActivity();
                }
            }
        });
        // 设置布局的宽高
        int high = ViewGroup.LayoutParams.WRAP_CONTENT;
        int width = tab3.getWidth();
        // Creates a focusable popup with tab3's width and wrap-content height; outside touches
        // dismiss it.
        mAreaPopup = new PopupWindow(mListView, width, high, true);
        mAreaPopup.setOutsideTouchable(true);

        // A background drawable is set alongside outside touch, which older platform versions need
        // before an outside touch dismisses the popup.
        mAreaPopup.setBackgroundDrawable(getResources().getDrawable(
                R.color.lightblue_top));
        // 监听popup关闭事件
        mAreaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mAreaShowing = false;// 关闭的时候会触发
            }
        });
    }

    /**
     * Relaunches the main screen carrying the circle and the last tab, then finishes this instance
     * with no transition animation, so the switch looks in place. The new instance reads both
     * extras in initExtras and opens on tab3. Nothing happens when isLoginInfoLost reports true.
     */
    protected void goNewThisActivity() {
        boolean isLost = isLoginInfoLost();
        if (!isLost) {
            Intent intent = new Intent();
            intent.putExtra("infoSeletCircle", infoSeletCircle);
            intent.putExtra("lastSelectTags", lastSelectTags);

            UserLoginInfo.checkAndGo2Main(MainFullEditionActivity.this ,intent);

            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from outliving the activity it is attached to.
        if (mAreaPopup != null) {
            mAreaPopup.dismiss();
        }
    }

    /**
     * Adapter that shows each string of the given list as one popview_item row.
     */
    private class PopViewAdapter extends BaseAdapter {
        private ArrayList<String> mList = new ArrayList<String>();
        private Context mContext;

        public PopViewAdapter(Context mContext, ArrayList<String> mList) {
            this.mContext = mContext;
            this.mList = mList;

        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return mList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // Rows have no stable ids; every item reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = mList.get(position);
            // Reuses a recycled row when one is given and inflates only when convertView is null.
            // The text is set every time because a recycled row still carries its old label.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.popview_item, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.item_text);
            tv.setText(item);
            return convertView;
        }
    }
}
