/*
 * Lets the user collect receipt images from the camera or gallery and upload them. The add button
 * opens a picker dialog, and each chosen image arrives in takeSuccess, which appends its path to
 * the list. The upload click refuses an empty list and otherwise hands the paths to the presenter.
 * On success, uploadReceipt2View shows a toast, broadcasts the waybill change and closes. The two
 * order numbers from start() are exposed to the presenter through the getters of the view
 * interface.
 */
package com.galtenia.tapp.refactor.ui.wlhy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galtenia.tapp.R;
import com.galtenia.tapp.lightweight_frame.img_add_delete.AddDelRecyclerView;
import com.galtenia.tapp.lightweight_frame.take_photo.model.TResult;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.mvp.contract.wlhy.IUploadReceipt;
import com.galtenia.tapp.refactor.network.mvp.presenter.wlhy.UploadReceiptPresenter;
import com.galtenia.tapp.refactor.util.helper.EventBusHelper;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;
import com.galtenia.tapp.refactor.util.take_photo.TakePhotoUtil;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 智慧物流 上传回单Activity
 */

public class UploadReceiptActivity extends BaseMvpActivity<IUploadReceipt.IPresenter> implements IUploadReceipt.IView,
        View.OnClickListener, AddDelRecyclerView.onAddClickListener{

    private AddDelRecyclerView mRvAddDel;
    private MyDialog picDialog;

    /**
     * These extras keys are read back by getOrderno and getSorderno.
     */
    public static void start(Activity activity, String orderNo, String sOrderNo) {
        Intent intent = new Intent(activity, UploadReceiptActivity.class);
        intent.putExtra("key_orderno",orderNo);
        intent.putExtra("key_sorderno",sOrderNo);
        activity.startActivity(intent);
    }

    @Override
    protected IUploadReceipt.IPresenter createPresenter() {
        return new UploadReceiptPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mRvAddDel =  (AddDelRecyclerView) findViewById(R.id.rv_add_del);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.btn_uploading).setOnClickListener(this);
        // The activity is its own add listener, so tapping add ends in showChoosePicDialog.
        mRvAddDel.setonAddClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("上传回单");
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_uploading){
            // An absent list is treated like an empty one and stops the upload with a toast.
            List<String> dataList = mRvAddDel != null ? mRvAddDel.getDataList() : null;
            if(dataList == null || dataList.isEmpty()){
                ToastHelper.show("请添加要上传的图片！");
                return;
            }
            mPresenter.uploadReceipt(mRvAddDel.getDataList());
        }
    }

    @Override
    public String getOrderno() {
        // Falls back to "" when there is no intent; getSorderno does the same.
        if (getIntent() != null) {
            return getIntent().getStringExtra("key_orderno");
        }
        return "";
    }

    @Override
    public String getSorderno() {
        if (getIntent() != null) {
            return getIntent().getStringExtra("key_sorderno");
        }
        return "";
    }

    @Override
    public void uploadReceipt2View() {
        ToastHelper.show("回单上传成功！");
        EventBusHelper.waybillStateChanges();
        finish();
    }

    @Override
    public void onAddClick() {
        showChoosePicDialog();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Wraps the single returned path in a list for addAll.
        mRvAddDel.addAll(new ArrayList<String>(){{
            add(result.getImage().getOriginalPath());
        }});
    }

    @Override
    protected void onDestroy() {
        if(mRvAddDel != null){
            mRvAddDel = null;
        }
        // Closes a dialog that may still be open so it does not outlive the activity.
        if(picDialog != null){
            picDialog.closeDialog();
            picDialog = null;
        }
        super.onDestroy();
    }

    private void showChoosePicDialog() {
        // A new dialog is built on every tap and replaces the previous picDialog. Each option
        // closes the dialog after starting its action, and a captured or picked image returns
        // through takeSuccess.
        picDialog = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg)
                .setAnimalStyle(R.style.dialogstyle)
                .setResLayouId(R.layout.dialog_choose_pic)
                .setOnclikListenr(view -> {
                    view.findViewById(R.id.tv_camera).setOnClickListener(v -> {
                        TakePhotoUtil.onPickFromCapture(getTakePhoto(), null);
                        picDialog.closeDialog();
                    });
                    view.findViewById(R.id.tv_album).setOnClickListener(v -> {
                        TakePhotoUtil.onPickFromGallery(getTakePhoto());
                        picDialog.closeDialog();
                    });
                    view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                        picDialog.closeDialog();
                    });
                }).build();
        picDialog.showDialog();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_upload_receipt;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
