/*
 * Shows the driver's profile and the state of three verification rows, then sends each tap to the
 * screen that matches that state. initValue sets the row captions and asks the presenter for
 * driver info. getDriverInfoForView draws the response and stores the states from
 * getRealnamestatus, getDriveauthstatus and getRelevancycar in smrz, jsyrz and clgl. onClick reads
 * these stored states to choose a target. The avatar, driver and car rows open only when smrz is
 * 2; otherwise a toast asks the user to finish real-name verification first. The phone number row
 * has no such check. The screen subscribes to EventBus and fetches the info again when a
 * MessageEvent tagged with one of four related activities arrives.
 */
package com.galtenia.tapp.refactor.ui.personal_information;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.PersonAuthenInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IPersonInfo;
import com.galtenia.tapp.refactor.network.mvp.presenter.personal_information.PersonInfoPresenter;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.RegexpUtil;
import com.galtenia.tapp.toolutils.ShapeUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.ui.driver.utils.DpUtil;
import com.galtenia.tapp.widget.MyToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonInfoActivity extends BaseMvpActivity<IPersonInfo.IPresenter> implements View.OnClickListener, IPersonInfo.IView {

    private MyToolBar mMytoolbar;
    private CircleImageView mIvPersonInfoHead;
    private TextView mTvPersonInfoName;
    private TextView mTvPersonInfoMember;
    private TextView mTvPersonInfoNumber;
    private TextView mTvSmrz;
    private TextView mTvSmrzState;
    private TextView mTvJsyrz;
    private TextView mTvJsyrzState;
    private TextView mTvClrz;
    private TextView mTvClrzState;
    private LinearLayout mLlSmrz;
    private LinearLayout mLlJsyrz;
    private LinearLayout mLlClrz;
    private TextView mTvSmrzFail;
    private TextView mTvJsyrzFail;
    private TextView mTvHeadFail;

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mIvPersonInfoHead = (CircleImageView) findViewById(R.id.iv_person_info_head);
        mTvPersonInfoName = (TextView) findViewById(R.id.tv_person_info_name);
        mTvPersonInfoNumber = (TextView) findViewById(R.id.tv_person_info_number);
        mTvPersonInfoMember = (TextView) findViewById(R.id.tv_person_info_member);
        mTvSmrz = (TextView) findViewById(R.id.tv_smrz);
        mTvSmrzState = (TextView) findViewById(R.id.tv_smrz_state);
        mTvJsyrz = (TextView) findViewById(R.id.tv_jsyrz);
        mTvJsyrzState = (TextView) findViewById(R.id.tv_jsyrz_state);
        mTvClrz = (TextView) findViewById(R.id.tv_clrz);
        mTvClrzState = (TextView) findViewById(R.id.tv_clrz_state);
        mLlSmrz = (LinearLayout) findViewById(R.id.ll_smrz);
        mLlJsyrz = (LinearLayout) findViewById(R.id.ll_jsyrz);
        mLlClrz = (LinearLayout) findViewById(R.id.ll_clrz);
        mTvSmrzFail = (TextView) findViewById(R.id.tv_smrz_fail);
        mTvJsyrzFail = (TextView) findViewById(R.id.tv_jsyrz_fail);
        mTvHeadFail = (TextView) findViewById(R.id.tv_head_fail);

        // Makes the name look bold by setting the paint's fake-bold flag, without needing a bold
        // typeface.
        mTvPersonInfoName.getPaint().setFakeBoldText(true);
        mTvPersonInfoNumber.setOnClickListener(this);
        mIvPersonInfoHead.setOnClickListener(this);
        mLlSmrz.setOnClickListener(this);
        mLlClrz.setOnClickListener(this);
        mLlJsyrz.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        mMytoolbar.setTitleText("资料完善");
        // Each caption has two lines: a title, then a smaller subtitle after <br>. Both are
        // colored through font tags that Html.fromHtml parses.
        mTvSmrz.setText(Html.fromHtml("<font color ='#333333'>实名认证</font><br>" + "<small><font color='#999999'>认证通过后可联系货主</font></small>"));
        mTvJsyrz.setText(Html.fromHtml("<font color ='#333333'>驾驶员认证</font><br>" + "<small><font color='#999999'>仅用于核实驾驶证信息</font></small>"));
        mTvClrz.setText(Html.fromHtml("<font color ='#333333'>车辆管理</font><br>" + "<small><font color='#999999'>管理车辆信息</font></small>"));

        // First fetch. The result is drawn by getDriverInfoForView, and later refreshes come
        // through onEventMainThread.
        mPresenter.getDriverInfo();
    }

    /**
     * Last entity received. It is read only in the avatar branch of onClick, which runs only when
     * smrz is 2, and smrz becomes 2 only after this field has been set.
     */
    private PersonAuthenInfoEntity personAuthenInfoEntity;
    /**
     * States stored from the last response, all 0 until one arrives. Before the first response,
     * every gated tap shows the toast and the real-name row opens the first-time form.
     */
    private int smrz = 0;
    private int jsyrz = 0;
    private int clgl = 0;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_person_info_number:
                // Changing the phone number is the only action that does not require real-name
                // verification.
                startActivity(new Intent(this, ModifyCellPhoneActivity.class));
                break;
            case R.id.iv_person_info_head:
                // The current head auth status is passed along so HeadAuthenActivity can start
                // from it.
                if (smrz == 2) {
                    startActivity(HeadAuthenActivity.getIntent(this, personAuthenInfoEntity.getHeadauthstatus()));
                } else {
                    ToastUtils.showShortToastCenter(this, "请先完成实名认证");
                }
                break;
            case R.id.ll_smrz:
                // State 2 opens the finished view; 0 and 3 both open the form with argument 0.
                // State 1 matches no branch, so the tap does nothing.
                if (smrz == 2) {
                    startActivity(new Intent(this, IdCardAuthenticationFinishActivity.class));
                } else if (smrz == 0) {
                    startActivity(IdCardAuthenticationActivity.getIntent(this, 0));
                } else if (smrz == 3) {
                    startActivity(IdCardAuthenticationActivity.getIntent(this, 0));
                }
                break;
            case R.id.ll_jsyrz:
                // Inside the real-name check, 0 and 3 open the entry form, while 1 and 2 open the
                // finish screen with the state passed along. For example, jsyrz 1 leads to
                // DrivingLicenceAuthenFinishActivity.getInent(this, 1).
                if (smrz == 2) {
                    if (jsyrz == 0) {
                        startActivity(new Intent(this, DrivingLicenceAuthenActivity.class));
                    } else if (jsyrz == 3) {
                        startActivity(new Intent(this, DrivingLicenceAuthenActivity.class));
                    } else if (jsyrz == 2) {
                        startActivity(DrivingLicenceAuthenFinishActivity.getInent(this, jsyrz));
                    } else if (jsyrz == 1) {
                        startActivity(DrivingLicenceAuthenFinishActivity.getInent(this, jsyrz));
                    }
                } else {
                    ToastUtils.showShortToastCenter(this, "请先完成实名认证");
                }
                break;
            case R.id.ll_clrz:
                if (smrz == 2) {
                    startActivity(new Intent(this, CarManagerActivity.class));
                } else {
                    ToastUtils.showShortToastCenter(this, "请先完成实名认证");
                }
                break;
        }
    }

    @Override
    protected IPersonInfo.IPresenter createPresenter() {
        return new PersonInfoPresenter(this);
    }

    @Override
    public void getDriverInfoForView(PersonAuthenInfoEntity entity) {
        // A null entity is ignored, so the screen keeps whatever it already shows.
        if (entity != null) {
            this.personAuthenInfoEntity = entity;
            // An empty name shows a fixed placeholder in place of a blank label.
            mTvPersonInfoName.setText(StringUtils.isEmpty(entity.getName()) ? "暂未认证" : entity.getName());
            mTvPersonInfoMember.setText(entity.getTjid());
            // The phone number is shown masked by RegexpUtil.invisiblePhone, never in full.
            mTvPersonInfoNumber.setText(RegexpUtil.invisiblePhone(entity.getMobile()));

            // Head state 0 shows the default avatar, 1 shows avatar_dsh, and 2 loads the real
            // image from getHead through Glide. 3 shows avatar_wtg and puts getHeadauthinfo under
            // it. A value outside 0 to 3 leaves the previous image in place.
            int headState = entity.getHeadauthstatus();
            if (headState == 0) {
                mTvHeadFail.setVisibility(View.GONE);
                mIvPersonInfoHead.setImageResource(R.mipmap.avatar);
            } else if (headState == 1) {
                mTvHeadFail.setVisibility(View.GONE);
                mIvPersonInfoHead.setImageResource(R.mipmap.avatar_dsh);
            } else if (headState == 2) {
                mTvHeadFail.setVisibility(View.GONE);
                GlideApp.with(this).load(entity.getHead()).into(mIvPersonInfoHead);
            } else if (headState == 3) {
                mIvPersonInfoHead.setImageResource(R.mipmap.avatar_wtg);
                mTvHeadFail.setVisibility(View.VISIBLE);
                mTvHeadFail.setText(entity.getHeadauthinfo());
            }

            // Each state stores its value in smrz, sets a label, and sets a background that
            // differs only by color resource. State 3 shows getRealnameinfo under the row when it
            // is not empty. A value outside 0 to 3 keeps smrz and the label from before.
            int smrzState = entity.getRealnamestatus();
            if (smrzState == 0) {
                smrz = 0;
                mTvSmrzFail.setVisibility(View.GONE);
                mTvSmrzState.setText("去完成");
                mTvSmrzState.setBackground(ShapeUtil.getBackgroundDrawable(getResources().getColor(R.color.c_00CD79), 0, 0, DpUtil.dip2px(12f)));
            } else if (smrzState == 2) {
                smrz = 2;
                mTvSmrzFail.setVisibility(View.GONE);
                mTvSmrzState.setText("已完成");
                mTvSmrzState.setBackground(ShapeUtil.getBackgroundDrawable(getResources().getColor(R.color.c_00a4ff), 0, 0, DpUtil.dip2px(12f)));
            } else if (smrzState == 1) {
                smrz = 1;
                mTvSmrzFail.setVisibility(View.GONE);
                mTvSmrzState.setText("审核中");
                mTvSmrzState.setBackground(ShapeUtil.getBackgroundDrawable(getResources().getColor(R.color.c_ff8700), 0, 0, DpUtil.dip2px(12f)));
            } else if (smrzState == 3) {
                smrz = 3;
                mTvSmrzState.setText("未通过");
                mTvSmrzState.setBackground(ShapeUtil.getBackgroundDrawable(getResources().getColor(R.color.c_fb4760), 0, 0, DpUtil.dip2px(12f)));
                if (!StringUtils.isEmpty(entity.getRealnameinfo())) {
                    mTvSmrzFail.setVisibility(View.VISIBLE);
                    mTvSmrzFail.setText(entity.getRealnameinfo());
                } else {
                    mTvSmrzFail.setVisibility(View.GONE);
                }
            }

            // Same mapping as the block above, but for getDriveauthstatus into jsyrz, with
            // getDriveauthinfo as the reason shown for state 3.
            int jsyrzState = entity.getDriveauthstatus();
            if (jsyrzState == 0) {
                jsyrz = 0;
                mTvJsyrzFail.setVisibility(View.GONE);
                mTvJsyrzState.setText("去完成");
                mTvJsyrzState.setBackground(ShapeUtil.getBackgroundDrawable(getResources().getColor(R.color.c_00CD79), 0, 0, DpUtil.dip2px(12f)));
            } else if (jsyrzState == 2) {
                jsyrz = 2;
                mTvJsyrzFail.setVisibility(View.GONE);
                mTvJsyrzState.setText("已完成");
                mTvJsyrzState.setBackground(ShapeUtil.getBackgroundDrawable(getResources().getColor(R.color.c_00a4ff), 0, 0, DpUtil.dip2px(12f)));
            } else if (jsyrzState == 1) {
                jsyrz = 1;
                mTvJsyrzFail.setVisibility(View.GONE);
                mTvJsyrzState.setText("审核中");
                mTvJsyrzState.setBackground(ShapeUtil.getBackgroundDrawable(getResources().getColor(R.color.c_ff8700), 0, 0, DpUtil.dip2px(12f)));
            } else if (jsyrzState == 3) {
                jsyrz = 3;
                mTvJsyrzState.setText("未通过");
                mTvJsyrzState.setBackground(ShapeUtil.getBackgroundDrawable(getResources().getColor(R.color.c_fb4760), 0, 0, DpUtil.dip2px(12f)));
                if (!StringUtils.isEmpty(entity.getDriveauthinfo())) {
                    mTvJsyrzFail.setVisibility(View.VISIBLE);
                    mTvJsyrzFail.setText(entity.getDriveauthinfo());
                } else {
                    mTvJsyrzFail.setVisibility(View.GONE);
                }
            }

            int clglState = entity.getRelevancycar();// 0 | 即还没有关联车  1 | 已经有关联的车
            // Only 0 and 1 are matched. State 1 stores 2 in clgl, and any other value leaves clgl
            // and the label unchanged.
            if (clglState == 0) {
                clgl = 0;
                mTvClrzState.setText("去完成");
                mTvClrzState.setBackground(ShapeUtil.getBackgroundDrawable(getResources().getColor(R.color.c_00CD79), 0, 0, DpUtil.dip2px(12f)));
            } else if (clglState == 1) {
                clgl = 2;
                mTvClrzState.setText("已关联");
                mTvClrzState.setBackground(ShapeUtil.getBackgroundDrawable(getResources().getColor(R.color.c_00a4ff), 0, 0, DpUtil.dip2px(12f)));
            }
        }
    }

    /**
     * Runs on the main thread, so the fetch it starts may touch views. Events tagged with any
     * other class, including this screen's own, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (FastUtil.isItTAG(messageEvent, HeadAuthenActivity.class)
                || FastUtil.isItTAG(messageEvent, AuthenPassActivity.class)
                || FastUtil.isItTAG(messageEvent, ModifyCellPhoneActivity.class)
                || FastUtil.isItTAG(messageEvent, CarManagerActivity.class)
        )
            mPresenter.getDriverInfo();
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }
}
