/*
 * Lets the user build a route and submit it. The starting city comes from a single-address popup,
 * the destinations from a multi-select city popup, and the car length and type from a CarDiaglogs
 * dialog. Each picker callback stores display text and ids in this activity's fields. onCommit
 * only checks that the two text boxes are non-empty, then sends the stored fields to
 * NyManage.addLine with a loading dialog shown until a callback arrives. The click handlers are
 * wired by AddLineActivity_ViewBinding.
 */
package com.galtenia.tapp.ui.driver.ship;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.galtenia.tapp.App;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.clickListener.CarsClickListener;
import com.galtenia.tapp.core.utils.NetUtils;
import com.galtenia.tapp.core.utils.PublicUtils;
import com.galtenia.tapp.core.widget.AddressPickerViews;
import com.galtenia.tapp.core.widget.CarDiaglogs;
import com.galtenia.tapp.core.widget.LoadingDialog;
import com.galtenia.tapp.core.widget.MultiAddressPickerView;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 添加线路页面
 * */
public class AddLineActivity extends BaseActivity implements CarsClickListener{



    @BindView(R.id.et_line_car_ending) //目的地
    EditText endingEt;

    @BindView(R.id.et_line_car_starting) //出发地
    EditText startingEt;

    @BindView(R.id.et_line_car_size) //车型车长
    EditText sizeEt;

    @BindView(R.id.tv_line_add_commit)
    TextView commitTv;

    @BindView(R.id.toolBar)
    Toolbar toolbar;

    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;


    @BindView(R.id.ll_line_add)
    LinearLayout ll_line;
    /****出发地*****/
    private String starting="";
    /****出发地code*****/
    private String scityId="";

    /****目的地code*****/
    private String ecityId="";
    /***目的地*****/
    private String ending="";
    /**
     * 车型id
     */
    private String carsizeId="";
    /**
     * 车长
     */
    private String carLen="";
    /**
     * 车型
     */
    private String carSize="";

    /**
     * Built once in initView, shown by onCommit and dismissed in each network callback, so
     * onCommit relies on initView having run first.
     */
    private LoadingDialog dialog;


