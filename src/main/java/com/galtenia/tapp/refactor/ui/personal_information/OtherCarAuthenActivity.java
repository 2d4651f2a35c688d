/*
 * Lets the user look up another vehicle by plate number and apply to be associated with it. A
 * plate picked in LicensePlateDiaglog goes straight to the presenter's queryOtherCar; a plate
 * already in the field is sent when the search button is tapped. The result comes back through
 * getOtherCarInfo, which fills the single result row and stores the plate, tjid and owner name in
 * fields. Tapping the row opens a confirm dialog that reads those stored fields, requires the
 * agreement checkbox to be ticked, and calls applyOtherCar. applyForView then locks the row and
 * posts a MessageEvent.
 */
package com.galtenia.tapp.refactor.ui.personal_information;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.clickListener.LicensePlateClickListener;
import com.galtenia.tapp.core.widget.LicensePlateDiaglog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.CarInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IOtherCarAuthen;
import com.galtenia.tapp.refactor.network.mvp.presenter.personal_information.OtherCarAuthenPresenter;
import com.galtenia.tapp.refactor.util.SpannableStringUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.ui.driver.login.AgreementActivity;
import com.galtenia.tapp.widget.MyToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 车辆授权页
 */
public class OtherCarAuthenActivity extends BaseMvpActivity<IOtherCarAuthen.IPresenter> implements IOtherCarAuthen.IView, View.OnClickListener, LicensePlateClickListener {

    private MyToolBar mMytoolbar;
    private TextView mEtInputNumber;
    private ImageButton mIbSearch;
    private TextView mTvVehicleAuthorityHint;
    private TextView mTvLicensePlate;
    private TextView mTvNumberName;
    private TextView mTvAuthorityState;
    private TextView mTvEmpty;
    private ConstraintLayout mConsItem;
    /**
     * Plate of the car last shown by setData. The confirm dialog puts it in its title and sends it
     * with the application, so it stays empty until a query has returned a car.
     */
    private String carnum = "";
    /**
     * Tjid taken from the last query result and passed to applyOtherCar. It stays empty until a
     * car has been found.
     */
    private String driverTjid = "";


    /**
     * Created on the first tap of the plate field and reused afterwards, so every later tap shows
     * the same dialog instance.
     */
    private LicensePlateDiaglog licensePlateDiaglog;

    /**
     * Only the plate field, the search button and the result row get click handlers, and all three
     * are handled in onClick below.
     */
    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mEtInputNumber = (TextView) findViewById(R.id.et_input_number);
        mIbSearch = (ImageButton) findViewById(R.id.ib_search);
        mTvVehicleAuthorityHint = (TextView) findViewById(R.id.tv_vehicle_authority_hint);
        mTvLicensePlate = (TextView) findViewById(R.id.tv_license_plate);
        mTvNumberName = (TextView) findViewById(R.id.tv_number_name);
        mTvAuthorityState = (TextView) findViewById(R.id.tv_authority_state);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mConsItem = (ConstraintLayout) findViewById(R.id.cons_item);

