/*
 * Shows one cargo or vehicle listing, opened either by actionStart with a GoodSourceInfo extra or
 * by a push intent whose "message" extra carries a listing id. Either way getGrabGoodsInfo fetches
 * the full record from "hyinfo.index.detail", caches it, fills the views and then decides how
 * contact details appear. Details appear in one of three ways: right away, after a TimerCheckUtil
 * countdown of delaytime ticks, or on demand through "hyinfo.index.fetchdetailandcheck" behind the
 * get-phone button. Renewal actions open a payment activity picked by the current business type,
 * and a RESULT_OK from it refetches the listing. Forwarding depends on the static transferTagid,
 * which is filled from CircleArray.
 */
package com.galtenia.tapp.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dialog.MyAlertDialog;
import com.galtenia.tapp.AccountPaymentDriverActivity;
import com.galtenia.tapp.AccountPaymentFullEditionActivity;
import com.galtenia.tapp.AccountPaymentInformationActivity;
import com.galtenia.tapp.CircleInviteUtil;
import com.galtenia.tapp.QueryDistance;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.CircleArray;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.util.DateUtil;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.util.LongToast;
import com.galtenia.tapp.util.TimerCheckUtil;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.vo.GoodSourceInfo;
import com.galtenia.tapp.vo.PartnerDetail;
import com.galtenia.tapp.vo.PartnerGroup;
import com.galtenia.tapp.vo.SearchTagInfo;
import com.galtenia.tapp.vo.UserDriverInfo;
import com.galtenia.tapp.vo.UserInformationInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class DriverSearchGoodsDetailActivity extends BaseActivity implements View.OnClickListener{

    private static final String ADD_CHEKU = "ADD_CHEKU";
    private static final String ADD_HUOCHANG = "ADD_HUOCHANG";
    private static final String ADD_DIAODU = "ADD_DIAODU";
    /**
     * Listing being shown. It is null on the push path until the detail request returns, and
     * loadFromServerMapData then refreshes it in place.
     */
    private GoodSourceInfo good_info;
    private TextView infoTextTv, contactTv, momoTv, publishTimeTv, telTv;
    private Button btnAddress;
    private UserDriverInfo user_driver;
    private UserInformationInfo user_info;
    /**
     * Created lazily by showDelayTelAndAdress and reused on later refreshes; onDestroy exits it.
     */
    private TimerCheckUtil timer;
    /**
     * Ticks left on the countdown. Each timer tick decrements it, and the label shown on screen is
     * built from it.
     */
    private int timeOutCount;
    private Button btnGetTel;
    /**
     * Set to "2" in onCreate and sent as the "transmittype" parameter of every forward request.
     */
    private String transmittype;
    /**
     * Copied from the "is_info_circle" extra. When true, the countdown's timeout shows contact
     * details directly and never offers the get-phone button.
     */
    private boolean is_info_circle_in = false;
    /**
     * Listing id from a push extra. When set it replaces good_info.iid in the detail request,
     * makes onResume refetch, and makes pageTurn reopen the main screen.
     */
    private String mes_iid;
    private Button btnRechange,btnForward;
    private LinearLayout show_info;
    /**
     * Static, so it is shared by every instance. onCreate triggers CircleArray.fresh only while it
     * is null, so once an id is found no later screen refreshes it.
     */
    private static String transferTagid = null;
    /**
     * Callback for CircleArray.fresh. onOk keeps the id of the first entry in CircleArray.dataList
     * whose tagtype is "1". If no entry matches or onErr fires, transferTagid stays null and
     * showForwardConfirm shows its failure toast.
     */
    private BaseMethed.MethodFinished methodFinished = new BaseMethed.MethodFinished() {

        @Override
        public void onOk() {
            for (int i=0; i<CircleArray.dataList.size(); i++) {
                SearchTagInfo info = CircleArray.dataList.get(i);
                if ("1".equals(info.tagtype)) {
                    transferTagid = info.id;
                    break;
                }
            }
        }

        @Override
        public void onErr(String err) {
        }
        
    };
    /**
     * Entry point from a list screen. It passes the listing as a Parcelable extra, so onCreate
     * takes the good_info branch rather than the push branch.
     */
    public static void actionStart(Context context, GoodSourceInfo good_info, boolean is_info_circle){
        Intent intent = new Intent(context, DriverSearchGoodsDetailActivity.class);
        intent.putExtra("good_info", good_info);
        intent.putExtra("is_info_circle", is_info_circle);
        context.startActivity(intent);
    }
    /**
     * Only records a new push id here. The refetch comes from onResume, which runs when the
     * activity returns to the foreground.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent); 

        dealPushMsg(intent);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Only push-opened screens refetch on resume. Since onResume also runs right after
        // onCreate, such a screen issues the detail request from both places on first start.
        if (mes_iid != null) {
            getGrabGoodsInfo();
        }
    }
    @Override
    protected void onDestroy() {
        // The timer is stopped before the activity goes away, so its callbacks stop posting
        // updates to these views.
        if (timer != null) {
            timer.exit();
        }
        super.onDestroy();
    }
    /**
     * Intents without extras or without a "message" key leave any earlier mes_iid unchanged.
     */
    private void dealPushMsg(Intent intent) {
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null && b.containsKey("message")) {
                mes_iid =  b.getString("message");
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_search_goods_detail);
        show_info = (LinearLayout) this.findViewById(R.id.show_info);
        initHeaderView();
        user_driver = ShareDataLocal.getInstance().getUserDriverInfo();
        user_info = ShareDataLocal.getInstance().getUserInformationInfo();
        
        transmittype = "2";
        
        Bundle extras = getIntent().getExtras();
        // A good_info extra takes precedence. The push id is read only when that extra is absent,
        // so on that path good_info stays null until the fetch completes.
        if (extras != null && extras.containsKey("good_info")) {
            good_info = (GoodSourceInfo) extras.get("good_info");
            is_info_circle_in = extras.getBoolean("is_info_circle", false);
        } else {
            dealPushMsg(getIntent());
        }
        // Views are bound before the request so the callback can fill them. loadView tolerates a
        // null good_info.
        loadView();
        getGrabGoodsInfo();
        
        if (transferTagid == null) {
            CircleArray.fresh(this, methodFinished);//这里刷新
        }
    }
    /**
     * Sends the user to login when no login record is stored. Otherwise it requests the detail
     * with the user's business type as "apps" and the listing id as "iid".
     */
    private void getGrabGoodsInfo(){
        UserLoginInfo user = ShareDataLocal.getInstance().getUserLoginInfo();
        if(user == null){
            go2Login();
        }else{
            ParamMap params = new ParamMap();
            params.put("apps", user.getBussinesstype());
            if (mes_iid != null) {
                params.put("iid", mes_iid);
            } else {
                // Reached only when mes_iid is null, which assumes the screen was opened with a
                // good_info extra.
                params.put("iid", good_info.iid);
            }
            
            CommAsyncTask task = new CommAsyncTask(this, "hyinfo.index.detail", new CommAsyncTask.TaskFinishedListener() {

                @Override
                public void onFinished(ParamMap param) {
                    if (good_info == null) {
                        // Push path: the server data becomes the first copy of the listing.
                        good_info = new GoodSourceInfo();
                    }
                    good_info.loadFromServerMapData(param);
                    //临时保存到缓冲去
                    CacheService.saveParcelableData2Cache(ToolsUtil.Crc64Long("goods_detail_" + good_info.iid), good_info);   
                    updateView();
                    // Both branches hide the get-phone button and defer to showDelayTelAndAdress,
                    // which alone decides whether that button reappears.
                    if(UserLoginInfo.isDriverType()){
                        btnGetTel.setVisibility(View.GONE);
                        showDelayTelAndAdress();
                    }else{
                        btnGetTel.setVisibility(View.GONE);
                        showDelayTelAndAdress();
                    }
                }

                @Override
                public void onError(String err) {
                    LogUl.d("error_info", err);
                    // On failure there is nothing to show, so confirming the dialog closes the
                    // screen.
                    DialogUtil.showNormalDialog(DriverSearchGoodsDetailActivity.this, err, new DialogUtil.CallBack() {
                        
                        @Override
                        public void callback() {
                            DriverSearchGoodsDetailActivity.this.finish();
                            
                        }
                    });
                }
            });
            
            task.setDialogMessage("正在获取货源详情...");
            task.execute(params);
        }
    }
    
    private boolean isHasInPartnerList(String tjid, ArrayList<Parcelable> listData) {
        boolean isMyPartner = false;
        if (listData != null && tjid != null && tjid.length() != 0) {
            for (int i = 0; i < listData.size(); i++) {
                PartnerGroup pg = (PartnerGroup) listData.get(i);
                if (pg.dataList != null) {
                    for (int j = 0; j < pg.dataList.size(); j++) {
                        PartnerDetail pdetail = (PartnerDetail) pg.dataList.get(j);
                        if (pdetail.tjid.equals(tjid)) {
                            isMyPartner = true;
                            break;
                        }
                    }
                }
            }
        }
        
        return isMyPartner;
    }
    
    // 显示邀请按钮
    private void showInviteBtn() {
        if (isOurValidTjid(good_info.tjid) && good_info.uname!=null&& good_info.uname.length() != 0 )
        {
            if ((user_info == null || !good_info.tjid.equals(user_info.tjid))
                    && (user_driver == null || !good_info.tjid.equals(user_driver.tjid))) {
                if (UserLoginInfo.getCurrentBusinessType().equals("3") && "1".equals(good_info.infotype)) {
                    isInCircle(ADD_HUOCHANG);
                } 
                else if (UserLoginInfo.getCurrentBusinessType().equals("2") && "2".equals(good_info.infotype)) { 
                    JudgeCarSource();
                } 
                else if (UserLoginInfo.getCurrentBusinessType().equals("4")) {
                    if ("1".equals(good_info.infotype)) {
                        if ("1".equals(good_info.iscargowner))
                            isInCircle(ADD_HUOCHANG);
                    } else if ("2".equals(good_info.infotype)) {
                        JudgeCarSource();
                    }
                }
            }
        }
        else{
            LogUl.d("showInviteBtn", "null");
        }
    }
    private boolean isOurValidTjid(String tjid){
        tjid = tjid.trim();
        return !StringUtils.isEmpty(tjid)&&(
                tjid.startsWith("8") || tjid.startsWith("9")
                || tjid.startsWith("2") || tjid.startsWith("6")
                );
    }
    private void JudgeCarSource() {
        if ("1".equals(good_info.isdriver)) {//司机的车源
            if (!"4".equals(good_info.apps) && !"2".equals(good_info.apps)) {
                isInCircle(ADD_CHEKU);
                LogUl.d("debug_cyz", "司机版发的车");
            }
        } else if (user_info != null && good_info.isDipatcher() && user_info.isCargowner()&& "4".equals(good_info.apps)) {
            isInCircle(ADD_DIAODU);
        }
    }
    private void isInCircle(String strTag) {
        if (ADD_CHEKU.equals(strTag)) {
            doIsInCircle(1, strTag);
        } else if (ADD_HUOCHANG.equals(strTag)) {
            if ("4".equals(UserLoginInfo.getCurrentBusinessType())) {
                doIsInCircle(5,strTag);
            } else if ("2".equals(UserLoginInfo.getCurrentBusinessType())) {
                doIsInCircle(4,strTag);
            } else if ("3".equals(UserLoginInfo.getCurrentBusinessType())) {
                doIsInCircle(2,strTag);
            }
        } else if (ADD_DIAODU.equals(strTag)) {
            doIsInCircle(3,strTag);
        }
    }
    private void doIsInCircle(final int gtype, final String strTag) {
        ArrayList<Parcelable> list = PartnerGroup.fetchDataGroup(gtype);
        if (list != null) {
            boolean isHas = isHasInPartnerList(good_info.tjid, list);
            if (isHas) {
                PartnerGroup.getGroups(this, gtype, new PartnerGroup.OnFetchGroups(){
                    @Override
                    public void onOk(ArrayList<Parcelable> list) {
                        if(list != null){
                            isHasInPartnerList(good_info.tjid, list);
                        }
                        
                    }

                    @Override
                    public void onError() {
                        
                    }});
            }
         } 
    }
    private void readyForInvite(final int gtype) {
        ArrayList<Parcelable> list = PartnerGroup.fetchDataGroup(gtype);
        if (list != null) {
            goInvite(list,gtype);
        } else {// 重新获取
            PartnerGroup.getGroups(this, gtype, new PartnerGroup.OnFetchGroups() {
                @Override
                public void onOk(ArrayList<Parcelable> list) {
                    if(list != null){
                        goInvite(list,gtype);
                    }
                }
                @Override
                public void onError() {}
            });
        }
    }
    private void goInvite(ArrayList<Parcelable> list, int gtype){
        boolean isHas = isHasInPartnerList(good_info.tjid, list);
        if (isHas) {
            showIsInCircle(gtype);
        } else {
            CircleInviteUtil.checkAndShowInviteActivity(this, gtype, null, good_info.tjid, null, 0);
        }
    }
    private void showIsInCircle(int gtype) {
        if (gtype == 1) {
            Toast.makeText(this, good_info.uname + "已经在你的车库里了", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, good_info.uname + "已经在你的货场里了", Toast.LENGTH_SHORT).show();
        }
    }
    private void goToInvite(){
    }
    
    public void doBack(View v) {//顶部bar上的返回按钮
        pageTurn();
    }    
    @Override
    public void onBackPressed() {//物理按钮
        pageTurn();
    }
    
    /**
     * Both the top-bar back and the hardware back end here. The screen closes first, and only
     * push-opened screens then launch the main screen with an extra chosen by user type: "grab"=10
     * for drivers, "responsemsg"=1 for the info and full-edition types. Any other type just
     * closes.
     */
    private void pageTurn(){       
        this.finish();
        
        if(mes_iid != null){
            if(UserLoginInfo.isDriverType()){
                Intent intent = new Intent();
                intent.putExtra("grab", 10);
                UserLoginInfo.startMain(this,intent);
                
            }else if(UserLoginInfo.isInfoType()||UserLoginInfo.isFullEditionType()){
                Intent intent = new Intent();
                intent.putExtra("responsemsg", 1);
                UserLoginInfo.startMain(this,intent);
            }
        }
    }
    /**
     * Binds the views and hides all action buttons by default. On the push path good_info is still
     * null here, so the title falls back to the goods wording and the distance button stays hidden
     * until updateView checks it again.
     */
    private void loadView(){
        
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        if(good_info != null && good_info.isCarType()){
            ((TextView) findViewById(R.id.top_title)).setText("车源详细信息");
        }else{
            ((TextView) findViewById(R.id.top_title)).setText("货源详细信息");
        }
        findViewById(R.id.btn_next).setVisibility(View.GONE);
        btnAddress = (Button) findViewById(R.id.btn_driver_record_goods_address);
        infoTextTv = (TextView) findViewById(R.id.driver_record_info_text);
        publishTimeTv = (TextView) findViewById(R.id.driver_record_create_time_text);
        telTv = (TextView) findViewById(R.id.driver_record_car_tel_text);
        contactTv = (TextView) findViewById(R.id.driver_record_car_people_text);
        momoTv = (TextView) findViewById(R.id.driver_record_car_momo_text);
        btnRechange = (Button) findViewById(R.id.btn_driver_rechange);
        btnRechange.setOnClickListener(this);
        btnRechange.setVisibility(View.GONE);;
        btnGetTel = (Button) findViewById(R.id.btn_get_tel);
        btnGetTel.setOnClickListener(this);
        btnForward = (Button) findViewById(R.id.btn_driver_forward);
        btnForward.setOnClickListener(this);
        btnForward.setVisibility(View.GONE);;
        //默认，全部隐藏，需要时再显示出来
        btnGetTel.setVisibility(View.GONE);
        
        findViewById(R.id.btn_driver_licheng_search).setOnClickListener(this);
        // The distance-search button is offered only when both the start city and the end city are
        // non-empty, because onClick passes both to QueryDistance.
        if(good_info != null && good_info.scity != null && good_info.scity.length() != 0
                && good_info.ecity != null && good_info.ecity.length() != 0){
            findViewById(R.id.btn_driver_licheng_search).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.btn_driver_licheng_search).setVisibility(View.GONE);
        }
    }
    /**
     * Picks one of two paths from delaytime. A non-zero value shows the renewal button and runs a
     * countdown whose timeout reveals the contact details. Zero reveals them at once.
     * good_info.isincartteam, transmittype and infotype must be non-null on the paths that read
     * them.
     */
    private void showDelayTelAndAdress() { //显示 不同时间后显示联系方式
        if (good_info != null && good_info.delaytime != 0) {//显示不同时间后的手机
            btnRechange.setVisibility(View.VISIBLE);;
            timeOutCount = good_info.delaytime;
            // The anonymous timer reads the good_info and timeOutCount fields, so a reused timer
            // sees the data of the latest fetch.
            if (timer == null) {
                timer = new TimerCheckUtil() {

                    @Override
                    public void doTimerCheckWork() {
                        // Example: delaytime 120 gives 119 after the first tick, and the phone,
                        // address and contact views show DateUtil.getDifference(119) followed by
                        // the visible-after suffix. View changes are posted through runOnUiThread.
                        timeOutCount--;
                        DriverSearchGoodsDetailActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                String timeDelay = DateUtil.getDifference(timeOutCount) + "后可见";
                                telTv.setText(timeDelay);
                                if (btnAddress.getVisibility() == View.GONE) {
                                    btnAddress.setVisibility(View.VISIBLE);;
                                }
                                btnAddress.setText(timeDelay);
                                contactTv.setText(timeDelay);
                            }
                        });
                    }

                    @Override
                    public void doTimeOutWork() {
                        DriverSearchGoodsDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnRechange.setVisibility(View.GONE);
                                // On timeout, a listing opened from the info circle is always
                                // shown in full. Otherwise a driver whose listing's isincartteam
                                // is not "1" must tap the get-phone button, and everyone else sees
                                // the details directly.
                                if (is_info_circle_in) {
                                    showNormalInfo(good_info.address, good_info.phone, good_info.uname);
                                } else {
                                    if(UserLoginInfo.isDriverType()&&!good_info.isincartteam.equals("1")){
                                        btnGetTel.setVisibility(View.VISIBLE);
                                    }else{
                                        showNormalInfo(good_info.address, good_info.phone, good_info.uname);
                                    }
                                }
                            }
                        });
                        // Stops the timer once the reveal has been posted, so doTimerCheckWork
                        // does not keep counting.
                        exit();
                    }
                };
            } else {
                // A running countdown from an earlier fetch is stopped before the timer restarts
                // with the new count.
                timer.exit();
            }
            btnRechange.setVisibility(View.VISIBLE);
            // 1000 is the interval argument handed to TimerCheckUtil, and timeOutCount is the
            // number of ticks.
            timer.start(timeOutCount, 1000);
        } else {
            // No delay: any countdown left from a previous fetch is stopped so it cannot overwrite
            // the details shown below.
            if (timer != null) {
                timer.exit();
            }
            btnRechange.setVisibility(View.GONE);
            if(UserLoginInfo.isDriverType()&&!good_info.isincartteam.equals("1")){
                btnGetTel.setVisibility(View.VISIBLE);
            }else{
                showNormalInfo(good_info.address, good_info.phone, good_info.uname);
            }
            
            // Both values are trimmed, so padded server values such as " 1" still match.
            // updateView hid the forward button just before, so this branch is the only place it
            // becomes visible, and only for non-driver users.
            if (!good_info.transmittype.trim().equals("0") && good_info.infotype.trim().equals("1")) {
                if (!UserLoginInfo.isDriverType()) {
                    // 当前登录用户为非司机类
                    btnForward.setText("转发到我的车队");
                    btnForward.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    /**
     * Spaces in the phone string become line breaks, so "138 139" shows on two lines; phone must
     * be non-null. The tel click listener is cleared, and an empty or null address is replaced by
     * a placeholder text.
     */
    private void showNormalInfo(String address, String phone, String uname) {
        btnAddress.setTextColor(res.getColor(R.color.font_color_black));
        telTv.setText(phone.replace(" ","\n"));
        telTv.setOnClickListener(null);
        if(address == null || address.length() == 0){
            address = "暂无地址信息";
        }
        btnAddress.setText(address);
        contactTv.setText(uname);
    }
    /**
     * Fills the text fields from good_info and re-checks the distance button now that the cities
     * are known. The address button only gets its click handler here, after data arrives.
     * show_info is visible only to driver-type users.
     */
    private void updateView() {
        if (good_info != null) {
            momoTv.setText(good_info.memo);
            infoTextTv.setText(good_info.info);
            publishTimeTv.setText(good_info.pubtime);
            btnAddress.setOnClickListener(this);
        }
        if(good_info != null && good_info.scity != null && good_info.scity.length() != 0
                && good_info.ecity != null && good_info.ecity.length() != 0){
            findViewById(R.id.btn_driver_licheng_search).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.btn_driver_licheng_search).setVisibility(View.GONE);
        }
        btnForward.setVisibility(View.GONE);
        if(UserLoginInfo.isDriverType()){
            show_info.setVisibility(View.VISIBLE);
        }else{
            show_info.setVisibility(View.GONE);
        }
        
    }
    
    private void go2Renewal(){
        // Renewal goes ahead only when openuser is not "0", and openuser must be non-null. Both
        // the renewal button and the address button route here.
        if (!good_info.openuser.equals("0")) {
            doPayAction();
        }
    }
    /**
     * Picks the payment screen by business type: "3" uses the driver profile, "2" and "4" use the
     * information profile, passing that profile's tjid and name. If the matching profile is null,
     * or the type is any other value, nothing starts. Request code 0 ties back to
     * onActivityResult.
     */
    private void doPayAction(){
        if ("3".equals(UserLoginInfo.getCurrentBusinessType())
                && user_driver != null) {
            Intent intent = new Intent(this, AccountPaymentDriverActivity.class);
            intent.putExtra("renewalTjid", user_driver.tjid);
            intent.putExtra("renewalTjname", user_driver.name);
            startActivityForResult(intent, 0);
        } else if ("2".equals(UserLoginInfo.getCurrentBusinessType())
                && user_info != null) {
            Intent intent = new Intent(this, AccountPaymentInformationActivity.class);
            intent.putExtra("renewalTjid", user_info.tjid);
            intent.putExtra("renewalTjname", user_info.name);
            startActivityForResult(intent, 0);
        } else if ("4".equals(UserLoginInfo.getCurrentBusinessType())
                && user_info != null) {
            Intent intent = new Intent(this, AccountPaymentFullEditionActivity.class);
            intent.putExtra("renewalTjid", user_info.tjid);
            intent.putExtra("renewalTjname", user_info.name);
            startActivityForResult(intent, 0);
        }
        
        
    }
    private void showForwardConfirm() {
        // An empty id means CircleArray never produced a tag of type "1", so there is no group to
        // forward to.
        if (TextUtils.isEmpty(transferTagid)) {
            Toast.makeText(this, "获取转发群体失败", Toast.LENGTH_SHORT).show();
        } else {
            // This notice toast is shown on every attempt, before the confirm dialog, and the
            // dialog's message is the listing text.
            Toast.makeText(this, "转发功能为调度专属功能，申请加入调度中心可永久使用转发功能", Toast.LENGTH_LONG).show();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("转发信息");
            builder.setMessage(good_info.info);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    forwardGoods();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Prefers the listing's iid and falls back to newrid. If both are empty the request is sent
     * without an "iid" parameter.
     */
    private void forwardGoods() {
        if (good_info == null) {
            Toast.makeText(this, "货源信息缺失", Toast.LENGTH_SHORT).show();
        } else {
            ParamMap params = new ParamMap();
            if (good_info.iid != null && good_info.iid.length() != 0) {
                params.put("iid", good_info.iid);
            } else if (good_info.newrid != null && good_info.newrid.length() != 0) {
                params.put("iid", good_info.newrid);
            }
            if (transmittype != null) {
                params.put("transmittype", transmittype);
            }
            CommAsyncTask commAsyncTask = new CommAsyncTask(this, "hyinfo.index.forward", new CommAsyncTask.TaskFinishedListener() {
                @Override
                public void onFinished(ParamMap parm) {
                    Toast.makeText(DriverSearchGoodsDetailActivity.this, "转发成功", Toast.LENGTH_LONG).show();
                }
                @Override
                public void onError(String errmsg) {
                    // Skips the error toast once the screen is finishing.
                    if ((DriverSearchGoodsDetailActivity.this == null) || DriverSearchGoodsDetailActivity.this.isFinishing()) {
                        return;
                    }
                    
                    Toast.makeText(DriverSearchGoodsDetailActivity.this, errmsg, Toast.LENGTH_LONG).show();
                }
            });
            commAsyncTask.setDialogMessage("正在转发信息...");
            commAsyncTask.execute(params);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the payment screens (request code 0) triggers a refetch, so a
        // completed renewal can change what the detail response reveals.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0:
                    getGrabGoodsInfo();
                    break;
            }
        }
    }
    /**
     * Dispatches clicks from the views that loadView and updateView registered.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_driver_rechange://续费
                go2Renewal();
                break;
            case R.id.btn_driver_forward://转发
                showForwardConfirm();
                break;
            case R.id.btn_driver_invite_good_info://邀请
                goToInvite();
                break;
            case R.id.btn_driver_licheng_search://路程查询
                Intent intent = new Intent(this, QueryDistance.class);
                intent.putExtra("start_address", good_info.scity);
                intent.putExtra("end_address", good_info.ecity);
                startActivity(intent);
                break;
            case R.id.btn_get_tel: //显示联系方式。
                goToGetTel();
                break;
            case R.id.btn_driver_record_goods_address:
                
                go2Renewal();
                break;
            default:
                break;
        
        }
    }
    
    /**
     * Asks the server for the contact details and the user's access state in one call. Non-opened
     * users ("0") see the returned details directly. Opened users see them only when showdetail is
     * 1, and then get promptinfo either in a dialog whose confirm leads to renewal (when it has
     * the matching prefix) or in a long toast lasting 6000. In both cases the button is hidden
     * afterwards.
     */
    private void goToGetTel(){
        ParamMap paramMap = new ParamMap("iid", good_info.iid);
        
        new RetroHttp.Builder<InfoAndCheckResult>()
        .setMethod("hyinfo.index.fetchdetailandcheck")
        .setResultClass(InfoAndCheckResult.class)
        .setProgrssMessage("正在获取....")
        .setParamMap(paramMap)
        .setErrorListener(new RetroHttp.OnErrorListener() {
            
            @Override
            public void onErr(Throwable e) {
                ToolsUtil.showMsgDialog(DriverSearchGoodsDetailActivity.this, e.getMessage());
            }
        })
        .setNextListener(new RetroHttp.OnNextListener() {
            @Override
            public void onNext(Object result) {
                InfoAndCheckResult thisResult = (InfoAndCheckResult)result;
                if ( thisResult.openuser.equals("0")){ //需要开通
                    showNormalInfo(thisResult.address, thisResult.phone, thisResult.uname);
                }else{// 1已开通
                    if (thisResult.showdetail ==1){
                        showNormalInfo(thisResult.address, thisResult.phone, thisResult.uname);
                    }
                    // promptinfo must be non-null here; the prefix test picks the
                    // dialog-with-renewal path over the toast.
                    if (thisResult.promptinfo.startsWith("免费版的牛运最多可添加到")){
                        new MyAlertDialog(DriverSearchGoodsDetailActivity.this).builder()
                        .setCancelable(true)
                        .setTitle("提示")
                        .setMsg(thisResult.promptinfo)
                        .setNegativeButton("", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                go2Renewal();;
                            }
                        }).show();
                    }else{
                        LongToast.show(DriverSearchGoodsDetailActivity.this, thisResult.promptinfo, 6000);
                    }
                }
                btnGetTel.setVisibility(View.GONE);
            };
        })
        .build().doHttp(this);
    }
    
    /**
     * Result class handed to RetroHttp; onNext casts the response object to it before reading the
     * fields.
     */
    private class InfoAndCheckResult {
        public String openuser; // 0未开通用户  ，1已开通用户
        public String phone;// 紧急联系人手机。
        public String uname;// 紧急联系人姓名。
        public String address;// 发货地址。
        public String promptinfo;// 提示信息。
        public int showdetail; // #0  不显示电话和紧急联系；；   #1 显示电话和紧急联系人信息
    }
}
