/*
 * Hosts the driver verification screen, where a personal tab and a vehicle tab swap
 * FragmentFactory fragments into the shared fl_content container through one FragmentManager. The
 * "mAuthstatus" extra picks the start. For "2" or "3", getData fetches the stored details and
 * caches them in SPUtils before the personal form appears, and "3" also shows the "authinfo" text.
 * Any other status shows the personal form at once. A PublicBean arriving on RxBus moves to the
 * vehicle form and its indicator, and that subscription is released in onDestroy.
 */
package com.galtenia.tapp.ui.driver.authentication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.DriverDeatisInfo;
import com.galtenia.tapp.bean.PublicBean;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.ui.driver.authentication.utils.FragmentFactory;
import com.galtenia.tapp.core.utils.PublicUtils;
import com.galtenia.tapp.ui.driver.utils.RxBus;

import java.util.Objects;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AuthenticationActivity extends BaseActivity {


    Toolbar toolbar;
    TextView toolbarTitle;
    RelativeLayout rel_personal;
    RelativeLayout rel_vehicle;
    View view_personal;
    View view_vehicle;
    private View persona;
    private View vehicle;
    TextView tvAuthinfo;
    RelativeLayout relAuthinfo;

    public String istype = "0";
    /**
     * Obtained once when the activity object is constructed, and every fragment swap in this class
     * goes through it.
     */
    private FragmentManager mFragmentManager = getSupportFragmentManager();
    /**
     * Gate for the vehicle tab: its click handler swaps fragments only while this equals 1, and
     * the field starts at 0.
     */
    private int type;//标记状态，可以跳转
    private Subscription mPublicSubscription;
    /**
     * Static, so it is shared across instances and overwritten each time initView reads the
     * intent.
     */
    public static String mAuthstatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields through AuthenticationActivity_ViewBinding, which looks them up
        // from the activity's content view.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        // requireNonNull fails fast here if the theme supplies no action bar, so the later calls
        // can use it directly.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("认证资料");
        //返回上一级
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow simply finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Status "2" or "3" takes the fetch path, and every other value shows an empty personal
        // form straight away.
        mAuthstatus = getIntent().getStringExtra("mAuthstatus");
        if (mAuthstatus.equals("2") || mAuthstatus.equals("3")) {
            // Only status "3" reveals the authinfo row, filled from the "authinfo" extra.
            if(mAuthstatus.equals("3")){
                relAuthinfo.setVisibility(View.VISIBLE);
                String authinfo = getIntent().getStringExtra("authinfo");
                tvAuthinfo.setText(authinfo);
            }
            // Here the personal form is shown only after the network reply, so fl_content stays
            // empty until then.
            getData();
        } else {
            Fragment instanceByIndex = FragmentFactory.getInstanceByIndex(R.id.rel_personal);
            FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
            beginTransaction.replace(R.id.fl_content, instanceByIndex);
            // commitAllowingStateLoss still commits when the activity state is already saved, at
            // the price that this swap can be lost if the activity is restored.
            beginTransaction.commitAllowingStateLoss();
        }
        // Events are received on the io scheduler and handled on the main thread, because fragment
        // transactions and visibility changes must run on the UI thread.
        mPublicSubscription = RxBus.getDefault().toObservableSticky(PublicBean.class).subscribeOn(Schedulers.io())//subscribeOn():指定subscribe()所发生的线程，就是 Observable.OnSubscribe被激活时所处的线程。或者叫做事件产生的线程。
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PublicBean>() {
            @Override
            public void call(PublicBean personalInformationBean) {
                Fragment instanceByIndex = FragmentFactory.getInstanceByIndex(R.id.rel_vehicle);
                FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
                beginTransaction.replace(R.id.fl_content, instanceByIndex);
                beginTransaction.commitAllowingStateLoss();
                // These ids are the same ones bound to view_personal and view_vehicle, so this
                // hides the personal indicator and shows the vehicle one.
                persona = findViewById(R.id.view_personal);
                vehicle = findViewById(R.id.view_vehicle);
                persona.setVisibility(View.GONE);
                vehicle.setVisibility(View.VISIBLE);

            }
        });
        // The personal tab is always clickable and resets both indicators to the personal state.
        rel_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment instanceByIndex = FragmentFactory.getInstanceByIndex(R.id.rel_personal);
                FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
                beginTransaction.replace(R.id.fl_content, instanceByIndex);
                beginTransaction.commitAllowingStateLoss();
                view_personal.setVisibility(View.VISIBLE);
                view_vehicle.setVisibility(View.GONE);
            }
        });
        rel_vehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With type at any value other than 1, a tap on the vehicle tab does nothing.
                if (type == 1) {
                    Fragment instanceByIndex = FragmentFactory.getInstanceByIndex(R.id.rel_vehicle);
                    FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
                    beginTransaction.replace(R.id.fl_content, instanceByIndex);
                    beginTransaction.commitAllowingStateLoss();
                    view_personal.setVisibility(View.GONE);
                    view_vehicle.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Caches the driver's verification details in SPUtils, then shows the personal form. On
     * failure or empty data a toast shows the message and nothing is shown in fl_content.
     */
    private void getData() {
        NyManage.getInstance(this).getDriverauth(new JsonCallback<DriverDeatisInfo>() {
            @Override
            public void onSuccess(DriverDeatisInfo data) {
                // Both the "slicense" and "license" keys receive getLicense(), and the name is
                // stored under "authentication".
                SPUtils.put("head", data.getHead());
                SPUtils.put("authentication", data.getName());
                SPUtils.put("idcard", data.getIdcard());
                SPUtils.put("slicense", data.getLicense());
                SPUtils.put("platetype", data.getPlatetype());
                SPUtils.put("platenumber", data.getPlatenumber());
                SPUtils.put("cartype", data.getCartype());
                SPUtils.put("cartypeid", data.getCartypeid());
                SPUtils.put("carlen", data.getCarlen());
                SPUtils.put("loads", data.getLoads());
                SPUtils.put("license", data.getLicense());
                // A null or empty transport value is not written, so whatever "transport" already
                // holds in SPUtils stays.
                if (data.getTransport() != null && !data.getTransport().equals("")) {
                    SPUtils.put("transport", data.getTransport());
                }
                Fragment instanceByIndex = FragmentFactory.getInstanceByIndex(R.id.rel_personal);
                FragmentTransaction beginTransaction = mFragmentManager.beginTransaction();
                beginTransaction.replace(R.id.fl_content, instanceByIndex);
                beginTransaction.commitAllowingStateLoss();

            }

            @Override
            public void onFailure(String msg) {
                // Failure and empty data both just toast the server message and leave fl_content
                // unchanged.
                Toast.makeText(AuthenticationActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void OnNullData(int code, String msg) {
                Toast.makeText(AuthenticationActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription is null if initView never ran, hence the check before unsubscribing.
        if (mPublicSubscription != null) {
            mPublicSubscription.unsubscribe();
        }
        // Clears the shared static head image path when this screen is destroyed.
        PublicUtils.headpath = null;
    }
}
