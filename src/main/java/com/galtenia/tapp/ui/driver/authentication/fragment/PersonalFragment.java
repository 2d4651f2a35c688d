/*
 * Collects the driver's head photo, name, id card number and driving licence photo, keeping each
 * in SPUtils so the values outlive this view. The photos come back from HeadCameraActivity and
 * CameraActivity in onActivityResult, which stores the path and shows the decoded image. The views
 * are filled again from the same keys each time the view is created. next checks that all four are
 * present, saves the typed text and posts a sticky PublicBean on RxBus.
 */
package com.galtenia.tapp.ui.driver.authentication.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.PublicBean;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.ui.driver.authentication.activity.CameraActivity;
import com.galtenia.tapp.ui.driver.authentication.activity.HeadCameraActivity;
import com.galtenia.tapp.ui.driver.utils.RxBus;

/**
 * 个人信息 step of the driver authentication: head photo, name, id card number and driving licence
 * photo. They are kept in SPUtils under the keys VehicleFragment uploads ("head", "authentication",
 * "idcard", "slicense"); the next button moves the screen on to the vehicle step.
 */
public class PersonalFragment extends Fragment implements View.OnClickListener {
    private static final int REQUEST_HEAD = 17;
    private static final int REQUEST_LICENSE = 19;

    private ImageView ivHead;
    private ImageView ivLicense;
    private EditText edName;
    private EditText edIdcard;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        ivHead = view.findViewById(R.id.iv_head);
        ivLicense = view.findViewById(R.id.iv_slicense);
        edName = view.findViewById(R.id.ed_name);
        edIdcard = view.findViewById(R.id.ed_idcard);
        // Restores what was saved earlier, so returning to this step keeps previous input; text
        // that is typed is stored only by next.
        edName.setText(SPUtils.get("authentication", ""));
        edIdcard.setText(SPUtils.get("idcard", ""));
        // "headpath" and "slicensepath" hold the files used for the previews, while "head" and
        // "slicense" are what next checks; onActivityResult writes both keys of each pair.
        String headpath = SPUtils.get("headpath", "");
        if (!TextUtils.isEmpty(headpath)) {
            // If the file no longer exists, decodeFile returns null and the image view shows
            // nothing.
            ivHead.setImageBitmap(BitmapFactory.decodeFile(headpath));
        }
        String licensepath = SPUtils.get("slicensepath", "");
        if (!TextUtils.isEmpty(licensepath)) {
            ivLicense.setImageBitmap(BitmapFactory.decodeFile(licensepath));
        }
        ivHead.setOnClickListener(this);
        ivLicense.setOnClickListener(this);
        view.findViewById(R.id.tv_personal_next).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                startActivityForResult(new Intent(getActivity(), HeadCameraActivity.class), REQUEST_HEAD);
                break;
            case R.id.iv_slicense:
                // With type "1", CameraActivity writes camera_1.jpg, so each retake of the licence
                // overwrites the same file.
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                intent.putExtra("cameratype", 4);
                intent.putExtra("type", "1");
                startActivityForResult(intent, REQUEST_LICENSE);
                break;
            case R.id.tv_personal_next:
                next();
                break;
            default:
                break;
        }
    }

    private void next() {
        String name = edName.getText().toString().trim();
        String idcard = edIdcard.getText().toString().trim();
        // The photos are checked through their stored keys rather than the image views, so a photo
        // taken on an earlier visit still counts.
        if (SPUtils.get("head", "").equals("")) {
            ToastUtils.showLongToastCenter(getActivity(), "头像不能为空");
            return;
        }
        // Name and id number are checked only for being empty after trimming.
        if (name.equals("")) {
            ToastUtils.showLongToastCenter(getActivity(), "姓名不能为空");
            return;
        }
        if (idcard.equals("")) {
            ToastUtils.showLongToastCenter(getActivity(), "身份证号不能为空");
            return;
        }
        if (SPUtils.get("slicense", "").equals("")) {
            ToastUtils.showLongToastCenter(getActivity(), "驾驶证不能为空");
            return;
        }
        // The text is written only once every check has passed, so a failed attempt leaves the
        // saved values unchanged.
        SPUtils.put("authentication", name);
        SPUtils.put("idcard", idcard);
        RxBus.getDefault().postSticky(new PublicBean());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The head result is matched on RESULT_OK and the licence result on
        // CameraActivity.RESULT_CODE, 20, because each camera activity reports success with its
        // own code.
        if (requestCode == REQUEST_HEAD && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("IMG_PATH");
            SPUtils.put("head", path);
            SPUtils.put("headpath", path);
            ivHead.setImageBitmap(BitmapFactory.decodeFile(path));
        } else if (requestCode == REQUEST_LICENSE && resultCode == CameraActivity.RESULT_CODE) {
            String path = CameraActivity.getResult(data);
            // CameraActivity puts the same absolute path under both extras, so "slicense" and
            // "slicensepath" end up equal.
            SPUtils.put("slicense", data.getStringExtra("pathUrl"));
            SPUtils.put("slicensepath", path);
            ivLicense.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
