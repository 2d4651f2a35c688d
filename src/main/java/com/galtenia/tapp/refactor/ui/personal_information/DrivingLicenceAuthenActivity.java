/*
 * Lets a driver photograph or pick a driving licence image and an optional second certificate
 * image, upload each one, and submit the resulting URLs for driver authentication. initValue asks
 * the presenter for an upload token and for the stored driver info. getToken and getIdDriverInfo
 * later fill tokenEntity and prefill the images and URLs. Tapping an upload row records which slot
 * is being filled in contentType and opens a camera/album dialog. takeSuccess then hands the
 * chosen file to uploadFile, which stores the remote URL in jszUrl or cyzgzUrl. The commit button
 * needs jszUrl, and authenSucForView opens the pass screen and closes this one.
 */
package com.galtenia.tapp.refactor.ui.personal_information;

import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.galtenia.tapp.R;
import com.galtenia.tapp.lightweight_frame.take_photo.model.TResult;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.QnyTokenEntity;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.DrivingLicenseEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IDrivingLicenceAuthen;
import com.galtenia.tapp.refactor.network.mvp.presenter.personal_information.DrivingLicenceAuthenPresenter;
import com.galtenia.tapp.refactor.util.QnyUploadHelper;
import com.galtenia.tapp.refactor.util.take_photo.TakePhotoUtil;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.widget.MyToolBar;

/**
 * 上传驾驶证
 */
public class DrivingLicenceAuthenActivity extends BaseMvpActivity<IDrivingLicenceAuthen.IPresenter> implements IDrivingLicenceAuthen.IView, View.OnClickListener {
    /**
     * Each constant is both the slot tag kept in contentType and the prefix of the uploaded file's
     * key; note the second one's value is "cyzgz".
     */
    private static final String CONTENT_JSZ = "jsz";//驾驶证
    private static final String CONTENT_CTZGZ = "cyzgz";//从业资格证
    /**
     * Set by onClick just before the picker dialog opens and read in takeSuccess when the photo
     * comes back, so only the most recent row tapped decides where the image goes.
     */
    private String contentType;