        mEtInputNumber.setOnClickListener(this);
        mIbSearch.setOnClickListener(this);
        mConsItem.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        mMytoolbar.setTitleText("车辆认证");
    }

    /**
     * Receives the query result. A non-null entity shows the result row and hides the empty text;
     * null does the reverse. On null, carnum, driverTjid and carOwenerName keep their earlier
     * values, but the row that uses them is hidden.
     */
    @Override
    public void getOtherCarInfo(CarInfoEntity carInfoEntity) {
        if (carInfoEntity != null) {
            mConsItem.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
            setData(carInfoEntity);
        } else {
            mConsItem.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the values the confirm dialog needs before filling the row's text, so a later tap on
     * the row works with this car.
     */
    private void setData(CarInfoEntity carInfoEntity) {
        driverTjid = carInfoEntity.getTjid();
        carOwenerName = carInfoEntity.getName();
        carnum = carInfoEntity.getCarnum();
        mTvLicensePlate.setText(carnum);
        mTvNumberName.setText(carInfoEntity.getCartype() + "  车主：" + carInfoEntity.getName());
        // Status sets the label and whether the row can be tapped. 1 enables the row so onClick
        // can open the confirm dialog; 2 and 3 disable it. Any other value changes neither, so the
        // label and enabled state from the previous result remain.
        int status = carInfoEntity.getStatus();
        if (status == 1) {
            mTvAuthorityState.setText("申请授权");
            mConsItem.setEnabled(true);
        } else if (status == 2) {
            mTvAuthorityState.setText("已申请");
            mConsItem.setEnabled(false);
        } else if (status == 3) {
            mTvAuthorityState.setText("已被授权");
            mConsItem.setEnabled(false);
        }
    }

    /**
     * Runs after an application succeeds. It shows the message it receives, then puts the row into
     * the same state as status 2 so the application cannot be sent twice.
     */
    @Override
    public void applyForView(String success) {
        ToastUtils.showShortToastCenter(getApplicationContext(), success);
        mTvAuthorityState.setText("已申请");
        mConsItem.setEnabled(false);
        // Posts an event tagged with this class's name so any subscriber can react to the new
        // application.
        EventBus.getDefault().post(MessageEvent.newInstance(OtherCarAuthenActivity.class.getName()));
    }

    @Override
    protected IOtherCarAuthen.IPresenter createPresenter() {
        return new OtherCarAuthenPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_input_number:
                if (licensePlateDiaglog == null) {
                    licensePlateDiaglog = new LicensePlateDiaglog(this, this, 0, "");
                }
                licensePlateDiaglog.show();
                break;
            case R.id.ib_search:
                // Blank or whitespace-only input stops here, so the presenter never receives an
                // empty plate.
                if (StringUtils.isEmpty(mEtInputNumber.getText().toString().trim())) {
                    return;
                }
                mPresenter.queryOtherCar(mEtInputNumber.getText().toString().trim());
                break;
            case R.id.cons_item:
                showAffirmDialog();
                break;
        }
    }

    MyDialog affirmDialog;
    String carOwenerName = "";

    /**
     * Builds a new dialog on every call and stores it in affirmDialog, which the cancel and
     * confirm lambdas use to close it.
     */
    private void showAffirmDialog() {
        affirmDialog = new DialogControl.DialogBuidler<>(this).setThemeResid(R.style.myDialg)
                .setResLayouId(R.layout.dialog__car_authority)
                .setOnclikListenr(view -> {
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    CheckBox cbAgreement = view.findViewById(R.id.cb_agreement);
                    TextView tvXy = view.findViewById(R.id.tv_xy);
                    // Html.fromHtml lets the plate show in its own color inside the question. The
                    // text comes from carnum, which setData stored.
                    tvTitle.setText(Html.fromHtml("确认申请<font color ='#FF7200'>" + carnum + "</font>车辆关联吗？"));
                    // Offsets 4 and 12 cover the bracketed agreement title, which starts at index
                    // 4 of this 12-character string and runs to its end.
                    tvXy.setText(SpannableStringUtil.setColorAndClick("我已同意《车辆授权协议》", 4, 12, getResources().getColor(R.color.c_00CD79), new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            // Asks the presenter for the agreement URL using the stored owner name
                            // and the "realname" value from SPUtils. The URL comes back through
                            // getUrl.
                            mPresenter.getvhluseurl(carOwenerName, SPUtils.get("realname", ""));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);//去掉下划线
                            ds.setColor(getResources().getColor(R.color.c_00CD79));//设置点击后的颜色
                        }

                    }));
                    // Without LinkMovementMethod the TextView would not pass taps to the
                    // ClickableSpan.
                    tvXy.setMovementMethod(LinkMovementMethod.getInstance());
                    TextView tvCancel = view.findViewById(R.id.tv_negative_cancel);
                    TextView tvSure = view.findViewById(R.id.tv_positive_sure);
                    tvCancel.setOnClickListener(v -> affirmDialog.closeDialog());
                    tvSure.setOnClickListener(v -> {
                        // The application is sent only when the checkbox is ticked. Otherwise a
                        // toast asks the user to read and accept the agreement, and the dialog
                        // stays open.
                        if (!cbAgreement.isChecked()) {
                            ToastUtils.showShortToastCenter(getApplicationContext(), "请先查看并同意授权协议");
                            return;
                        }
                        mPresenter.applyOtherCar(driverTjid, carnum);
                        affirmDialog.closeDialog();
                    });
                }).build();
        // Touching outside and pressing back cannot dismiss the dialog, so it closes only through
        // the cancel or confirm button.
        affirmDialog.setCanceledOnTouchOutside(false);
        affirmDialog.setCancelable(false);
        affirmDialog.showDialog();
    }


    /**
     * Listener given to LicensePlateDiaglog in onClick. A non-empty plate is written into the
     * field and queried at once, so no search tap is needed; an empty one is ignored.
     */
    @Override
    public void LicensePlateClickListener(String carNum) {
        if (!StringUtils.isEmpty(carNum)) {
            mEtInputNumber.setText(carNum);
            mPresenter.queryOtherCar(carNum);
        }
    }

    /**
     * Opens AgreementActivity with the returned URL and a fixed tag. An empty URL opens nothing.
     */
    @Override
    public void getUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            Intent toAgreementIntent = new Intent(this, AgreementActivity.class);
            toAgreementIntent.putExtra("agreement_tag", "agreement_clsq");
            toAgreementIntent.putExtra("agreement_url", url);
            startActivity(toAgreementIntent);
        }

    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_vehicle_authority;
    }

    /**
     * Returns false; the title is set on the layout's MyToolBar in initValue instead.
     */
    @Override
    protected boolean isExistHead() {
        return false;
    }
}
