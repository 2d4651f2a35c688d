/*
 * Shows and edits a driver's vehicle profile: account details come from a locally cached driver
 * record, and the editable vehicle fields, plate type, class and three licence photos are filled
 * from a server refresh of UserBaseInfo. The vehicle class list is fetched by a separate remote
 * call, and the two results meet through the listMap and userInfo fields, so whichever arrives
 * last makes the class selection. Photos are picked in UserSelectPicActivity and come back through
 * onActivityResult as a preview URI plus an uploaded URL. doNext checks the fields in a fixed
 * order and sends them all in one save call.
 */
package com.galtenia.tapp.driver;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.UserBaseInfo;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.tapp.base.network.SimpleRetroHttp;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.user.UserSelectPicActivity;
import com.galtenia.tapp.util.ToastShow;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.util.pic.BitmapUtil;
import com.galtenia.tapp.view.SetCarTypeButtonNew;
import com.galtenia.tapp.vo.UserDriverInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Implements the radio group listener so that checking a segment, by the user or by the profile
 * refresh, sets the plate-type code.
 */
public class DriverPersonInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private SetCarTypeButtonNew carTypeSpinner;
    private Spinner carClassSpinner;
    private ImageView carLisenceImg,drivelisenceImg,roadLisenceImg;
    /**
     * Server URLs of the three licence photos. They are set from the profile refresh or from a
     * picker result, and sent with the save. Each stays null until one of those sets it.
     */
    private String carLisenceUrl=null,driverLisenceUrl=null,roadLisenceUrl=null;
    private SegmentedGroup segmentedGroup;
    private EditText vehiclenumEdt,
            transportnumEdt;
    /**
     * Written only by onCheckedChanged and by the profile refresh, so it stays null until a
     * segment is checked or the profile data arrives.
     */
    private String carlincesetype;//车牌类型(01大车，02小车，99其他)
    /**
     * Vehicle classes, each a map read through its "id" and "name" keys. It is null until the
     * class request returns, and spinner positions match list indexes one to one.
     */
    private List<Map<String,String>> listMap=null;
    private TextView accountTv,nameTv,phoneTv,useableTimeTv,info_user_idcard;
    private EditText carnumTv,carLengthTv,loadweightTv;
    private ToastShow toastShow=new ToastShow(this);
    private ContentLoadingProgressBar carLicenseBar,driverLicenseBar,roadLicenseBar;
    /**
     * Created in updataView before the refresh starts. The class-list callback reads it to make a
     * late selection.
     */
    private UserBaseInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_person_info);
        carTypeSpinner=(SetCarTypeButtonNew)findViewById(R.id.info_car_type_spinner);
        carClassSpinner=(Spinner)findViewById(R.id.driver_vehicle_class);
        carLisenceImg=(ImageView)findViewById(R.id.img_car_lisence);
        drivelisenceImg=(ImageView)findViewById(R.id.img_driver_lisence);
        roadLisenceImg=(ImageView)findViewById(R.id.img_road_lisence);
        // The class list loads asynchronously, so it may arrive before or after the profile
        // refresh started by loadView below.
        initHeaderView();
        initClassMap();
        segmentedGroup=(SegmentedGroup)findViewById(R.id.segmented4);
        // Registered before loadView, so the segment checks made in the refresh callback also set
        // carlincesetype.
        segmentedGroup.setOnCheckedChangeListener(this);
        vehiclenumEdt=(EditText)findViewById(R.id.driver_vehiclenum);
        transportnumEdt=(EditText)findViewById(R.id.driver_transportnum);
        driverLicenseBar=(ContentLoadingProgressBar)findViewById(R.id.progress_driver_license);
        carLicenseBar=(ContentLoadingProgressBar)findViewById(R.id.progress_car_license);
        roadLicenseBar=(ContentLoadingProgressBar)findViewById(R.id.progress_road_license);

        loadView();
    }

    private void initClassMap() {
        // The request is made only when no list is held yet. Otherwise the held list is bound
        // straight to the spinner.
        if(listMap==null){
            new RetroHttp.Builder<List<Map<String,String>>>()
                    .setMethod("user.index.getallcartclass")
                    .setResultType(new TypeToken<List<Map<String,String>>>(){}.getType())
                    .setProgrssMessage("正在加载车辆分类信息...")
                    .setNextListener(new RetroHttp.OnNextListener() {
                        @Override
                        public void onNext(Object result) {
                            listMap=(List<Map<String, String>>) result;
                            carClassSpinner.setAdapter(new SimpleAdapter(
                                    DriverPersonInfoActivity.this,listMap, android.R.layout.simple_spinner_item, new String[] { "name" },
                                    new int[] { android.R.id.text1 }));
                            // userInfo is non-null once the refresh has started. If its data has
                            // already landed, this is where the class is selected. If not,
                            // cartclassid is still empty, the lookup returns -1, and the refresh
                            // callback selects the class instead.
                            if(userInfo!=null){
                                int index=getPositionInListMap(userInfo.cartclassid);
                                if(index>=0){
                                    carClassSpinner.setSelection(index);
                                }
                            }
                        }
                    })
                    .build().doHttp(this);
        }else{
            carClassSpinner.setAdapter(new SimpleAdapter(
                    this,listMap, android.R.layout.simple_spinner_item, new String[] { "name" },
                    new int[] { android.R.id.text1 }));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void loadView(){
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.top_title)).setText("修改用户资料");
        Button submit=(Button)findViewById(R.id.btn_next);
        submit.setText("保存");
        submit.setVisibility(View.VISIBLE);
        accountTv=(TextView)findViewById(R.id.driver_user_account);
        nameTv=(TextView)findViewById(R.id.driver_user_name);
        phoneTv=(TextView)findViewById(R.id.driver_user_phonenumber);
        carnumTv=(EditText)findViewById(R.id.driver_user_car_carnum);
        carLengthTv=(EditText)findViewById(R.id.driver_user_car_length);
        loadweightTv=(EditText)findViewById(R.id.driver_user_car_loadweight);
        useableTimeTv=(TextView)findViewById(R.id.driver_useable_time);
        info_user_idcard = (TextView) findViewById(R.id.info_user_idcard);
        updataView();
    }

    /**
     * Requires a stored login; without one it opens the login screen and closes this one. Only
     * business types "3" and "4" load driver data; other types leave the fields blank.
     */
    private void updataView(){
        UserLoginInfo logininfo= ShareDataLocal.getInstance().getUserLoginInfo();
        if(logininfo==null){
            go2Login();
            finish();
        }else {
            if(logininfo.getBussinesstype().equals("3") || logininfo.getBussinesstype().equals("4")) {
                // The key is a CRC-64 of a fixed prefix plus the account, so the lookup only finds
                // a record cached under that same derived key.
                long dataCacheKey = ToolsUtil.Crc64Long("key_driver_login_key_" + logininfo.getUseraccount());
                UserDriverInfo driver = (UserDriverInfo) CacheService.loadCachedParcelableData(dataCacheKey);
                // With no cached record no refresh is made, so every field stays empty and
                // userInfo stays null.
                if(driver!=null){
                    accountTv.setText(driver.tjid);
                    nameTv.setText(driver.name);
                    phoneTv.setText(driver.mobile);
                    userInfo = new UserBaseInfo(this) ;
                    // onOk runs once userInfo has been filled from the server. The error path does
                    // nothing, so a failed refresh leaves the fields blank.
                    userInfo.fresh(driver.tjid, new BaseMethed.MethodFinished() {
                        @Override
                        public void onOk() {
                            info_user_idcard.setText(userInfo.idcard);
                            carnumTv.setText(userInfo.carnum);
                            carLengthTv.setText(userInfo.carLength);
                            loadweightTv.setText(userInfo.weights);
                            carTypeSpinner.setTypeAndId(userInfo.cartype, userInfo.cartypeid);
                            // Copied directly, so the code is kept even when it matches none of
                            // the three segments.
                            carlincesetype=userInfo.carlicensetype;
                            if(userInfo.carlicensetype.equals("01")){
                                segmentedGroup.check(R.id.seg_big);
                            }else if(userInfo.carlicensetype.equals("02")){
                                segmentedGroup.check(R.id.seg_small);
                            }else if(userInfo.carlicensetype.equals("99")){
                                segmentedGroup.check(R.id.seg_other);
                            }
                            vehiclenumEdt.setText(userInfo.vehiclecarnum);
                            transportnumEdt.setText(userInfo.roadlicensenum);
                            String cartclassid=userInfo.cartclassid;
                            // If the class list has not arrived yet, getPositionInListMap returns
                            // -1 here and the selection is made when the list arrives.
                            if(StringUtils.isNotEmpty(cartclassid)){
                                int index=getPositionInListMap(cartclassid);
                                if(index>=0){
                                    carClassSpinner.setSelection(index);
                                }
                            }
                            // Each photo either loads from its URL with its own progress bar, or,
                            // when the URL is empty, hides the bar and shows the upload
                            // placeholder. The URL field is kept in both cases, so doNext sees a
                            // photo already stored on the server.
                            carLisenceUrl=userInfo.carlicenseurl;
                            if(StringUtils.isNotEmpty(carLisenceUrl)){
                                SimpleRetroHttp.loadImage(DriverPersonInfoActivity.this,carLisenceImg,carLisenceUrl,carLicenseBar);
                            }else{
                                carLicenseBar.hide();
                                carLisenceImg.setImageResource(R.drawable.upload2);
                            }
                            driverLisenceUrl=userInfo.driverlicenseurl;
                            if(StringUtils.isNotEmpty(driverLisenceUrl)){
                                SimpleRetroHttp.loadImage(DriverPersonInfoActivity.this,drivelisenceImg,driverLisenceUrl,driverLicenseBar);
                            }else{
                                driverLicenseBar.hide();
                                drivelisenceImg.setImageResource(R.drawable.upload2);
                            }
                            roadLisenceUrl=userInfo.roadlicenseurl;
                            if(StringUtils.isNotEmpty(roadLisenceUrl)){
                                SimpleRetroHttp.loadImage(DriverPersonInfoActivity.this,roadLisenceImg,roadLisenceUrl,roadLicenseBar);
                            }else{
                                roadLicenseBar.hide();
                                roadLisenceImg.setImageResource(R.drawable.upload2);
                            }

                            String strbuf =  userInfo.dservicend ;
                            // With no service end date, the registration end date is shown in the
                            // default colour; otherwise the service end date is shown in black.
                            if(TextUtils.isEmpty(strbuf)){
                                useableTimeTv.setText(userInfo.dregtimeEnd);
                            }else{
                                useableTimeTv.setText(strbuf);
                                useableTimeTv.setTextColor(getResources().getColor(R.color.font_color_black));
                            }

                        }

                        @Override
                        public void onErr(String error) {

                        }
                    });

                }
            }
        }
    }

    /**
     * Returns the index of the first entry whose "id" equals cartclassid, or -1 when the list or
     * id is missing or nothing matches. For example, with a list of ids "5" and "8", an id of "8"
     * gives 1 and "9" gives -1.
     */
    private int getPositionInListMap(String cartclassid){
        if((listMap==null)||(StringUtils.isEmpty(cartclassid))){
            return -1;
        }else{
            int i=0;
            for(Map<String,String> map:listMap){
                if(cartclassid.equals(map.get("id"))){
                    return i;
                }
                i++;
            }
            return -1;
        }
    }

    public void doBack(View v){
        finish();
    }



    /**
     * Checks the fields in order and stops at the first failure with a toast, so only one message
     * shows at a time. The road licence photo and the vehicle number are sent without being
     * checked, so roadlicenseurl may be null.
     */
    public void doNext(View v){
        ParamMap paramMap=new ParamMap();
        String length=carLengthTv.getText().toString();
        String cartypeid=carTypeSpinner.getCarId();
        String weight=loadweightTv.getText().toString();
        String roadlicensenum=transportnumEdt.getText().toString();
        String carnum=carnumTv.getText().toString();
        if(StringUtils.isEmpty(carlincesetype)){
            toastShow.show("必须选定车牌型号");
            return ;
        }
        if(StringUtils.isEmpty(length)){
            toastShow.show("车长不能为空");
            return ;
        }
        if(StringUtils.isEmpty(cartypeid)){
            toastShow.show("车型必选");
            return ;
        }
        if(StringUtils.isEmpty(weight)){
            toastShow.show("载重不能为空");
            return ;
        }
        if(StringUtils.isEmpty(roadlicensenum)){
            toastShow.show("道路运输证不能为空");
            return ;
        }
        if(StringUtils.isEmpty(length)){
            toastShow.show("车长不能为空");
            return ;
        }
        if(StringUtils.isEmpty(carnum)){
            toastShow.show("车牌号不能为空");
            return ;
        }
        if(StringUtils.isEmpty(carLisenceUrl)){
            toastShow.show("行驶证照片必须上传");
            return ;
        }
        if(StringUtils.isEmpty(driverLisenceUrl)){
            toastShow.show("驾驶证照片必须上传");
            return ;
        }

        // Only positions from 1 upward count as a chosen class; both 0 and the no-selection value
        // -1 are refused.
        int selected=carClassSpinner.getSelectedItemPosition();
        if(selected<=0){
            toastShow.show("必须选定车辆分类");
            return ;
        }
        // A position above 0 means the adapter was built from listMap, so the list is set and the
        // index is within it.
        Map<String,String> map=listMap.get(selected);
        if((map==null)||(map.isEmpty())){
            toastShow.show("必须选定车辆分类");
            return;
        }
        String cartclassid=map.get("id");
        paramMap.put("lengths",length);
        paramMap.put("cartypeid", cartypeid);
        paramMap.put("weights", weight);
        paramMap.put("carlicensetype", carlincesetype);
        paramMap.put("roadlicensenum",roadlicensenum);
        paramMap.put("cartclassid",cartclassid);
        paramMap.put("carnum",carnum);
        paramMap.put("carlicenseurl",carLisenceUrl);
        paramMap.put("driverlicenseurl",driverLisenceUrl);
        paramMap.put("roadlicenseurl",roadLisenceUrl);
        paramMap.put("vehiclecarnum",vehiclenumEdt.getText().toString());
        // On success it only shows a toast, and the activity stays open.
        new RetroHttp.Builder<String>()
                .setMethod("user.index.savecarinfo")
                .setProgrssMessage("正在提交信息...")
                .setResultClass(String.class)
                .setParamMap(paramMap)
                .setNextListener(new RetroHttp.OnNextListener() {
                    @Override
                    public void onNext(Object result) {
                        toastShow.show("保存成功");
                    }
                })
                .setShowError(true)
                .build().doHttp(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The car type button checks for its own request codes first and returns true when it has
        // used the result, so the cases below never see it.
        if(carTypeSpinner.onButtonResult(requestCode, resultCode, data)){
            return ;
        }
        switch (requestCode){
            case 14://car lisence
                // When the picker returns no data, the earlier URL and image are kept.
                if(data!=null) {
                    Uri headeruri = data.getParcelableExtra("headeruri");
                    carLisenceUrl = data.getStringExtra("photourl");
                    // The preview is decoded from the local URI, while only the returned URL is
                    // kept for saving.
                    carLisenceImg.setImageBitmap(BitmapUtil.decodeUriAsBitmap(this, headeruri));
                }
                break;
            case 15://driver lisence
                if(data!=null) {
                    Uri headeruri = data.getParcelableExtra("headeruri");
                    driverLisenceUrl = data.getStringExtra("photourl");
                    drivelisenceImg.setImageBitmap(BitmapUtil.decodeUriAsBitmap(this, headeruri));

                }
                break;
            case 16://road lisence
                if(data!=null){
                    Uri headeruri= data.getParcelableExtra("headeruri");
                    roadLisenceUrl=data.getStringExtra("photourl");
                    roadLisenceImg.setImageBitmap(BitmapUtil.decodeUriAsBitmap(this, headeruri));
                }
                break;
        }
    }


    /**
     * Request codes 14, 15 and 16 tie each picker launch to its case in onActivityResult.
     */
    public void uploadCarLisence(View v){
        Intent intent =new Intent(this,UserSelectPicActivity.class);
        startActivityForResult(intent,14);
    }

    public void uploadDriverLisence(View v){
        Intent intent =new Intent(this,UserSelectPicActivity.class);
        startActivityForResult(intent,15);
    }

    public void uploadRoadLisence(View v){
        Intent intent =new Intent(this,UserSelectPicActivity.class);
        startActivityForResult(intent,16);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each segment to its plate-type code; any other id leaves the previous code in
        // place.
        switch (checkedId){
            case R.id.seg_big:
                carlincesetype="01";
                break;
            case R.id.seg_small:
                carlincesetype="02";
                break;
            case R.id.seg_other:
                carlincesetype="99";
                break;
        }
    }
}