    private MyToolBar mMytoolbar;
    private ImageView mIvJsz;
    private TextView mTvUploadJsz;
    private LinearLayout mLlUploadJsz;
    private TextView mTvUploadCyzgz;
    private LinearLayout mLlUploadCyzgz;
    private Button mBtCommitDrivingLicense;
    private QnyUploadHelper qnyUploadHelper;
    /**
     * Stays null until getToken is called back, and uploadFile will not upload while it is null.
     */
    private QnyTokenEntity tokenEntity;
    /**
     * jszUrl starts null and is set only from stored info or a successful upload, while cyzgzUrl
     * starts as "" so an untouched certificate is submitted as an empty string.
     */
    private String jszUrl;
    private String cyzgzUrl = "";
    private ImageView mIvCyzgz;
    /**
     * Kept as a field so the button lambdas in choosePicDialog can close the dialog they belong
     * to.
     */
    MyDialog dialog;

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_person_driving_licence;
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mIvJsz = (ImageView) findViewById(R.id.iv_jsz);
        mTvUploadJsz = (TextView) findViewById(R.id.tv_upload_jsz);
        mLlUploadJsz = (LinearLayout) findViewById(R.id.ll_upload_jsz);
        mTvUploadCyzgz = (TextView) findViewById(R.id.tv_upload_cyzgz);
        mLlUploadCyzgz = (LinearLayout) findViewById(R.id.ll_upload_cyzgz);
        mBtCommitDrivingLicense = (Button) findViewById(R.id.bt_commit_driving_license);
        mIvCyzgz = (ImageView) findViewById(R.id.iv_cyzgz);
        mLlUploadJsz.setOnClickListener(this);
        mLlUploadCyzgz.setOnClickListener(this);
        mBtCommitDrivingLicense.setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        mMytoolbar.setTitleText("驾驶员认证");
        mTvUploadJsz.setText(Html.fromHtml("<strong>点击上传<font color='#00CD79'> 驾驶证</font></strong>"));
        mTvUploadCyzgz.setText(Html.fromHtml("<strong>点击上传<font color='#00CD79'> 从业资格证</font></strong>"));
        qnyUploadHelper = new QnyUploadHelper();
        // Both requests start here and answer later through getToken and getIdDriverInfo, so an
        // upload attempted before the token arrives takes the failure path in uploadFile.
        mPresenter.getQNYToken();
        mPresenter.queryDriverInfo();
    }

    @Override
    public void getIdDriverInfo(DrivingLicenseEntity drivingLicenseEntity) {
        // A null entity leaves the layout images and both URL fields as they were.
        if (drivingLicenseEntity != null) {
            if (!StringUtils.isEmpty(drivingLicenseEntity.getLisencephoto())) {
                // Keeping the stored URL lets the user submit again without re-uploading an
                // unchanged licence photo.
                jszUrl = drivingLicenseEntity.getLisencephoto();
                GlideApp.with(this).load(jszUrl).into(mIvJsz);
            } else {
                mIvJsz.setImageResource(R.mipmap.cer_imag_smrxm);
            }
            if (!StringUtils.isEmpty(drivingLicenseEntity.getCertifphoto())) {
                cyzgzUrl = drivingLicenseEntity.getCertifphoto();
                GlideApp.with(this).load(cyzgzUrl).into(mIvCyzgz);
            } else {
                mIvCyzgz.setImageResource(R.mipmap.cer_imag_smrxm);
            }
        }
    }

    @Override
    public void authenSucForView() {
        startActivity(AuthenPassActivity.getIntent(this, "driving_license"));
        finish();
    }

    @Override
    public void getToken(QnyTokenEntity tokenEntity) {
        this.tokenEntity = tokenEntity;
    }

    @Override
    protected IDrivingLicenceAuthen.IPresenter createPresenter() {
        return new DrivingLicenceAuthenPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //上传驾驶证
            case R.id.ll_upload_jsz:
                contentType = CONTENT_JSZ;
                choosePicDialog();
                break;
            //上传从业资格证
            case R.id.ll_upload_cyzgz:
                contentType = CONTENT_CTZGZ;
                choosePicDialog();
                break;
            //提交
            case R.id.bt_commit_driving_license:
                //判断上传的图片是否为空
                if (StringUtils.isEmpty(jszUrl) || jszUrl.contains("null")) {
                    ToastUtils.showShortToastCenter(getApplicationContext(), "请上传驾驶证！");
                    return;
                }
                // The certificate is optional, so an empty cyzgzUrl is sent as "" and only the
                // licence URL is required.
                mPresenter.authenDriver(jszUrl, TextUtils.isEmpty(cyzgzUrl) ? "" : cyzgzUrl);
                break;
        }
    }

    /**
     * Builds and shows the camera/album/cancel dialog; each of the three buttons closes it first,
     * so the dialog is gone before the picker screen takes over.
     */
    private void choosePicDialog() {
        (dialog = new DialogControl.DialogBuidler<MyDialog>(DrivingLicenceAuthenActivity.this)
                .setThemeResid(R.style.myDialg)
                .setAnimalStyle(R.style.dialogstyle)
                .setResLayouId(R.layout.dialog_choose_pic)
                .setOnclikListenr(rootView -> {
                    TextView tvCamera = rootView.findViewById(R.id.tv_camera);
                    TextView tvAlbum = rootView.findViewById(R.id.tv_album);
                    TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
                    tvCamera.setOnClickListener(v -> {
                        dialog.closeDialog();
                        chooseCamera();
                    });
                    tvAlbum.setOnClickListener(v -> {
                        dialog.closeDialog();
                        chooseAlbum();
                    });
                    tvCancel.setOnClickListener(v -> dialog.closeDialog());
                })
                .build())
                .setCanceledOnTouchOutside(false);
        // With outside taps and the back key both disabled, one of the three buttons is the only
        // way to leave the dialog.
        dialog.setCancelable(false);
        dialog.showDialog();
    }

    /**
     * 相册选择
     */
    private void chooseAlbum() {
        TakePhotoUtil.onPickFromGallery(getTakePhoto());
    }

    /**
     * 相机选择
     */
    private void chooseCamera() {
        TakePhotoUtil.onPickFromCapture(getTakePhoto(), null);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        Log.e("tag", new Gson().toJson(result));
        // The same constant is passed as both the key prefix and the slot selector, so a licence
        // photo gets a key such as "jsz_5" and lands in jszUrl.
        if (contentType.equals(CONTENT_JSZ)) {
            uploadFile(result.getImage().getOriginalPath(), CONTENT_JSZ, CONTENT_JSZ);
        } else if (contentType.equals(CONTENT_CTZGZ)) {
            uploadFile(result.getImage().getOriginalPath(), CONTENT_CTZGZ, CONTENT_CTZGZ);
        }
    }

    /**
     * fileName is the local image path, type is the key prefix, and the contentType parameter
     * shadows the field and picks which image view and URL the success callback fills.
     */
    private void uploadFile(String fileName, String type, String contentType) {
        // Without a token the picked photo is dropped: a failure toast is shown and a new token is
        // requested so a later attempt can succeed.
        if (tokenEntity == null) {
            ToastUtils.showShortToastCenter(getApplicationContext(), "上传失败！");
            mPresenter.getQNYToken();
            return;
        }
        showLoadingDialog("上传图像中");
        // The key is type plus "_" plus the current time in milliseconds, e.g. "jsz" at millis 5
        // gives "jsz_5", so repeated uploads of the same slot get distinct keys.
        qnyUploadHelper.upload(fileName, tokenEntity.getToken(), type + "_" + System.currentTimeMillis(), new QnyUploadHelper.UploadSucCallback() {
            @Override
            public void upSuc(String keyPath) {
                dismissLoadingDialog();
                if (CONTENT_JSZ.equals(contentType)) {//驾驶证
                    // The preview is decoded from the local file rather than downloaded from the
                    // uploaded copy.
                    mIvJsz.setImageBitmap(BitmapFactory.decodeFile(fileName));
                    // The remote URL is the token's domain joined to the returned key with "/",
                    // e.g. domain "d" and keyPath "jsz_5" give "d/jsz_5".
                    jszUrl = tokenEntity.getDomain() + "/" + keyPath;
                } else if (CONTENT_CTZGZ.equals(contentType)) {
                    mIvCyzgz.setImageBitmap(BitmapFactory.decodeFile(fileName));
                    cyzgzUrl = tokenEntity.getDomain() + "/" + keyPath;
                }
            }

            @Override
            public void fail(String errorMsg, ResponseInfo error) {
                // On failure both URL fields keep their previous values, so an earlier image is
                // still what gets submitted.
                dismissLoadingDialog();
                ToastUtils.showShortToastCenter(getApplicationContext(), "上传失败！");
            }
        });
    }

}
