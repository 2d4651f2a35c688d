/*
 * Lets a user supply two photos, a head portrait and one holding an ID card, upload each to Qiniu
 * storage, and submit both resulting URLs for review through the presenter. An int "type" extra
 * selects the mode. Type 1 only displays the stored photos and opens a preview when one is tapped.
 * Types 0, 2 and 3 let the user pick and upload new photos, and types 1 to 3 first load the saved
 * photos. The contentType field, set when a slot is tapped, routes later camera, album and upload
 * results to that slot.
 */
package com.galtenia.tapp.refactor.ui.personal_information;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.ninegrid.ImageInfo;
import com.galtenia.tapp.core.utils.ninegrid.preview.ImagePreviewActivity;
import com.galtenia.tapp.lightweight_frame.take_photo.model.TResult;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.QnyTokenEntity;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.HeadInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IHeadAuthen;
import com.galtenia.tapp.refactor.network.mvp.presenter.personal_information.HeadAuthenPresenter;
import com.galtenia.tapp.refactor.util.QnyUploadHelper;
import com.galtenia.tapp.refactor.util.take_photo.TakePhotoUtil;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.ui.driver.authentication.activity.HeadCameraActivity;
import com.galtenia.tapp.widget.MyToolBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HeadAuthenActivity extends BaseMvpActivity<IHeadAuthen.IPresenter> implements View.OnClickListener, IHeadAuthen.IView {
    /**
     * Slot tags stored in contentType and passed to uploadFile to decide which URL and ImageView a
     * finished upload updates.
     */
    private static final String CONTENT_HEAD = "HEAD";
    private static final String CONTENT_HEAD_CARD = "HEAD_CARD";
    private static final String STATUS_TYPE = "type";

    private MyToolBar mMytoolbar;
    private ImageView mIvHead;
    private TextView mTvUploadHead;
    private LinearLayout mLlUploadHead;
    private ImageView mIvHeadCard;
    private TextView mTvUploadHeadCard;
    private LinearLayout mLlUploadHeadCard;
    private Button mBtUploadHead;

    private QnyUploadHelper qnyUploadHelper;
    /**
     * Qiniu upload token and domain, null until getToken delivers it; uploadFile will not upload
     * while it is null.
     */
    private QnyTokenEntity entity;
    /**
     * Starts null, so the submit check fails until an upload or getIdHeadInfo sets it.
     */
    private String headUrl;
    private String headAndCardUrl = "";

    /**
     * Null until a slot is tapped in an editable mode; the dialog handlers and takeSuccess call
     * equals on it, so they run only after a slot tap has set it.
     */
    private String contentType;

    /**
     * Filled by getIdHeadInfo with the stored photo URL and handed to openPics when the head slot
     * is tapped in view-only mode.
     */
    private List<ImageInfo> headList = new ArrayList<>();
    private List<ImageInfo> headAndCardList = new ArrayList<>();
    private static final int REQUEST_CAMERA = 101;//使用自定义相机

    /**
     * Builds the launch intent; type chooses the mode read back by getType.
     */
    public static Intent getIntent(Activity context, int type) {
        Intent intent = new Intent(context, HeadAuthenActivity.class);
        intent.putExtra(STATUS_TYPE, type);
        return intent;
    }

    /**
     * Returns 0 when the extra is absent, so a plain launch behaves as the editable first-upload
     * mode.
     */
    private int getType() {
        int type = 0;
        if (getIntent().hasExtra(STATUS_TYPE)) {
            type = getIntent().getIntExtra(STATUS_TYPE, 0);
        }
        return type;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_person_head;
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mTvUploadHead = (TextView) findViewById(R.id.tv_upload_head);
        mLlUploadHead = (LinearLayout) findViewById(R.id.ll_upload_head);
        mIvHeadCard = (ImageView) findViewById(R.id.iv_head_card);
        mTvUploadHeadCard = (TextView) findViewById(R.id.tv_upload_head_card);
        mLlUploadHeadCard = (LinearLayout) findViewById(R.id.ll_upload_head_card);
        mBtUploadHead = (Button) findViewById(R.id.bt_upload_head);
        mLlUploadHead.setOnClickListener(this);
        mLlUploadHeadCard.setOnClickListener(this);
        mBtUploadHead.setOnClickListener(this);
        qnyUploadHelper = new QnyUploadHelper();
    }

    @Override
    public void initValue() {
        super.initValue();
        if (getType() == 2) {
            mMytoolbar.setTitleText("修改头像");
        } else {
            mMytoolbar.setTitleText("上传头像");
        }

        // A type outside 0 to 3 matches none of these branches: labels keep their layout text, and
        // neither saved photos nor a token are requested.
        if (getType() == 0 || getType() == 3 || getType() == 2) {
            mBtUploadHead.setVisibility(View.VISIBLE);
            mTvUploadHead.setText(Html.fromHtml("<strong>点击上传<font color='#00CD79'> 头像</font></strong>"));
            mTvUploadHeadCard.setText(Html.fromHtml("<strong>点击上传<font color='#00CD79'> 手持身份证</font></strong>"));
        } else if (getType() == 1) {
            mBtUploadHead.setVisibility(View.INVISIBLE);
            mTvUploadHead.setText(Html.fromHtml("<strong><font color='#00CD79'> 头像</font></strong>"));
            mTvUploadHeadCard.setText(Html.fromHtml("<strong><font color='#00CD79'> 手持身份证</font></strong>"));
        }

        // Type 0 skips the query because there are no saved photos to show yet.
        if (getType() == 1 || getType() == 2 || getType() == 3) {
            mPresenter.queryHeadInfo();
        }

        // The token is fetched up front only in modes that can upload; view-only type 1 never
        // needs it.
        if (getType() == 0 || getType() == 2 || getType() == 3) {
            mPresenter.getQNYToken();
        }
    }

    @Override
    protected IHeadAuthen.IPresenter createPresenter() {
        return new HeadAuthenPresenter(this);
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_upload_head:
                // A URL containing the text "null" counts as missing too, so a value joined from a
                // null part is not submitted.
                if (StringUtils.isEmpty(headUrl) || headUrl.contains("null")) {
                    ToastUtils.showShortToastCenter(getApplicationContext(), "您还未上传本人头像");
                    break;
                }

                if (StringUtils.isEmpty(headAndCardUrl) || headAndCardUrl.contains("null")) {
                    ToastUtils.showShortToastCenter(getApplicationContext(), "您还未上传手持身份证头像");
                    break;
                }

                // Both URLs are known here, either freshly uploaded or loaded from getIdHeadInfo.
                mPresenter.authenHead(headUrl, headAndCardUrl);
                break;
            case R.id.ll_upload_head:
                if (getType() == 0 || getType() == 3 || getType() == 2) {
                    contentType = CONTENT_HEAD;
                    ChoosePicDialog();
                } else if (getType() == 1) {
                    // Net effect of the two checks: the preview opens only when the list is
                    // non-null and non-empty.
                    if (headList == null || headList.size() != 0) {
                        if (headList != null) {
                            openPics(headList);
                        }
                    }
                }
                break;
            case R.id.ll_upload_head_card:
                if (getType() == 0 || getType() == 3 || getType() == 2) {
                    contentType = CONTENT_HEAD_CARD;
                    ChoosePicDialog();
                } else if (getType() == 1) {
                    if (headAndCardList == null || headAndCardList.size() != 0) {
                        if (headAndCardList != null) {
                            openPics(headAndCardList);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the custom HeadCameraActivity only for the head slot. When camera permission is missing
     * it just requests it with code 0, so this tap does not open the camera.
     */
    private void takePhotos() {
        //判断是否有摄像头权限
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            //没有摄像头权限,先请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        } else {
            //跳转到自定义相机
            startActivityForResult(new Intent(this, HeadCameraActivity.class), REQUEST_CAMERA);
        }

    }

    /**
     * Only results from HeadCameraActivity arrive with REQUEST_CAMERA, and that camera is launched
     * only for the head slot, so its image is always uploaded as the head photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {  //自定义相机
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String filePath = data.getStringExtra("IMG_PATH");
                    uploadFile(filePath, "head", CONTENT_HEAD);
                }
            }
        }
    }

    /**
     * Without a token it asks for one and reports failure, so the user must retry after getToken
     * arrives. The storage key is the prefix, an underscore and the current milliseconds, e.g.
     * "head_" followed by the time, and on success the public URL becomes the token's domain, "/",
     * then that key. The contentType parameter shadows the field, so the callback uses the slot
     * captured at call time.
     */
    private void uploadFile(String fileName, String prefix, String contentType) {
        if (entity == null) {
            mPresenter.getQNYToken();
            ToastUtils.showShortToastCenter(getApplicationContext(), "上传失败！");
            return;
        }
        showLoadingDialog("上传图像中");
        qnyUploadHelper.upload(fileName, entity.getToken(), prefix + "_" + System.currentTimeMillis(), new QnyUploadHelper.UploadSucCallback() {
            @Override
            public void upSuc(String key) {
                dismissLoadingDialog();
                if (CONTENT_HEAD.equals(contentType)) {//头像
                    headUrl = entity.getDomain() + "/" + key;
                    // Shows the local file just uploaded instead of downloading it back.
                    mIvHead.setImageBitmap(BitmapFactory.decodeFile(fileName));
                } else if (CONTENT_HEAD_CARD.equals(contentType)) {//手持身份证
                    headAndCardUrl = entity.getDomain() + "/" + key;
                    mIvHeadCard.setImageBitmap(BitmapFactory.decodeFile(fileName));
                }
            }

            @Override
            public void fail(String key, ResponseInfo info) {
                dismissLoadingDialog();
                ToastUtils.showShortToastCenter(getApplicationContext(), "上传失败！");
            }
        });
    }

    /**
     * Kept in a field so the click lambdas inside the dialog can close it.
     */
    MyDialog dialog;

    /**
     * Shows a camera/album/cancel chooser that ignores outside touches and the back key. Camera
     * for the head slot goes to the custom camera, while camera for the card slot and album for
     * either slot go through TakePhoto, whose result comes back in takeSuccess.
     */
    private void ChoosePicDialog() {
        (dialog = new DialogControl.DialogBuidler<>(this).setThemeResid(R.style.myDialg).setAnimalStyle(R.style.dialogstyle).
                setResLayouId(R.layout.dialog_choose_pic).setOnclikListenr(view -> {
            TextView cameraTextView = (TextView) view.findViewById(R.id.tv_camera);
            TextView albumTextView = (TextView) view.findViewById(R.id.tv_album);
            TextView cancelTextView = (TextView) view.findViewById(R.id.tv_cancel);

            cameraTextView.setOnClickListener(v -> {
                dialog.closeDialog();
                if (contentType.equals(CONTENT_HEAD)) {
                    takePhotos();
                } else if (contentType.equals(CONTENT_HEAD_CARD)) {
                    chooseCamera();
                }

            });
            albumTextView.setOnClickListener(v -> {
                dialog.closeDialog();
                chooseAlbum();
            });
            cancelTextView.setOnClickListener(v -> {
                dialog.closeDialog();
            });

        }).build()).setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.showDialog();
    }

    private void chooseAlbum() {
        TakePhotoUtil.onPickFromGallery(getTakePhoto());
    }

    private void chooseCamera() {
        TakePhotoUtil.onPickFromCapture(getTakePhoto(), null);
    }

    /**
     * Receives TakePhoto results, album picks for either slot and captures for the card slot, and
     * uploads the original image under prefix "head" or "head_card" according to the slot tapped
     * last.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Logs the whole result as JSON at error level under tag "tag".
        Log.e("tag", new Gson().toJson(result));
        if (contentType.equals(CONTENT_HEAD)) {
            uploadFile(result.getImage().getOriginalPath(), "head", CONTENT_HEAD);
        } else if (contentType.equals(CONTENT_HEAD_CARD)) {
            uploadFile(result.getImage().getOriginalPath(), "head_card", CONTENT_HEAD_CARD);
        }
    }

    /**
     * Overwrites both URLs with the stored values, so in editing modes the user can resubmit after
     * replacing only one photo. Each non-empty URL is loaded into its ImageView with Glide and
     * added to the list used for the view-only preview. Calling this again appends another entry
     * to each list.
     */
    @Override
    public void getIdHeadInfo(HeadInfoEntity entity) {
        if (entity != null) {
            headUrl = entity.getHeadphoto();
            // May set null when the server has no card photo, which the submit check treats as
            // missing.
            headAndCardUrl = entity.getHandidcardphoto();
            if (!StringUtils.isEmpty(headUrl)) {
                ImageInfo info = new ImageInfo();
                info.setBigImageUrl(headUrl);
                headList.add(info);
                GlideApp.with(this).load(headUrl).into(mIvHead);
            }

            if (!StringUtils.isEmpty(headAndCardUrl)) {
                ImageInfo info = new ImageInfo();
                info.setBigImageUrl(headAndCardUrl);
                headAndCardList.add(info);
                GlideApp.with(this).load(headAndCardUrl).into(mIvHeadCard);
            }

        }
    }

    /**
     * Posts an event carrying this class name so other screens can react, then closes this screen.
     */
    @Override
    public void authenSucForView() {
        EventBus.getDefault().post(MessageEvent.newInstance(HeadAuthenActivity.class.getName()));
        ToastUtils.showShortToastCenter(getApplicationContext(), "已提交审核！");
        finish();
    }

    /**
     * Stores the token that uploadFile needs; later calls replace it.
     */
    @Override
    public void getToken(QnyTokenEntity entity) {
        this.entity = entity;
    }

    /**
     * Opens the preview at the first image; the list is passed as Serializable under "IMAGE_INFO",
     * which the ArrayList fields satisfy.
     */
    private void openPics(List<ImageInfo> imageInfos) {
        Intent intent1 = new Intent(this, ImagePreviewActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("IMAGE_INFO", (Serializable) imageInfos);
        bundle1.putInt("CURRENT_ITEM", 0);
        intent1.putExtras(bundle1);
        startActivity(intent1);
    }
}
