/*
 * Manages the user's single vehicle entry: it shows either an empty state with an add button or a
 * card describing the car. initValue and every later change call queryCarManager, whose answer
 * arrives in queryCarManagerView and is rendered by setData. setData uses type (1 own, 2
 * authorized) and status (1 pending, 2 confirmed) to choose labels and which action texts appear.
 * onClick reads those action texts back to pick a confirmation dialog, and confirming calls the
 * presenter with the stored carnum. A successful delete or release posts a MessageEvent tagged
 * with this class and re-queries. Events from OtherCarAuthenActivity or CarApplyRecordActivity
 * also trigger a re-query, since isExistEventBus returns true.
 */
package com.galtenia.tapp.refactor.ui.personal_information;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.CarInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.ICarManager;
import com.galtenia.tapp.refactor.network.mvp.presenter.personal_information.CarManagerPresenter;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.widget.MyToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarManagerActivity extends BaseMvpActivity<ICarManager.IPresenter> implements ICarManager.IView, View.OnClickListener {
    private MyToolBar mMytoolbar;
    private Button mBtAdd;
    private LinearLayout mLlEmpty;
    private TextView mTvCarLicense;
    private TextView mTvCarParameter;
    private TextView mTvCarOwner;
    private TextView mTvCarCheckState;
    private TextView mTvCarSqsj;
    private TextView mTvCarJcgl;
    private ConstraintLayout mConsBt;
    /**
     * Empty until setData runs; the dialog actions send whatever value it holds to the presenter.
     */
    private String carnum = "";
    /**
     * Kept as a field so the button lambdas built inside showDialog can close the same dialog;
     * each showDialog call replaces it.
     */
    private MyDialog dialog;
    private ConstraintLayout mConstraintlayout;
    private CarInfoEntity carInfoEntity;

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = findViewById(R.id.mytoolbar);
        mBtAdd = findViewById(R.id.bt_add);
        mLlEmpty = findViewById(R.id.ll_empty);
        mTvCarLicense = findViewById(R.id.tv_car_license);
        mTvCarParameter = findViewById(R.id.tv_car_parameter);
        mTvCarOwner = findViewById(R.id.tv_car_owner);
        mTvCarCheckState = findViewById(R.id.tv_car_check_state);
        mTvCarSqsj = findViewById(R.id.tv_car_sqsj);
        mTvCarJcgl = findViewById(R.id.tv_car_jcgl);
        mConsBt = findViewById(R.id.cons_bt);
        mConstraintlayout = findViewById(R.id.constraintlayout);

        // All four clicks go through the single onClick switch on view id.
        mConstraintlayout.setOnClickListener(this);
        mBtAdd.setOnClickListener(this);
        mTvCarSqsj.setOnClickListener(this);
        mTvCarJcgl.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        mMytoolbar.setTitleText("车辆管理")
                .setTitleRightText("申请记录")
                .setTitleRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(CarManagerActivity.this,
                                CarApplyRecordActivity.class));
                    }
                });
        mPresenter.queryCarManager();
    }

    @Override
    protected ICarManager.IPresenter createPresenter() {
        return new CarManagerPresenter(this);
    }

    @Override
    public void queryCarManagerView(CarInfoEntity carInfoEntity) {
        // A null answer means the user has no car, so the empty layout with the add button is
        // shown and the card is hidden.
        if (carInfoEntity != null) {
            mLlEmpty.setVisibility(View.GONE);
            mConstraintlayout.setVisibility(View.VISIBLE);
            setData(carInfoEntity);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
            mConstraintlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called after a successful delete: it notifies other screens and re-queries, and a null
     * answer then switches to the empty state.
     */
    @Override
    public void delView() {
        ToastUtils.showShortToastCenter(getApplicationContext(), "删除成功！");
        EventBus.getDefault().post(MessageEvent.newInstance(CarManagerActivity.class.getName()));
        mPresenter.queryCarManager();
    }

    @Override
    public void relieveView(int type) {
        ToastUtils.showShortToastCenter(getApplicationContext(), "解除成功！");
        // The event carries this class's name as its tag, so subscribers can tell where the change
        // came from.
        EventBus.getDefault().post(MessageEvent.newInstance(CarManagerActivity.class.getName()));

        mPresenter.queryCarManager();
    }

    private void setData(CarInfoEntity carInfoEntity) {
        if (carInfoEntity != null) {
            this.carInfoEntity = carInfoEntity;
            carnum = carInfoEntity.getCarnum();
            int type = carInfoEntity.getType();// 1我的车辆  2授权车辆
            int status = carInfoEntity.getStatus(); //1待审核  2审核通过
            mTvCarParameter.setText(carInfoEntity.getCartype());
            // Own car: the plate is bold with a grey suffix, and the buttons depend on review
            // status and on whether a driver is assigned.
            if (type == 1) {
                //我的车辆
                mTvCarLicense.setText(Html.fromHtml("<strong>" + carnum + "</strong><small><font color='#999999'> (我的车辆)</small></font>"));
                // While pending, the owner line and the whole action bar are hidden, so neither
                // action text can be tapped.
                if (status == 1) {
                    mTvCarCheckState.setText("待审核");
                    mTvCarOwner.setVisibility(View.GONE);
                    mConsBt.setVisibility(View.GONE);
                } else if (status == 2) {
                    mTvCarCheckState.setText("审核通过");
                    mConsBt.setVisibility(View.VISIBLE);
                      // The driver release action exists only when a driver name is present;
                      // without one, both the driver line and that action are hidden.
                      if (!StringUtils.isEmpty(carInfoEntity.getName())) {
                          mTvCarOwner.setVisibility(View.VISIBLE);
                          mTvCarOwner.setText("授权司机："+carInfoEntity.getName());
                          mTvCarJcgl.setText("解除司机");
                          mTvCarJcgl.setVisibility(View.VISIBLE);
                      } else {
                          mTvCarOwner.setVisibility(View.GONE);
                          mTvCarJcgl.setVisibility(View.GONE);
                      }

                    // onClick matches this exact text to open the delete dialog, so changing the
                    // wording here must be matched there.
                    mTvCarSqsj.setText("删除车辆");
                    mTvCarSqsj.setVisibility(View.VISIBLE);
                }
            } else if (type == 2) {
                //授权车辆
                mTvCarLicense.setText(Html.fromHtml("<strong>" + carnum + "</strong><small><font color='#999999'> (授权车辆)</small></font>"));
                mTvCarOwner.setText("车主：" + carInfoEntity.getName() + " " + carInfoEntity.getMobile());
                mTvCarOwner.setVisibility(View.VISIBLE);
                // Status values other than 1 or 2 leave the state label and action bar as they
                // were before.
                if (status == 1) {
                    mTvCarCheckState.setText("车主待确认");
                    mConsBt.setVisibility(View.GONE);
                } else if (status == 2) {
                    mTvCarCheckState.setText("车主已确认");
                    mConsBt.setVisibility(View.VISIBLE);
                    // Authorized cars never offer deletion; their only action is releasing the
                    // association, shown as code 1 in the dialog.
                    mTvCarSqsj.setVisibility(View.GONE);
                    mTvCarJcgl.setText("解除关联");
                    mTvCarJcgl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_car_manager;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only own cars in status 1 or 2 open the detail page. The status is forwarded, so the
            // detail page offers editing only for a confirmed car.
            case R.id.constraintlayout: {
                if (carInfoEntity != null) {
                    //我的车辆 1
                    int type = carInfoEntity.getType();
                    //审核状态
                    int status = carInfoEntity.getStatus();
                    if (type == 1) {
                        if (status == 1 || status == 2) {
                            //1：待审核 2：审核通过
                            Intent intent = CarAuthenEndActivity.getIntent(this, status);
                            startActivity(intent);
                        }
                    }
                }
                break;
            }
            case R.id.bt_add: {
                startActivity(new Intent(CarManagerActivity.this, CarAddActivity.class));
                break;


            }


            case R.id.tv_car_sqsj:
                // The decision rests on the label set in setData rather than on carInfoEntity, so
                // the text and this check must stay in step.
                if (mTvCarSqsj.getText().toString().trim().contains("删除车辆")) {
                    showDialog("删除车辆",
                            "删除车辆后，您和授权司机将解除该辆车的平台使用权，需重新认证车辆！",
                            3);
                }
                break;

            case R.id.tv_car_jcgl:
                // The same view carries either release label; "解除关联" maps to dialog code 1 and
                // "解除司机" to code 2.
                String text = mTvCarJcgl.getText().toString();
                if (text.contains("解除关联")) {
                    showDialog("解除关联",
                            "确定要解除该车辆使用权吗？",
                            1);
                } else if (text.contains("解除司机")) {
                    // 1.解除关联 2. 解除司机
                    showDialog("解除司机",
                            "确定要解除授权司机的车辆使用权吗？",
                            2);
                }

                break;
            default:
                break;
        }
    }

    /**
     * type selects the confirm action: 1 and 2 become relievecaraut with that same code, 3 becomes
     * deleteCar, and any other value only closes the dialog. The builder callback receives the
     * dialog's view, where the title, message and button texts are filled in.
     */
    private void showDialog(String title, String msg, int type) {
        dialog = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg)
                .setResLayouId(R.layout.activity_recharge_password_dialog_error)
                .setOnclikListenr(view -> {
                    TextView confrim = view.findViewById(R.id.tv_password_error);
                    confrim.setText(Html.fromHtml("<big>" + title + "</big>"
                            + "<br><br>" + msg));
                    TextView cancle = view.findViewById(R.id.tv_cancle);
                    cancle.setText("取消");
                    TextView bad = view.findViewById(R.id.tv_comfirm);
                    bad.setText("确认");
                    cancle.setOnClickListener(v -> dialog.closeDialog());
                    bad.setOnClickListener(v -> {
                        // The dialog is closed before the presenter call, so a failing request
                        // leaves no dialog open.
                        dialog.closeDialog();
                        switch (type) {
                            case 1:
                                mPresenter.relievecaraut(carnum, 1);
                                break;
                            case 2:
                                mPresenter.relievecaraut(carnum, 2);
                                break;
                            case 3:
                                mPresenter.deleteCar(carnum);
                                break;
                        }
                    });
                }).build();
        // Touching outside the dialog and pressing back are both disabled, so only the two buttons
        // close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.showDialog();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the presenter call and the view
     * updates that follow start on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (FastUtil.isItTAG(messageEvent, OtherCarAuthenActivity.class)
                || FastUtil.isItTAG(messageEvent, CarApplyRecordActivity.class)
        ) {
            mPresenter.queryCarManager();
        }
    }
}
