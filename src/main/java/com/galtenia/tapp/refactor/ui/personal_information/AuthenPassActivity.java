/*
 * Shows the result screen after an identity, driver or vehicle submission, choosing the toolbar
 * title, icon, message and buttons from the string extra stored under KEY_IN. getIntent builds the
 * launching Intent. initViews looks up the views, and initValue reads the extra through getType
 * and hands off to one setup method, which relies on the fields initViews assigned. In every
 * button handler those methods attach, the handler posts a MessageEvent carrying this class's name
 * on the default EventBus, then starts the next screen and finishes this one.
 */
package com.galtenia.tapp.refactor.ui.personal_information;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.ui.driver.utils.DpUtil;
import com.galtenia.tapp.widget.MyToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 认证状态
 */

public class AuthenPassActivity extends BaseActivity {

    /**
     * Extra key shared by getIntent, which writes it, and getType, which reads it.
     */
    public static final String KEY_IN = "key";
    public static final String ID_CARD_PASS = "idcard_pass";
    public static final String ID_CARD_FAIL = "idcard_fail";
    public static final String DRIVING_LICENSE_PASS = "driving_license";
    public static final String CAR_PASS = "car";
    private MyToolBar mMytoolbar;
    private TextView mTvShtg;
    private TextView mBtRz;
    private TextView mBtWd;
    private String contentType;

    /**
     * Callers should pass one of the constants above. Any other value, including null, matches no
     * branch in initValue, so the layout text and buttons stay as inflated.
     */
    public static Intent getIntent(Activity activity, String pass) {
        Intent intent = new Intent(activity, AuthenPassActivity.class);
        intent.putExtra(KEY_IN, pass);
        return intent;
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mTvShtg = (TextView) findViewById(R.id.tv_shtg);
        mBtRz = (TextView) findViewById(R.id.bt_rz);
        mBtWd = (TextView) findViewById(R.id.bt_wd);
        mMytoolbar.setNavigationIcon(null);
    }

    @Override
    public void initValue() {
        super.initValue();
        // getType returns "" rather than null, so equals can be called without a null check; the
        // extra is read again for each comparison.
        if (getType().equals(ID_CARD_PASS)) {//身份证通过
            idCardPass();
        } else if (getType().equals(DRIVING_LICENSE_PASS)) {//驾驶证通过
            drivingLicensePass();
        } else if (getType().equals(CAR_PASS)) {//车辆认证通过
            carPass();
        }
    }

    /**
     * Reads the KEY_IN extra, falling back to "" when it is absent, so every caller gets a
     * non-null string.
     */
    private String getType() {
        String type = "";
        if (getIntent().getStringExtra(KEY_IN) != null)
            type = getIntent().getStringExtra(KEY_IN);
        return type;
    }

    private void idCardPass() {
        mMytoolbar.setTitleText("提交成功");
        setDrawableTop(R.mipmap.cer_idcard_pass);
        mTvShtg.setText("实名认证已通过");
        mBtRz.setText("驾驶员认证");
        mBtWd.setVisibility(View.VISIBLE);
        mBtWd.setText("返回我的");
        // The event is posted before startActivity and finish, so any subscriber hears of it while
        // this screen is still open.
        mBtRz.setOnClickListener(v -> {
            EventBus.getDefault().
                    post(MessageEvent.newInstance(AuthenPassActivity.class.getName()));
            // Identity passed: the primary button moves on to driver licence authentication, and
            // the secondary one returns to personal info.
            startActivity(new Intent(this, DrivingLicenceAuthenActivity.class));
            finish();
        });
        mBtWd.setOnClickListener(v -> {
            EventBus.getDefault().
                    post(MessageEvent.newInstance(AuthenPassActivity.class.getName()));
            startActivity(new Intent(this, PersonInfoActivity.class));
            finish();
        });
    }

    private void idCardFail() {
        mMytoolbar.setTitleText("审核失败");
        setDrawableTop(R.mipmap.cer_idcard_pass);
        mTvShtg.setText("实名认证已通过");
        mBtRz.setText("驾驶员认证");
        mBtWd.setVisibility(View.VISIBLE);
        mBtWd.setText("返回我的");
        mBtRz.setOnClickListener(v -> {

        });
        mBtWd.setOnClickListener(v -> {

        });
    }

    private void drivingLicensePass() {
        mMytoolbar.setTitleText("提交成功");
        setDrawableTop(R.mipmap.cer_commit_suc);
        mTvShtg.setText("驾驶员信息已提交，等待客服审核");
        mBtRz.setText("车辆认证");
        mBtWd.setVisibility(View.VISIBLE);
        mBtWd.setText("返回我的");
        // Driver submitted: the primary button moves on to vehicle management instead of licence
        // entry.
        mBtRz.setOnClickListener(v -> {
            EventBus.getDefault().
                    post(MessageEvent.newInstance(AuthenPassActivity.class.getName()));
            startActivity(new Intent(this, CarManagerActivity.class));
            finish();
        });
        mBtWd.setOnClickListener(v -> {
            EventBus.getDefault().
                    post(MessageEvent.newInstance(AuthenPassActivity.class.getName()));
            startActivity(new Intent(this, PersonInfoActivity.class));
            finish();
        });
    }

    private void carPass() {
        mMytoolbar.setTitleText("提交成功");
        setDrawableTop(R.mipmap.cer_commit_suc);
        mTvShtg.setText("车辆信息已提交，等待客服审核通过");
        // Vehicle submission is the last step, so the primary button is hidden and gets no
        // listener; only the return button stays.
        mBtRz.setVisibility(View.GONE);
        mBtWd.setVisibility(View.VISIBLE);
        mBtWd.setText("返回我的");
        mBtWd.setOnClickListener(v -> {
            EventBus.getDefault().
                    post(MessageEvent.newInstance(AuthenPassActivity.class.getName()));
            startActivity(new Intent(this, PersonInfoActivity.class));
            finish();
        });
    }

    /**
     * Puts the given image above the message text. Passing null for left, right and bottom also
     * clears any other compound drawable on mTvShtg.
     */
    private void setDrawableTop(int id) {
        Drawable drawable = getResources().getDrawable(id);
        //设置drawableTop
        mTvShtg.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        //注意padding
        mTvShtg.setCompoundDrawablePadding(DpUtil.dip2px(30));
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_person_identity_card_state;
    }
}
