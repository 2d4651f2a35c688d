/*
 * A fragment that shows a QR code for the fuel attendant to scan, the account balance and, when
 * several factory-issued coupons exist, a control for choosing the deduction order. Station
 * details come from a sticky EventBus event and are shown in lazyLoad, which then asks the
 * presenter for a QR code and the balance. The presenter calls back createQrcodeView, which
 * encodes the code id into a bitmap off the main thread. It also calls getBalanceForView, which
 * requests coupon balances when the oil balance is positive, and getfactorycouponsbalance, which
 * reveals the order control. Tapping the QR image regenerates it. Tapping the control opens
 * ChargeSortDialog, whose choices are sent back to the presenter.
 */
package com.galtenia.tapp.refactor.ui.oil.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.fragment.BaseMvpFragment;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.FactoryIssueEntity;
import com.galtenia.tapp.refactor.network.entity.gson.qrcode_service.QRCodeBean;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IEwmSelfOiling;
import com.galtenia.tapp.refactor.network.mvp.presenter.oil.EwmSelfOilingPresenter;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.widget.ChargeSortDialog;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilStationDetailActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilStationDetailInfo;
import com.galtenia.tapp.ui.driver.utils.DpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 扫一扫
 *
 */
@SuppressWarnings("ALL")
public class EwmSelfOilingFragment extends BaseMvpFragment<IEwmSelfOiling.IPrensenter> implements IEwmSelfOiling.IView, View.OnClickListener {
    private TextView mTvHint;
    private ImageView mIvSelfOilingEwm;
    private TextView mTvOilticketBalance;
    private View mVLine;
    private TextView mTvOilstationAddress;
    private TextView mTvKksx;

    /**
     * Filled by onEventMainThread. If no matching event has arrived by the time lazyLoad runs, the
     * station text is left unset.
     */
    private OilStationDetailInfo detailInfo;
    /**
     * Created on the first tap of the order control and reused on later taps.
     */
    private ChargeSortDialog sortDialog;
    /**
     * Replaced wholesale by the list passed to getfactorycouponsbalance. Until then, the dialog
     * receives an empty list.
     */
    private List<FactoryIssueEntity.DataBean> factoryList = new ArrayList<>();

    @Override
    public int bindLayoutId() {
        return R.layout.fragmeng_self_oiling_ewm;
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mIvSelfOilingEwm = (ImageView) findViewById(R.id.iv_self_oiling_ewm);
        mTvOilticketBalance = (TextView) findViewById(R.id.tv_oilticket_balance);
        mVLine = findViewById(R.id.v_line);
        mTvOilstationAddress = (TextView) findViewById(R.id.tv_oilstation_address);

        mTvHint.setText(Html.fromHtml("请提醒加油员使用<strong>【旭油宝】</strong>加油扫码结算"));
        mTvKksx = (TextView) findViewById(R.id.tv_kksx);
        mTvKksx.setOnClickListener(this);

        mIvSelfOilingEwm.setOnClickListener(this);
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected IEwmSelfOiling.IPrensenter createPresenter() {
        return new EwmSelfOilingPresenter(this);
    }

    @Override
    protected void lazyLoad() {

        // The station event has to be received before lazyLoad for the name and address to appear,
        // because detailInfo is read only here.
        if (null != detailInfo) {
            mTvOilstationAddress.setText(Html.fromHtml(detailInfo.getName() + "<br><font color='#666666'><small>" + detailInfo.getAddress() + "</small></font>"));
        }

        //加载二维码
        mPresenter.createEwm(9);
        //加载余额
        mPresenter.getBalance();
    }

    @Override
    public void createQrcodeView(QRCodeBean qrCodeBean) {
        // A null bean or an empty code id is ignored, and the image already shown stays in place.
        if (null != qrCodeBean && !TextUtils.isEmpty(qrCodeBean.getCodeid())) {
            createQrCode(qrCodeBean.getCodeid());
        }
    }

    @Override
    public void getBalanceForView(OilBalanceEntity entity) {
        if (null != entity) {
            double integralbalance = entity.getIntegralbalance();
            // The points line is added only when the points balance is nonzero. Oil 100.0 with
            // points 0 shows one line; with points 20.0 a second line is added.
            mTvOilticketBalance.setText(Html.fromHtml("账户余额：" + entity.getOilbalance() + (integralbalance == 0 ? "" : ("<br>积分余额：" + integralbalance))));
            // With a zero or negative oil balance, coupon balances are never fetched, so the order
            // control stays as it is.
            if (entity.getOilbalance() > 0) {
                // 获取工厂发出的现金券
                mPresenter.getfactorycouponsbalance();
            }
        }
    }

    @Override
    public void getfactorycouponsbalance(List<FactoryIssueEntity.DataBean> list) {
        factoryList = list;
        // The list must be non-null. The order control appears only with two or more coupons, and
        // its subtitle shows the first coupon's activity name.
        if (list.size() > 1) {
            mTvKksx.setVisibility(View.VISIBLE);
            mTvKksx.setText(Html.fromHtml("选择扣款顺序<br><font color ='#666666'><small>" + factoryList.get(0).getActivityname() + "</small></font>"));
        }
    }

    @Override
    public void getsequencebalance(List<FactoryIssueEntity.DataBean> list) {
        // In this fragment, this request is made only from the dialog's listener, so the dialog
        // exists whenever results come back. The subtitle is taken from the first entry, so the
        // list must be non-empty.
        if(sortDialog!=null){
            sortDialog.updataData();
            mTvKksx.setText(Html.fromHtml("选择扣款顺序<br><font color ='#666666'><small>" + list.get(0).getActivityname() + "</small></font>"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_self_oiling_ewm:
                mPresenter.createEwm(9);
                break;

            case R.id.tv_kksx:
                if (sortDialog == null)
                    sortDialog = new ChargeSortDialog(getActivity());
                // The dialog is shown first and then given the current coupon list. The pick
                // listener is replaced on every tap.
                sortDialog.showDialog();
                sortDialog.setData(factoryList);
                sortDialog.setGetListListener((activityid,direction, activitytjid) -> {
                    mPresenter.getsequencebalance(activityid,direction, activitytjid);
                });
                break;
        }
    }

    /**
     * synchronized guards only the building of the pipeline. Encoding runs later on an io thread,
     * and the image is set on the main thread.
     */
    private synchronized void createQrCode(String code) {
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // The code id is encoded in black at a size of 200dp converted to pixels.
                subscriber.onNext(QRCodeEncoder.syncEncodeQRCode(code, DpUtil.dip2px(200f), Color.BLACK));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLife())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // A null bitmap from the encoder leaves the current image unchanged.
                        if (bitmap != null)
                            mIvSelfOilingEwm.setImageBitmap(bitmap);
                    }
                });
    }

    /**
     * Being sticky, the subscription still receives station info posted before this fragment
     * registered. Only events that FastUtil.isItTAG matches to OilStationDetailActivity are used,
     * and the info is read from the bundle under the key "oilstationinfo".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (FastUtil.isItTAG(event, OilStationDetailActivity.class)) {
            detailInfo = (OilStationDetailInfo) event.getBundle().getSerializable("oilstationinfo");
        }
    }
}