    @Override
    public void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("添加线路");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Cancelable and cancel-on-outside, so the user can hide it while the request is still
        // pending; the callbacks still run later and call dismiss.
        dialog = new LoadingDialog.Builder(this)
                .setMessage("提交中，请稍等")
                .setCancelable(true)
                .setCancelOutside(true).create();
    }

    /**
     * Opens the full-screen multi-select city picker; its callback fills endingEt, ending and
     * ecityId.
     */
    public void chooseEnding() {
        showAddressPickerPop1();
    }

    public void chooseStarting() {
        showAddressPickerPop();
    }

    /**
     * Passes this activity as the listener, so the chosen length and type arrive in
     * CarsClickListener.
     */
    public void chooseSize() {
        new CarDiaglogs(this, NetUtils.getPublicDataForCarLen(), NetUtils.getPublicDataForCarType(), this).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_line;
    }

    /**
     * The locals shadow the fields: validation reads the text boxes, but the request body uses the
     * fields filled by the picker callbacks.
     */
    public void onCommit() {
        String starting=startingEt.getText().toString().trim();
        String ending =endingEt.getText().toString().trim();
            if(StringUtils.isEmpty(starting)){
                ToastUtils.showLongToastCenter(App.getAppContext(),"请选择出发地");
                return;
            }
            if(StringUtils.isEmpty(ending)){
                ToastUtils.showLongToastCenter(App.getAppContext(),"请选择目的地");
                return;
            }
          // The dialog appears only after both checks pass, so an early return leaves no dialog to
          // dismiss.
          dialog.show();
            // Any field not yet picked is sent as the empty string it was initialised with.
            Map<String,String> map =new HashMap<>();
            map.put("scity",this.starting);
            map.put("scityid",this.scityId);
            map.put("ecity",this.ending);
            map.put("ecityid",this.ecityId);
            // carSize is sent under "carttype" and carLen under "cartlength"; a "不限" choice
            // arrives here as "".
            map.put("carttype",this.carSize);
            map.put("cartypeid",this.carsizeId);
            map.put("cartlength",this.carLen);
            NyManage.getInstance(this).addLine(map, new JsonCallback<String>() {
                @Override
                public void onSuccess( String success) {
                    dialog.dismiss();
                    ToastUtils.showLongToastCenter(App.getAppContext(),success+"");
                    AddLineActivity.this.finish();
                }

                @Override
                public void onFailure(String failure) {
                    dialog.dismiss();
                    ToastUtils.showLongToastCenter(App.getAppContext(),failure+"");
                }

                // Code 1 is handled like success: toast and close. Any other code only hides the
                // dialog and leaves the form open for another try.
                @Override
                public void OnNullData(int code, String failure) {
                    dialog.dismiss();
                    if (code==1) {
                        ToastUtils.showLongToastCenter(App.getAppContext(),failure+"");
                        AddLineActivity.this.finish();
                    }


                }
            });
    }

    /**
     * The starting-city picker dims the activity to alpha 0.5 while open; the dismiss listener
     * restores 1.0 on every way the popup closes.
     */
    private void showAddressPickerPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_address_pickers, null, false);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((AddressPickerViews) view.findViewById(R.id.apvAddress)).setOnAddressPickerSure(
                new AddressPickerViews.OnAddressPickerSureListener() {
                    @Override
                    public void onSureClick(String province, String city, String address,String code) {
                        AddLineActivity.this.starting=address;
                        startingEt.setText(address);
                        // A null code is stored as "" so the request map never holds null for
                        // scityid.
                        AddLineActivity.this.scityId=code==null?"":code;
                        popupWindow.dismiss();
                    }
                });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        PublicUtils.setBackgroundAlpha(0.5f,AddLineActivity.this);
        popupWindow.setFocusable(true);
        // A touch on the popup's root view that no child consumes closes the popup, and returning
        // true consumes the event.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.dismiss();
                return true;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PublicUtils.setBackgroundAlpha(1.0f,AddLineActivity.this);
            }
        });
        // ll_line serves only as the anchor that supplies the window; the popup sits at the
        // bottom-left with no offset.
        popupWindow.showAtLocation(ll_line, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    /**
     * Unlike the starting picker, this popup covers the whole screen with its own translucent
     * background and does not change the window alpha. The picker allows up to 3 selections and
     * reads city data from NetUtils.
     */
    private void showAddressPickerPop1() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_address_picker_line, null, false);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x44000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        MultiAddressPickerView apvAddress = (MultiAddressPickerView) view.findViewById(R.id.apvAddress);

        popupWindow.setContentView(view);
        apvAddress.setSelectNumber(3);
        apvAddress.setType(2);
        apvAddress.setCityData(NetUtils.getPublicDataForCity());
        apvAddress.setOnAddressPickerSure(new MultiAddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address,String code) {
                endingEt.setText(address);
                AddLineActivity.this.ending=address;
                // Drops the last character of a non-null code, so a non-null code must have at
                // least one character. For example, a 4-character code keeps its first 3.
                AddLineActivity.this.ecityId=code==null?"":code.substring(0,code.length()-1);
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.dismiss();
                return true;
            }
        });
        popupWindow.showAtLocation(ll_line, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    private void setLlHeadlayout(LinearLayout ll_line) {
        WindowManager wm = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        ll_line.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(width, height * 0/ 3));

    }

    /**
     * "不限" for either value is stored as "", and a "不限" type also clears the type id. For example,
     * car "不限", size "X", id "7" gives carLen "", carSize "X", carsizeId "7". The box still shows
     * the raw text "不限/X".
     */
    @Override
    public void CarsClickListener(String car, String size, String id) {
        if(TextUtils.equals("不限",car)){
            this.carLen="";
        }else{
            this.carLen=car;
        }

        if(TextUtils.equals("不限",size)){
            this.carSize="";
            this.carsizeId="";
        }else{
            this.carSize=size;
            this.carsizeId=id;
        }
        sizeEt.setText(car+"/"+size);
    }
}
