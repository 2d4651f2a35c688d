/*
 * Lets the user pick a departure and a destination from a bottom address picker, then opens
 * StokeQueryActivity with the chosen cities and districts. Tapping a place row first records in
 * type which end is being picked and then opens the popup. The picker's confirm callback uses that
 * value to store the city and district and to show them in the matching row. The OK button checks
 * that both rows show text, then passes the four strings on as extras.
 */
package com.galtenia.tapp.ui.driver.mine.map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.PublicUtils;
import com.galtenia.tapp.core.widget.AddressPickerViews;
import com.galtenia.tapp.toolutils.ToastUtils;

public class StokeActivity extends BaseActivity {
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_destination)
    TextView tvDestination;
    @BindView(R.id.btn_ok)
    AppCompatButton btnOk;
    /**
     * Applied to a row's text once a place has been picked for it.
     */
    private final int GlobalColor = Color.parseColor("#333333");
    private static final int DEPATURE_TYPE = 0;
    private static final int DESTINATION_TYPE = 1;

    /**
     * Starts at -1, which matches no case in the picker callback's switch; onViewClicked sets it
     * before each popup opens.
     */
    private int type = -1;
    /**
     * Set only by the picker callback, so each stays null until its end has been picked.
     */
    String sCity;
    String sDistrict;
    String eCity;
    String eDistrict;

    //跳到查询费用地址
    public void jumpToStokeActivity() {
        // The check reads the shown text, so a row passes once getStringSub has written to it.
        if (TextUtils.isEmpty(tvPosition.getText().toString().trim())) {
            ToastUtils.showLongToastCenter(this, "出发地不能为空");
            return;
        }
        if (TextUtils.isEmpty(tvDestination.getText().toString().trim())) {
            ToastUtils.showLongToastCenter(this, "目的地不能为空");
            return;
        }
        Intent intent = new Intent(StokeActivity.this, StokeQueryActivity.class);
        // These key strings must match StokeQueryActivity's SCITY, SDISTRICT, ECITY and EDISTRICT
        // constants, or the query screen reads empty values.
        intent.putExtra("scity", sCity);
        intent.putExtra("sDistrict", sDistrict);
        intent.putExtra("ecity", eCity);
        intent.putExtra("eDistrict", eDistrict);
        startActivity(intent);

    }

    @OnClick({R.id.btn_ok, R.id.iv_back, R.id.ll_distination, R.id.ll_position})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                jumpToStokeActivity();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_distination:
                type = DESTINATION_TYPE;
                showAddressPickerPop();
                break;
            case R.id.ll_position:
                type = DEPATURE_TYPE;
                showAddressPickerPop();
                break;

        }
    }

    /**
     * 如果市和区为一个，只显示一个
     */
    private String getStringSub(String city, String district) {
        // Example: city A with district B gives A-B, while a city equal to its district, or an
        // empty city, gives just the district.
        if ((!TextUtils.equals(city, district)) && !TextUtils.isEmpty(city)) {
            return city + "-" + district;
        } else {
            return district;
        }
    }

    /**
     * 选择地址弹窗
     */
    private void showAddressPickerPop() {
        @SuppressLint("InflateParams") View inflate = LayoutInflater.from(this).inflate(R.layout.pop_address_pickers, null, false);
        final PopupWindow popupWindow = new PopupWindow(inflate, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        AddressPickerViews apvAddressPickers = inflate.findViewById(R.id.apvAddress);
        // Runs when the picker confirms; province and street are dropped, and type decides which
        // end the pick fills.
        apvAddressPickers.setOnAddressPickerSure((province, city, district, street) -> {
            switch (type) {
                case DEPATURE_TYPE:
                    sCity = city;
                    sDistrict = district;
                    tvPosition.setText(getStringSub(city, district));
                    tvPosition.setTextColor(GlobalColor);
                    break;
                case DESTINATION_TYPE:
                    eCity = city;
                    eDistrict = district;
                    tvDestination.setText(getStringSub(city, district));
                    tvDestination.setTextColor(GlobalColor);
                    break;
            }
            popupWindow.dismiss();
        });
        // A background lets the focusable popup close on back or on an outside touch.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity to half opacity while the popup is open; the dismiss listener below
        // restores it to 1 whichever way the popup closes.
        PublicUtils.setBackgroundAlpha(0.5f, StokeActivity.this);
        popupWindow.setFocusable(true);
        // Touches that the picker's own views do not consume reach the root and close the popup.
        inflate.setOnTouchListener((v, event) -> {
            popupWindow.dismiss();
            return true;
        });
        popupWindow.setOnDismissListener(() -> PublicUtils.setBackgroundAlpha(1, StokeActivity.this));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stoke;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }
}
