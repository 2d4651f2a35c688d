/*
 * Shows the driver's stored licence photo, licence validity dates and optional certificate photo
 * as a read-only page, where tapping a photo opens it full screen. getInent passes a type extra,
 * and type 2 adds an edit action to the toolbar that opens DrivingLicenceAuthenActivity. initValue
 * asks the presenter for the driver info. getIdDriverInfo loads the images and records each photo
 * URL in its own list. onClick hands a non-empty list to ImagePreviewActivity.
 */
package com.galtenia.tapp.refactor.ui.personal_information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.ninegrid.ImageInfo;
import com.galtenia.tapp.core.utils.ninegrid.preview.ImagePreviewActivity;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.DrivingLicenseEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IDrivingLicenceAuthenFinish;
import com.galtenia.tapp.refactor.network.mvp.presenter.personal_information.DrivingLicenceAuthenFinishPresenter;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.widget.MyToolBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 驾驶证
 */
public class DrivingLicenceAuthenFinishActivity extends BaseMvpActivity<IDrivingLicenceAuthenFinish.IPresenter> implements IDrivingLicenceAuthenFinish.IView, View.OnClickListener {
    /**
     * Extra key for the page type, where 2 adds the edit action and a missing extra, or any other
     * value, behaves as 1.
     */
    private static final String TYPE = "type";//1、认证 2、认证结束
    private ImageView mIvImgJsz;
    private TextView mTvDrivingLicenseDate;
    private ImageView mIvImgCyzgz;
    private MyToolBar mMytoolbar;
    private TextView mTvWsc;
    /**
     * Each list is filled only when its photo URL is non-empty, so an empty list means the
     * matching tap does nothing.
     */
    private List<ImageInfo> jszImages = new ArrayList<>();
    private List<ImageInfo> cyzgzImages = new ArrayList<>();

    /**
     * Callers pick the mode here, for example 2 to show the edit action.
     */
    public static Intent getInent(Activity activity, int type) {
        Intent intent = new Intent(activity, DrivingLicenceAuthenFinishActivity.class);
        intent.putExtra(TYPE, type);
        return intent;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_person_driving_license_verified;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mIvImgJsz = (ImageView) findViewById(R.id.iv_img_jsz);
        mTvDrivingLicenseDate = (TextView) findViewById(R.id.tv_driving_license_date);
        mTvWsc = (TextView) findViewById(R.id.tv_wsc);
        mIvImgCyzgz = (ImageView) findViewById(R.id.iv_img_cyzgz);
        mMytoolbar.setTitleText("驾驶员认证");
        //显示编辑
        if (getType() == 2) {
            // The edit action opens the upload screen without finishing this one, so returning
            // shows this page again with the data it already loaded.
            mMytoolbar.setTitleRightText("编辑").setTitleRightClickListener(view -> {
                //跳转到编辑
                startActivity(new Intent(DrivingLicenceAuthenFinishActivity.this, DrivingLicenceAuthenActivity.class));
            });
        }
        mIvImgJsz.setOnClickListener(this);
        mIvImgCyzgz.setOnClickListener(this);
    }

    /**
     * hasExtra is checked first, so an intent built without getInent falls back to 1.
     */
    private int getType() {
        if (getIntent().hasExtra(TYPE)) {
            return getIntent().getIntExtra(TYPE, 1);
        }
        return 1;
    }

    @Override
    public void initValue() {
        super.initValue();
        mPresenter.queryDriverInfo();
    }

    @Override
    public void getIdDriverInfo(DrivingLicenseEntity drivingLicenseEntity) {
        if (drivingLicenseEntity != null) {
            if (!StringUtils.isEmpty(drivingLicenseEntity.getLisencephoto())) {
                GlideApp.with(this).load(drivingLicenseEntity.getLisencephoto()).into(mIvImgJsz);
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setBigImageUrl(drivingLicenseEntity.getLisencephoto());
                jszImages.add(imageInfo);
            } else {
                mIvImgJsz.setImageResource(R.mipmap.cer_imag_smrxm);
            }
            // Both the start and the end date must be present, yet the end shown after the dash
            // comes from getValidTermTwenty, while getLicenceendtime only decides whether the line
            // is shown.
            if (!TextUtils.isEmpty(drivingLicenseEntity.getLicencestarttime()) && !TextUtils.isEmpty(drivingLicenseEntity.getLicenceendtime())) {
                mTvDrivingLicenseDate.setText("驾驶证有效日期：" + drivingLicenseEntity.getLicencestarttime() + " —— " + drivingLicenseEntity.getValidTermTwenty());
            }
            if (!StringUtils.isEmpty(drivingLicenseEntity.getCertifphoto())) {
                // The placeholder text and the certificate image swap visibility, so exactly one
                // of them is shown in each branch.
                mTvWsc.setVisibility(View.GONE);
                mIvImgCyzgz.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(drivingLicenseEntity.getCertifphoto()).into(mIvImgCyzgz);
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setBigImageUrl(drivingLicenseEntity.getCertifphoto());
                cyzgzImages.add(imageInfo);
            } else {
                mTvWsc.setVisibility(View.VISIBLE);
                mIvImgCyzgz.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected IDrivingLicenceAuthenFinish.IPresenter createPresenter() {
        return new DrivingLicenceAuthenFinishPresenter(this);
    }

    /**
     * Starts the preview at index 0 with the list under "IMAGE_INFO"; the Serializable cast works
     * because the lists are ArrayLists, and each holds one image here.
     */
    private void openPics(List<ImageInfo> images) {
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGE_INFO", (Serializable) images);
        bundle.putInt("CURRENT_ITEM", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //驾驶证大图查看
            case R.id.iv_img_jsz:
                // Tapping before the info has loaded, or when no photo URL was stored, finds an
                // empty list and opens nothing.
                if (jszImages != null && jszImages.size() > 0) {
                    openPics(jszImages);
                }
                break;
            //从业资格证大图查看
            case R.id.iv_img_cyzgz:
                if (cyzgzImages != null && cyzgzImages.size() > 0) {
                    openPics(cyzgzImages);
                }
                break;
        }
    }
}
