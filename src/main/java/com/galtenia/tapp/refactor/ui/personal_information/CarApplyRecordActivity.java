/*
 * Lists vehicle application records with pull-to-refresh and load-more, taking them from the
 * ICarApplyRecord presenter through the IView callbacks. setRefreshData creates the adapter on the
 * first load and replaces its data afterwards, and setLoadmoreData appends to it. Each row is
 * drawn from the record's type and status. For a pending request from another driver, the row
 * shows agree and refuse buttons. Each opens a confirmation dialog that calls agreeDriverAuth with
 * status 2 or 3. The reply reaches agreeddriverauthView, which shows a toast, posts a MessageEvent
 * and reloads the list. The agreement link in the agree dialog asks the presenter for a URL, and
 * getUrl opens it in AgreementActivity.
 */
package com.galtenia.tapp.refactor.ui.personal_information;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.base.activity.BaseRefreshActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.CarInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.ICarApplyRecord;
import com.galtenia.tapp.refactor.network.mvp.presenter.personal_information.CarApplyRecordPresenter;
import com.galtenia.tapp.refactor.util.SpannableStringUtil;
import com.galtenia.tapp.toolutils.DateUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.ui.driver.login.AgreementActivity;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 车辆管理-申请记录
 */

public class CarApplyRecordActivity extends BaseRefreshActivity<ICarApplyRecord.IPresenter>
        implements ICarApplyRecord.IView {

    private MyToolBar mMytoolbar;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private FrameLayout mFlContainer;

    /**
     * Kept as fields so the button lambdas built inside each dialog's builder callback can close
     * it. Each show call overwrites the field with a new dialog.
     */
    MyDialog affirmDialog;
    MyDialog refuseDialog;

    /**
     * Sends the record's tjid, the current user's TjId from SPUtils (default ""), the record id
     * and the target status. The dialogs pass 2 to agree and 3 to refuse.
     */
    private void agreeDriverAuth(CarInfoEntity entity, int status) {
        String id = entity.getId();
        mPresenter.agreeddriverauth(entity.getTjid(),
                SPUtils.get("TjId", ""), id, status);
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mFlContainer = findViewById(R.id.fl_container);
        // Every later use of mRecyclerView checks it for null, so a layout without recycler_view
        // leaves the list empty instead of throwing.
        if (mRecyclerView != null)
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initValue() {
        super.initValue();
        mMytoolbar.setTitleText("申请记录");
        // Requests the first page. The list data arrives through setRefreshData and
        // setLoadmoreData.
        mPresenter.refresh(true);
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public void setRefreshData(List<CarInfoEntity> list) {
        // The adapter is created only once, from initAdapter. Later refreshes cast it back to
        // CommonRVAdapter and swap its data list, so the cast depends on no other adapter ever
        // being set.
        if (mRecyclerView != null)
            if (mRecyclerView.getAdapter() == null)
                mRecyclerView.setAdapter(initAdapter(list));
            else {
                ((CommonRVAdapter<CarInfoEntity>) mRecyclerView.getAdapter()).setDataList(list);
            }
    }

    @Override
    public void setLoadmoreData(List<CarInfoEntity> list) {
        // A load-more result that arrives before any refresh has created the adapter is dropped.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            ((CommonRVAdapter<CarInfoEntity>) mRecyclerView.getAdapter()).addAll(list);
        }
    }

    @Override
    public void agreeddriverauthView(String msg) {
        // Concatenating with "" turns a null msg into the text "null" rather than failing.
        ToastUtils.showShortToastCenter(getApplicationContext(), msg + "");
        // After a status change, this class's name is posted on the EventBus and the first page is
        // reloaded, so the changed row shows its new status.
        EventBus.getDefault().post(MessageEvent.newInstance(CarApplyRecordActivity.class.getName()));
        mPresenter.refresh(true);
    }

    @Override
    public void getUrl(String url) {
        // Only a non-empty url opens AgreementActivity, tagged with agreement_clsq.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(this, AgreementActivity.class);
            intent.putExtra("agreement_tag", "agreement_clsq");
            intent.putExtra("agreement_url", url);
            startActivity(intent);
        }
    }

    @Override
    protected ICarApplyRecord.IPresenter createPresenter() {
        return new CarApplyRecordPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_car_apply_record;
    }


    /**
     * Builds the list adapter with one row layout for every record. bindBodyData fills each row
     * from the record's type and status.
     */
    private CommonRVAdapter<CarInfoEntity> initAdapter(List<CarInfoEntity> list) {
        return new CommonRVAdapter<CarInfoEntity>(this, list) {

            @Override
            protected int getBodyLayoutResource(CarInfoEntity baseBean, int position) {
                return R.layout.item_car_apply_record;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, final CarInfoEntity entity, int position) {
                TextView tvApplyTitle = holder.getView(R.id.tv_apply_title);
                TextView tvCarLicense = holder.getView(R.id.tv_car_license);
                TextView tvCarParameter = holder.getView(R.id.tv_car_parameter);
                TextView tvStateFailReason = holder.getView(R.id.tv_state_fail_reason);
                TextView tvCarCheckState = holder.getView(R.id.tv_car_check_state);
                TextView tvCarOwner = holder.getView(R.id.tv_car_owner);
                ConstraintLayout consLaout = holder.getView(R.id.cons);
                String carnum = entity.getCarnum();
                int status = entity.getStatus();
                // tag stays "" for any type other than 1, 2 or 3. The licence line then ends in
                // "()", so carnum AB123 renders as AB123 followed by an empty grey bracket.
                String tag = "";
                int type = entity.getType();
                // Rows are recycled, so the fail reason is hidden first. Only the type 1, status 3
                // branch shows it again, and only when authinfo is non-empty.
                tvStateFailReason.setVisibility(View.GONE);
                // Type 1 is the user's own vehicle certification. Its action bar is always hidden.
                if (type == 1) {
                    tvApplyTitle.setText("车辆认证");
                    consLaout.setVisibility(View.GONE);
                    tag = "我的车辆";
                    if (status == 1) {
                        tvCarCheckState.setText("审核中");
                        tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.c_ff7200));
                        tvStateFailReason.setVisibility(View.GONE);
                    } else if (status == 2) {
                        tvCarCheckState.setText("审核通过");
                        tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.c_00CD79));
                        tvStateFailReason.setVisibility(View.GONE);
                    } else if (status == 3) {
                        tvCarCheckState.setText("审核未通过");
                        tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.c_F23C2C));
                        if (!StringUtils.isEmpty(entity.getAuthinfo())) {
                            tvStateFailReason.setVisibility(View.VISIBLE);
                            tvStateFailReason.setText(entity.getAuthinfo() + "");
                        }
                        holder.getView(R.id.tv_state_fail_reason).setOnClickListener(v -> {

                        });
                    }
                } else if (type == 2) {
                    tvApplyTitle.setText("车辆申请");
                    tag = "我的车辆";
                    tvCarOwner.setText("申请司机：" + entity.getName() + " " + entity.getMobile());
                    if (status == 1) {
                        tvCarCheckState.setText("待确认");
                        tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.c_ff7200));
                        consLaout.setVisibility(View.VISIBLE);

                        // Listeners are rebound on every bind, so they capture the entity of the
                        // row currently shown rather than of a recycled one.
                        holder.getView(R.id.tv_car_agree).setOnClickListener(v -> {
                            showAffirmDialog(entity);
                        });

                        holder.getView(R.id.tv_car_refuse).setOnClickListener(v -> {
                            showRefuseDialog(entity);
                        });
                    } else if (status == 2) {
                        consLaout.setVisibility(View.GONE);
                        tvCarCheckState.setText("已同意");
                        tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.c_00CD79));
                    } else if (status == 3) {
                        consLaout.setVisibility(View.GONE);
                        tvCarCheckState.setText("已拒绝");
                        tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.gray99));
                    } else if (status == 7) {
                        consLaout.setVisibility(View.GONE);
                        tvCarCheckState.setText("已失效");
                        tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.gray99));
                    } else if (status == 4) {
                        consLaout.setVisibility(View.GONE);
                        tvCarCheckState.setText("已取消授权");
                        tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.gray99));
                    }
                } else if (type == 3) {
                    tvApplyTitle.setText("我的申请");
                    consLaout.setVisibility(View.GONE);
                    tag = "授权车辆";
                    tvCarOwner.setText("车主：" + entity.getName() + " " + entity.getMobile());
                    if (status == 1) {
                        tvCarCheckState.setText("待车主确认");
                        tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.c_ff7200));

                    } else if (status == 2) {
                        tvCarCheckState.setText("车主已通过");
                        tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.c_00CD79));
                    } else if (status == 3) {
                        tvCarCheckState.setText("车主已拒绝");
                        tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.gray99));
                    }
                }
                // The car number is bold, followed by the tag in small #999999 text. For type 3
                // the row shows the number, then "(授权车辆)".
                tvCarLicense.setText(Html.fromHtml("<strong>" + carnum + "</strong>" + " <font color ='#999999'><small>(" + tag + ")</small></font>"));
                tvCarParameter.setText(entity.getCartype());
                holder.setText(R.id.tv_apply_time, DateUtil.getTime(entity.getTime(), "yyyy-MM-dd HH:mm"));
            }
        };
    }

    /**
     * Builds and shows the agree dialog. The builder callback receives the inflated view, and all
     * the wiring happens there. Confirming sends status 2 only when the agreement checkbox is
     * ticked.
     */
    private void showAffirmDialog(CarInfoEntity entity) {
        affirmDialog = new DialogControl.DialogBuidler<MyDialog>(this)
                .setThemeResid(R.style.myDialg)
                .setResLayouId(R.layout.dialog__car_authority).setOnclikListenr((view) -> {
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    CheckBox cbAgreement = view.findViewById(R.id.cb_agreement);
                    TextView tvXy = view.findViewById(R.id.tv_xy);
                    // The car number and the driver name are highlighted in #FF7200 inside the
                    // confirmation question.
                    tvTitle.setText(Html.fromHtml("确认申请将自己" + "<font color ='#FF7200'>" + entity.getCarnum() + "</font>的车辆授权给" + "<font color ='#FF7200'>" + entity.getName() + "</font>" + "吗？"));
                    String agreementText = "我已同意《车辆授权协议》";
                    // The 12-character string has the bracketed agreement title at indices 4
                    // through 11, so the span runs 4..12 to the end. If agreementText changes, update both
                    // indices.
                    int start = 4;
                    int end = 12;
                    // Clicking the coloured span asks the presenter for the agreement URL, passing
                    // the stored realname and the driver's name. updateDrawState drops the
                    // underline and keeps the text green.
                    tvXy.setText(SpannableStringUtil.setColorAndClick(agreementText, start, end, getResources().getColor(R.color.c_00CD79), new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            mPresenter.getvhluseurl(SPUtils.get("realname", ""), entity.getName());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(getResources().getColor(R.color.c_00CD79));
                        }
                    }));
                    // Without LinkMovementMethod, the TextView would not pass touches to the
                    // ClickableSpan, and the agreement link would do nothing.
                    tvXy.setMovementMethod(LinkMovementMethod.getInstance());
                    TextView tvNegativeCancel = view.findViewById(R.id.tv_negative_cancel);
                    TextView tvPositiveSure = view.findViewById(R.id.tv_positive_sure);
                    tvNegativeCancel.setOnClickListener(v -> {
                        affirmDialog.closeDialog();
                    });
                    tvPositiveSure.setOnClickListener(v -> {
                        // An unchecked box shows a toast and leaves the dialog open.
                        if (!cbAgreement.isChecked()) {
                            ToastUtils.showShortToastCenter(getApplicationContext(), "请先查看并同意授权协议");
                            return;
                        }
                        agreeDriverAuth(entity, 2);
                        affirmDialog.closeDialog();
                    });
                }).build();
        // Outside touches and cancel are turned off here. In this code, only the cancel and
        // confirm buttons close the dialog.
        affirmDialog.setCanceledOnTouchOutside(false);
        affirmDialog.setCancelable(false);
        affirmDialog.showDialog();
    }

    /**
     * Builds the refuse dialog from activity_recharge_password_dialog_error. The callback
     * overwrites its message and button texts.
     */
    private void showRefuseDialog(CarInfoEntity entity) {
        refuseDialog = new DialogControl.DialogBuidler<MyDialog>(this)
                .setThemeResid(R.style.myDialg)
                .setResLayouId(R.layout.activity_recharge_password_dialog_error)
                .setOnclikListenr((view) -> {
                    TextView tvPasswordError = view.findViewById(R.id.tv_password_error);
                    tvPasswordError.setText(Html.fromHtml(
                            "确认拒绝该司机的车辆授权申请吗？"));
                    TextView tvCancle = view.findViewById(R.id.tv_cancle);
                    TextView tvComfirm = view.findViewById(R.id.tv_comfirm);
                    tvComfirm.setText("确定");
                    tvCancle.setText("取消");
                    tvCancle.setOnClickListener(v -> {
                        refuseDialog.closeDialog();
                    });
                    tvComfirm.setOnClickListener(v -> {
                        // This dialog closes before the request, while the agree dialog sends the
                        // request and then closes. Both happen in the same click.
                        refuseDialog.closeDialog();
                        agreeDriverAuth(entity, 3);
                    });
                }).build();
        refuseDialog.setCanceledOnTouchOutside(false);
        refuseDialog.setCancelable(false);
        refuseDialog.showDialog();
    }
}
