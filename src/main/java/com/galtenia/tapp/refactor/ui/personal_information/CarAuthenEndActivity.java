/*
 * Shows the stored vehicle record as a read-only page with text fields and up to four photos.
 * initValue sets the title and adds an edit action only when the launching status is 2. It then
 * asks the presenter for the record, which comes back through queryCarInfoView. That callback
 * fills each label with HTML and, for every photo whose URL is not empty, loads it with Glide and
 * wraps the URL in a one-item ImageInfo list. Tapping that photo hands its list to openPics for a
 * full preview, and the kept carInfoEntity is what the edit action forwards.
 */
package com.galtenia.tapp.refactor.ui.personal_information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.ninegrid.ImageInfo;
import com.galtenia.tapp.core.utils.ninegrid.preview.ImagePreviewActivity;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.CarInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.ICarAuthenEnd;
import com.galtenia.tapp.refactor.network.mvp.presenter.personal_information.CarAuthenEndPresenter;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.widget.MyToolBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarAuthenEndActivity extends BaseMvpActivity<ICarAuthenEnd.IPresenter> implements ICarAuthenEnd.IView {
    /**
     * Intent extra key written by getIntent and read in initValue to decide whether editing is
     * offered.
     */
    private static final String CAR_STATUS = "status";
    private MyToolBar mMytoolbar;
    private TextView mTvCphm;
    private TextView mTvCplx;
    private TextView mTvCllx;
    private TextView mTvCc;
    private TextView mTvZz;
    private ImageView mIvXsz;
    private ImageView mIvRchy;
    private TextView mTvXszyxq;
    private ImageView mIvDlysz;
    private ImageView mIvxszfb;
    private TextView mTvDlysyxq;
    private CarInfoEntity carInfoEntity;

    /**
     * Each photo has its own list, so a tap previews only that photo, and openPics always receives
     * one of these four lists.
     */
    List<ImageInfo> xszPic = new ArrayList<>();
    List<ImageInfo> rchyPic = new ArrayList<>();
    List<ImageInfo> dlysPic = new ArrayList<>();
    List<ImageInfo> xszfbPic = new ArrayList<>();//行驶证副本

    /**
     * Callers pass the record's review status; CarManagerActivity sends 1 or 2, and only 2 makes
     * the edit action appear.
     */
    public static Intent getIntent(Activity activity, int status) {
        Intent intent = new Intent(activity, CarAuthenEndActivity.class);
        intent.putExtra(CAR_STATUS, status);
        return intent;
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = findViewById(R.id.mytoolbar);
        mTvCphm = findViewById(R.id.tv_cphm);
        mTvCplx = findViewById(R.id.tv_cplx);
        mTvCllx = findViewById(R.id.tv_cllx);
        mTvCc = findViewById(R.id.tv_cc);
        mTvZz = findViewById(R.id.tv_zz);
        mIvXsz = findViewById(R.id.iv_xsz);
        mIvRchy = findViewById(R.id.iv_rchy);
        mTvXszyxq = findViewById(R.id.tv_xszyxq);
        mIvDlysz = findViewById(R.id.iv_dlysz);
        mIvxszfb = findViewById(R.id.iv_xszfb);
        mTvDlysyxq = findViewById(R.id.tv_dlysyxq);
    }

    @Override
    public void initValue() {
        super.initValue();
        mMytoolbar.setTitleText("车辆认证");
        // The default of 1 means a missing or other status value adds no edit action; only an
        // explicit 2 does.
        if (getIntent().hasExtra(CAR_STATUS) && getIntent().getIntExtra(CAR_STATUS, 1) == 2) {
            mMytoolbar.setTitleRightText("编辑")
                    .setTitleRightClickListener(v -> {
                        if (carInfoEntity != null) {
                            startActivity(CarAuthenActivity.getIntent(this, carInfoEntity));
                        } else {
                            startActivity(CarAuthenActivity.getIntent(this, null));
                        }
                    });
        }
        // Nothing on the page is filled until the presenter answers through queryCarInfoView.
        mPresenter.queryCarInfo();
    }

    @Override
    protected ICarAuthenEnd.IPresenter createPresenter() {
        return new CarAuthenEndPresenter(this);
    }

    @Override
    public void queryCarInfoView(CarInfoEntity carInfoEntity) {
        // A null result leaves every view as the layout defines it and keeps any earlier
        // carInfoEntity.
        if (carInfoEntity != null) {
            this.carInfoEntity = carInfoEntity;
            // Html.fromHtml turns the &emsp entity into a wide space after the label and shows the
            // value in bold.
            mTvCphm.setText(Html.fromHtml("车牌号码&emsp <strong>" + carInfoEntity.getCarnum() + "</strong>"));
            mTvCplx.setText(Html.fromHtml("车牌类型&emsp <strong>" + carInfoEntity.getPlateTypeString() + "<strong>"));
            mTvCllx.setText(Html.fromHtml("车辆类型&emsp <strong>" + carInfoEntity.getCartypename() + "<strong>"));
            mTvCc.setText(Html.fromHtml("车长(米)&emsp <strong>" + carInfoEntity.getLengths() + "<strong>"));
            mTvZz.setText(Html.fromHtml("载重(吨)&emsp <strong>" + carInfoEntity.getWeights() + "<strong>"));

            // Each photo block only runs for a non-empty URL; otherwise the ImageView keeps its
            // layout content and gets no click listener.
            if (!StringUtils.isEmpty(carInfoEntity.getLicensephoto())) {
                GlideApp.with(this).load(carInfoEntity.getLicensephoto()).into(mIvXsz);
                ImageInfo urlBean = new ImageInfo();
                urlBean.setBigImageUrl(carInfoEntity.getLicensephoto());
                xszPic.add(urlBean);
                mIvXsz.setOnClickListener(v -> openPics(xszPic));

            }
            if (!StringUtils.isEmpty(carInfoEntity.getCarphoto())) {
                GlideApp.with(this).load(carInfoEntity.getCarphoto()).into(mIvRchy);
                ImageInfo urlBean = new ImageInfo();
                urlBean.setBigImageUrl(carInfoEntity.getCarphoto());
                rchyPic.add(urlBean);
                mIvRchy.setOnClickListener(v -> openPics(rchyPic));

            }

            if (!StringUtils.isEmpty(carInfoEntity.getTransportphoto())) {

                GlideApp.with(this).load(carInfoEntity.getTransportphoto()).into(mIvDlysz);
                ImageInfo urlBean = new ImageInfo();
                urlBean.setBigImageUrl(carInfoEntity.getTransportphoto());
                dlysPic.add(urlBean);
                mIvDlysz.setOnClickListener(v -> {
                    openPics(dlysPic);
                });

                // The validity text is made visible only together with its photo; an empty start
                // time gives an empty string instead of a date range.
                mTvDlysyxq.setVisibility(View.VISIBLE);
                mTvDlysyxq.setText(StringUtils.isEmpty(carInfoEntity.getRoadlicensestarttime()) ? "" : "道路运输许可证有效期：" +
                        DataUtil.strToDateStr(carInfoEntity.getRoadlicensestarttime()) + "-" +
                                DataUtil.strToDateStr(carInfoEntity.getRoadlicenseendtime()));
            }
            if (!StringUtils.isEmpty(carInfoEntity.getLicensephoto2())) {
                GlideApp.with(this).load(carInfoEntity.getLicensephoto2()).into(mIvxszfb);
                ImageInfo urlBean = new ImageInfo();
                urlBean.setBigImageUrl(carInfoEntity.getLicensephoto2());
                xszfbPic.add(urlBean);
                mIvxszfb.setOnClickListener(v -> openPics(xszfbPic));
            }
        }
    }

    /**
     * The parameter takes any of the four photo lists despite its name. The cast to Serializable
     * holds because each list is created as an ArrayList. CURRENT_ITEM 0 opens the preview at the
     * first entry.
     */
    private void openPics(List<ImageInfo> rchyPic) {
        Intent intent = new Intent(this, ImagePreviewActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGE_INFO", (Serializable) rchyPic);
        bundle.putInt("CURRENT_ITEM", 0);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_car_certifited;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }
}
