/*
 * Shows one customer-service entry on a page with a header. The caller passes a
 * CustomerServiceBean as a parcelable extra through start. initValue reads it back and fills the
 * header title, the logo image and four text views. If the extra is missing, initValue returns
 * right after the base initialisation, so the layout keeps its empty views.
 */
package com.galtenia.tapp.refactor.ui.insurance;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseHeadActivity;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.CustomerServiceBean;

public class CustomerDetailActivity extends BaseHeadActivity {
    public static final String KEY_BEAN = "key_bean";

    /**
     * Puts the bean into the intent under KEY_BEAN, which is the same key initValue reads, so the
     * bean type must stay Parcelable.
     */
    public static void start(Activity activity, CustomerServiceBean bean) {
        Intent intent = new Intent(activity, CustomerDetailActivity.class);
        intent.putExtra(KEY_BEAN, bean);
        activity.startActivity(intent);
    }


    @Override
    public void initValue() {
        super.initValue();
        CustomerServiceBean bean = getIntent().getParcelableExtra(KEY_BEAN);
        // A start without the extra, for example a relaunch from another entry point, leaves the
        // views unfilled instead of failing on a null bean.
        if (bean == null) {
            return;
        }
        setHeadTitle(bean.getSimplename());

        // Glide is tied to this activity, so the logo request stops when the activity is
        // destroyed.
        Glide.with(CustomerDetailActivity.this).load(bean.getLogouri()).into((ImageView) findViewById(R.id.iv_picture));
        ((TextView) findViewById(R.id.tv_title)).setText(bean.getFullname());
        ((TextView) findViewById(R.id.tv_phone)).setText("客服电话：" + bean.getGuestphone());
        ((TextView) findViewById(R.id.tv_scope_service)).setText("客服负责业务：" + bean.getBizscope());
        ((TextView) findViewById(R.id.tv_content)).setText("简介：" + bean.getRemark());
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_customer_detail;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
