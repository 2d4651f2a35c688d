/*
 * Collects the vehicle part of a driver's authentication: plate colour, plate number, car model,
 * car length, load and two certificate photos. It then submits these together with values stored
 * in earlier steps. Each value is written to SPUtils as soon as it changes, so onCreateView can
 * rebuild the form from those keys. driverauthupload reads most fields from those keys rather than
 * from the views. Dialogs report choices back through the three listener interfaces, and photos
 * come back through onActivityResult after takePhoto starts CameraActivity. A successful upload
 * removes the stored authentication keys and moves on to SuccessActivity.
 */
package com.galtenia.tapp.ui.driver.authentication.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.clickListener.CarLengthClickListener;
import com.galtenia.tapp.core.clickListener.CarModelClickListener;
import com.galtenia.tapp.core.clickListener.LicensePlateClickListener;
import com.galtenia.tapp.core.utils.NetUtils;
import com.galtenia.tapp.core.utils.PublicToolClass;
import com.galtenia.tapp.core.widget.CarModelDiaglogs;
import com.galtenia.tapp.core.widget.CarlengthDiaglogs;
import com.galtenia.tapp.core.widget.LicensePlateDiaglog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.ui.driver.authentication.activity.AuthenticationActivity;
import com.galtenia.tapp.ui.driver.authentication.activity.CameraActivity;
import com.galtenia.tapp.ui.driver.authentication.activity.FailureActivity;
import com.galtenia.tapp.ui.driver.authentication.activity.SuccessActivity;
import com.galtenia.tapp.ui.driver.login.AgreementActivity;

/**
 * Implements the three dialog listener interfaces itself, so each dialog is built with this and
 * the chosen value arrives in the matching callback further down.
 */
public class VehicleFragment extends Fragment implements CarModelClickListener, LicensePlateClickListener, CarLengthClickListener {

    @BindView(R.id.tv_yellow)
    TextView tvYellow;
    @BindView(R.id.tv_blue)
    TextView tvBlue;
    @BindView(R.id.tv_Other)
    TextView tvOther;
    @BindView(R.id.tv_Licenseplate)
    TextView tvLicenseplate;
    @BindView(R.id.tv_carmodel)
    TextView tv_carmodel;
    @BindView(R.id.tv_carlength)
    TextView tvCarlength;
    @BindView(R.id.ed_load)
    EditText edLoad;
    @BindView(R.id.tv_Agreement)
    TextView tvAgreement;
    @BindView(R.id.check_common)
    CheckBox checkCommon;
    @BindView(R.id.lin_common_departure)
    LinearLayout commonDeparture;
    @BindView(R.id.im_Drivinglicense)
    ImageView imDrivinglicense;
    @BindView(R.id.im_TransportCertificate)
    ImageView imTransportCertificate;
    @BindView(R.id.tv_Next)
    TextView tvNext;
    @BindView(R.id.lin_carmodel)
    LinearLayout lin_carmodel;
    /**
     * Released in onDestroyView and replaced each time onCreateView binds again.
     */
    Unbinder unbinder;
    /**
     * Inflated once and kept across view recreation, so the same widgets, and any text typed into
     * them, are reused when the fragment's view comes back.
     */
    private View mRootView;
    /**
     * Plate type from the last click on a colour button; the upload reads the persisted platetype
     * key instead of this field.
     */
    private String tppe = "1";

    /**
     * Marks which image the pending camera request is for: "1" for the driving licence view, any
     * other value for the transport certificate view, as tested in onActivityResult.
     */
    private String Phototppe = "";

    /**
     * Holds the pathUrl extra from the latest capture of each image; the transport one is reloaded
     * from the transport key just before upload.
     */
    private String Drivinglicensepath = "";
    private String TransportCertificatepath = "";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; later calls reuse the cached root.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_vehicle, container, false);
        }
        // A cached root can still be attached to an earlier container, and Android will not add a
        // view that already has a parent, so it is detached before being returned.
        ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mRootView);
        }
        // Binding runs on every call, so the @BindView fields always point into mRootView.
        unbinder = ButterKnife.bind(this, mRootView);
        // The agreement line is plain prefix text followed by two clickable spans, each opening
        // AgreementActivity with its own agreement_tag extra.
        tvAgreement.setText("我已阅读并同意");
        SpannableString spannableString = new SpannableString("《示例平台用户注册协议》");
        // The span covers the whole bracketed title, from 0 to its length, so a tap anywhere on it
        // opens the registration agreement.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("agreement_tag", "zhuce");
                intent.setClass(getActivity(), AgreementActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getActivity().getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(spannableString);
        SpannableString spannableString2 = new SpannableString("《示例隐私政策声明》");
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("agreement_tag", "yinsi");
                intent.setClass(getActivity(), AgreementActivity.class);
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getActivity().getResources().getColor(R.color.colorPrimary));
            }
        }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(spannableString2);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan
        // objects.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Restores the plate colour selection. A stored "1" highlights yellow and "2" highlights
        // blue; any other non-empty value, such as "5", is rewritten as "3" and highlights other.
        // With nothing stored, "1" is saved and the buttons keep their layout styling.
        if (SPUtils.get("platetype", "") != null && !SPUtils.get("platetype", "").equals("")) {
            if (SPUtils.get("platetype", "").equals("1") || SPUtils.get("platetype", "").equals("")) {
                SPUtils.put("platetype", "1");
                tvYellow.setBackgroundResource(R.drawable.bg_select);
                tvYellow.setTextColor(getResources().getColor(R.color.theme));
                tvBlue.setBackgroundResource(R.drawable.divider1);
                tvBlue.setTextColor(getResources().getColor(R.color.textcolor2));
                tvOther.setBackgroundResource(R.drawable.divider1);
                tvOther.setTextColor(getResources().getColor(R.color.textcolor2));
            } else {
                if (SPUtils.get("platetype", "").equals("2")) {
                    SPUtils.put("platetype", "2");
                    tvBlue.setBackgroundResource(R.drawable.bg_select);
                    tvBlue.setTextColor(getResources().getColor(R.color.theme));
                    tvYellow.setBackgroundResource(R.drawable.divider1);
                    tvYellow.setTextColor(getResources().getColor(R.color.textcolor2));
                    tvOther.setBackgroundResource(R.drawable.divider1);
                    tvOther.setTextColor(getResources().getColor(R.color.textcolor2));
                } else {
                    SPUtils.put("platetype", "3");
                    tvOther.setBackgroundResource(R.drawable.bg_select);
                    tvOther.setTextColor(getResources().getColor(R.color.theme));
                    tvYellow.setBackgroundResource(R.drawable.divider1);
                    tvYellow.setTextColor(getResources().getColor(R.color.textcolor2));
                    tvBlue.setBackgroundResource(R.drawable.divider1);
                    tvBlue.setTextColor(getResources().getColor(R.color.textcolor2));
                }
            }

        } else {
            // Seeds the default plate type "1" so the key holds a value before any colour button
            // is clicked.
            SPUtils.put("platetype", "1");
        }
        // Each field is filled only from a non-empty stored value; otherwise the layout's default
        // text stays.
        if (SPUtils.get("platenumber", "") != null && !SPUtils.get("platenumber", "").equals("")) {
            tvLicenseplate.setText(SPUtils.get("platenumber", ""));
        }
        if (SPUtils.get("cartype", "") != null && !SPUtils.get("cartype", "").equals("")) {
            tv_carmodel.setText(SPUtils.get("cartype", ""));
        }
        if (SPUtils.get("carlen", "") != null && !SPUtils.get("carlen", "").equals("")) {
            tvCarlength.setText(SPUtils.get("carlen", ""));
        }


        if (SPUtils.get("loads", "") != null && !SPUtils.get("loads", "").equals("")) {
            edLoad.setText(SPUtils.get("loads", ""));
        }
        // An mAuthstatus of "2" or "3" loads both images through Glide from the license and
        // transport keys, which hold the pathUrl values returned by the camera. Glide shows
        // image_zj if a load fails. Any other status decodes the local files saved under
        // licensepath and transportpath.
        if (AuthenticationActivity.mAuthstatus.equals("2") || AuthenticationActivity.mAuthstatus.equals("3")) {
            GlideApp.with(getActivity()).asBitmap().load(SPUtils.get("license", "")).error(R.mipmap.image_zj).into(imDrivinglicense);
            GlideApp.with(getActivity()).asBitmap().load(SPUtils.get("transport", "")).error(R.mipmap.image_zj).into(imTransportCertificate);
        } else {
            if (SPUtils.get("licensepath", "") != null && !SPUtils.get("licensepath", "").equals("")) {
                imDrivinglicense.setImageBitmap(BitmapFactory.decodeFile(SPUtils.get("licensepath", "")));
            } else {
                // With no local photo, image_zj is set as the background and the image content is
                // left as it is.
                imDrivinglicense.setBackground(getActivity().getResources().getDrawable(R.mipmap.image_zj));
            }
            if (SPUtils.get("transportpath", "") != null && !SPUtils.get("transportpath", "").equals("")) {
                imTransportCertificate.setImageBitmap(BitmapFactory.decodeFile(SPUtils.get("transportpath", "")));
            } else {
                imTransportCertificate.setBackground(getActivity().getResources().getDrawable(R.mipmap.image_zj));
            }
        }

        // Limits the load field to at most one digit after the point and no zero followed directly
        // by another digit, then stores the trimmed text under loads.
        edLoad.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //删除“.”后面超过1位后的数据
                if (s.toString().contains(".")) {
                    // Counts the digits after the point. For "12.345" the point is at index 2, so
                    // 6 - 1 - 2 = 3 > 1 and the text is cut to subSequence(0, 4), giving "12.3".
                    if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                        // setText fires this watcher again with the shortened text, and the cursor
                        // is then placed at the end of the new text.
                        edLoad.setText(s);
                        edLoad.setSelection(s.length());
                    }
                }
                //如果"."在起始位置,则起始位置自动补“0”
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edLoad.setText(s);
                    edLoad.setSelection(2);
                }

                // A leading zero may be followed only by a point. "05" is replaced by "0" with the
                // cursor at 1, while "0.5" passes unchanged.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edLoad.setText(s.subSequence(0, 1));
                        edLoad.setSelection(1);
                        // Returns at once because the replacement text has already been set and
                        // will be checked again by the nested call.
                        return;
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including those caused by the checks above, so the
                // loads key follows the field. Empty text is stored unchanged.
                String content = s.toString();
                if (!TextUtils.isEmpty(content)) {
                    content = content.trim();
                }
                SPUtils.put("loads", content);
            }
        });
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings; the cached mRootView is kept so a later onCreateView
        // can bind to it again.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_yellow, R.id.tv_blue, R.id.tv_Other, R.id.tv_carlength, R.id.tv_Licenseplate, R.id.im_Drivinglicense
            , R.id.im_TransportCertificate, R.id.tv_Next, R.id.lin_carmodel})
    public void onClick(View view) {
        // Dispatches the clicks bound by @OnClick. Each plate colour case restyles all three
        // buttons, so only the chosen one has bg_select and theme text.
        switch (view.getId()) {
            case R.id.tv_yellow:
                tppe = "1";
                SPUtils.put("platetype", "1");
                tvYellow.setBackgroundResource(R.drawable.bg_select);
                tvYellow.setTextColor(getResources().getColor(R.color.theme));
                tvBlue.setBackgroundResource(R.drawable.divider1);
                tvBlue.setTextColor(getResources().getColor(R.color.textcolor2));
                tvOther.setBackgroundResource(R.drawable.divider1);
                tvOther.setTextColor(getResources().getColor(R.color.textcolor2));
                break;
            case R.id.tv_blue:
                tppe = "2";
                SPUtils.put("platetype", "2");
                tvBlue.setBackgroundResource(R.drawable.bg_select);
                tvBlue.setTextColor(getResources().getColor(R.color.theme));
                tvYellow.setBackgroundResource(R.drawable.divider1);
                tvYellow.setTextColor(getResources().getColor(R.color.textcolor2));
                tvOther.setBackgroundResource(R.drawable.divider1);
                tvOther.setTextColor(getResources().getColor(R.color.textcolor2));
                break;
            case R.id.tv_Other:
                tppe = "3";
                SPUtils.put("platetype", "3");
                tvOther.setBackgroundResource(R.drawable.bg_select);
                tvOther.setTextColor(getResources().getColor(R.color.theme));
                tvYellow.setBackgroundResource(R.drawable.divider1);
                tvYellow.setTextColor(getResources().getColor(R.color.textcolor2));
                tvBlue.setBackgroundResource(R.drawable.divider1);
                tvBlue.setTextColor(getResources().getColor(R.color.textcolor2));
                break;
            case R.id.tv_Licenseplate:
                new LicensePlateDiaglog(getActivity(), this).show();
                break;
            case R.id.lin_carmodel:
                // The dialog lists the values from NetUtils and reports the pick, with its id, to
                // CarModelClickListener.
                new CarModelDiaglogs(getActivity(), NetUtils.getPublicDataForCarType(), this).show();
                break;
            case R.id.tv_carlength:
                new CarlengthDiaglogs(getActivity(), NetUtils.getPublicDataForCarLen(), this).show();
                break;
            case R.id.im_Drivinglicense:
                // Phototppe is set before the camera starts so onActivityResult knows which view
                // and which keys to fill.
                Phototppe = "1";
                takePhoto(4, "2");
                break;
            case R.id.im_TransportCertificate:
                Phototppe = "2";
                takePhoto(4, "3");
                break;
            case R.id.tv_Next:
                // All validation happens inside driverauthupload, which stops at the first failed
                // check.
                driverauthupload();

                break;

        }
    }

    @Override
    public void LicensePlateClickListener(String text) {
        // Stores the plate number before showing it, so the value survives view recreation and is
        // there for the upload checks.
        SPUtils.put("platenumber", text);
        tvLicenseplate.setText(text);
    }

    @Override
    public void CarLengthClickListener(String text) {
        // Shown and stored at once; the stored carlen value is what the upload checks and sends.
        tvCarlength.setText(text);
        SPUtils.put("carlen", text);
    }

    @Override
    public void CarModelClickListener(String text, String id) {
        // Stores the model name for display and upload, and its id separately as cartypeid, which
        // the upload also sends.
        tv_carmodel.setText(text);
        SPUtils.put("cartype", text);
        SPUtils.put("cartypeid", id);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //返回拍照数据处理
        if (requestCode == 19 && resultCode == CameraActivity.RESULT_CODE) {
            // path is the local image file decoded into the view, while the pathUrl extra is
            // stored under license or transport and is what the upload sends.
            String path = CameraActivity.getResult(data);
            if (!TextUtils.isEmpty(path)) {
                // "1" fills the driving licence view and keys; any other value, including the
                // initial empty string, fills the transport certificate.
                if (Phototppe.equals("1")) {
                    Drivinglicensepath = data.getStringExtra("pathUrl");
                    imDrivinglicense.setImageBitmap(BitmapFactory.decodeFile(path));
                    SPUtils.put("license", Drivinglicensepath);
                    SPUtils.put("licensepath", path);
                } else {
                    TransportCertificatepath = data.getStringExtra("pathUrl");
                    imTransportCertificate.setImageBitmap(BitmapFactory.decodeFile(path));
                    SPUtils.put("transport", TransportCertificatepath);
                    SPUtils.put("transportpath", path);
                }

            }
        }
    }

    /**
     * Starts CameraActivity with request code 19, passing cameratppe and tppe as the cameratype
     * and type extras. Without camera permission it only requests it with code 18 and returns.
     * This class handles no result for code 18, so the image must be tapped again after permission
     * is granted.
     */
    private void takePhoto(int cameratppe, String tppe) {

        int hasCameraPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                    18);
            return;
        }


        Intent intent = new Intent(getActivity(), CameraActivity.class);
        intent.putExtra("cameratype", cameratppe);
        intent.putExtra("type", tppe);
        startActivityForResult(intent, 19);
    }


    /**
     * 注册-司机认证-上传
     */
    public void driverauthupload() {

        // Checks run in a fixed order and stop at the first failure with a centred toast. Keys
        // such as head, authentication, idcard and slicense are read here but never written in
        // this class.
        if (SPUtils.get("head", "").equals("")) {
            ToastUtils.showLongToastCenter(getActivity(), "头像不能为空");
            return;
        }
        String driverName = SPUtils.get("authentication", "");
        if (driverName.equals("")) {
            ToastUtils.showLongToastCenter(getActivity(), "姓名不能为空");
            return;
        }
        if (!PublicToolClass.isLegalName(driverName)) {
            ToastUtils.showLongToastCenter(getActivity(), "请输入正确的姓名");
            return;
        }
        // After isLegalName passes, the name must be 2 to 6 characters: a 7-character name fails
        // here and a 1-character name fails at the next check.
        if (driverName.length() > 6) {
            ToastUtils.showLongToastCenter(getActivity(), "姓名不能超过六个字");
            return;
        }
        if (driverName.length() < 2) {
            ToastUtils.showLongToastCenter(getActivity(), "姓名不能低于两个字");
            return;
        }
        if (SPUtils.get("idcard", "").equals("")) {
            ToastUtils.showLongToastCenter(getActivity(), "身份证号不能为空");
            return;
        }

        if (SPUtils.get("slicense", "").equals("")) {
            ToastUtils.showLongToastCenter(getActivity(), "驾驶证不能为空");
            return;
        }
        if (SPUtils.get("platenumber", "") == null || SPUtils.get("platenumber", "").equals("")) {
            ToastUtils.showLongToastCenter(getActivity(), "车牌号不能为空");
            return;
        }
        if (SPUtils.get("cartype", "") == null || SPUtils.get("cartype", "").equals("")) {
            ToastUtils.showLongToastCenter(getActivity(), "车型名称不能为空");
            return;
        }
        if (SPUtils.get("carlen", "") == null || SPUtils.get("carlen", "").equals("")) {
            ToastUtils.showLongToastCenter(getActivity(), "车长不能为空");
            return;
        }

        // The load is read from the field itself rather than from the loads key.
        if (edLoad.getText().toString().trim().equals("")) {
            ToastUtils.showLongToastCenter(getActivity(), "载重不能为空");
            return;
        }
        // Limits are compared as a float against double literals: "99.9" passes and "100" is
        // rejected. "0.1" passes because 0.1f widened to double is slightly above 0.10, while
        // "0.05" is rejected.
        if (Float.valueOf(edLoad.getText().toString().trim()) > 99.91) {
            ToastUtils.showLongToastCenter(getActivity(), "载重不能大于99.9吨");
            return;
        }
        if (Float.valueOf(edLoad.getText().toString().trim()) < 0.10) {
            ToastUtils.showLongToastCenter(getActivity(), "载重不能小于0.1吨");
            return;
        }

        // In this class the license key is written only by onActivityResult, so a driving licence
        // capture is required. An empty transport key still lets the upload go ahead.
        if (SPUtils.get("license", "") == null || SPUtils.get("license", "").equals("")) {
            ToastUtils.showLongToastCenter(getActivity(), "行驶证不能为空");
            return;
        }

        // The agreement checkbox is the last check before sending.
        if (!checkCommon.isChecked()) {
            ToastUtils.showLongToastCenter(getActivity(), "请先同意服务协议");
            return;
        }
        // An empty transport key sends an empty string rather than whatever the field held before.
        if (SPUtils.get("transport", "") != null && !SPUtils.get("transport", "").equals("")) {
            TransportCertificatepath = SPUtils.get("transport", "");
        } else {
            TransportCertificatepath = "";
        }

        // Sends the stored values in the order the NyManage method takes them; the plate type
        // comes from the platetype key, not from the tppe field.
        NyManage.getInstance(getActivity()).driverauthupload(SPUtils.get("head", ""), SPUtils.get("authentication", ""),
                SPUtils.get("idcard", ""), SPUtils.get("slicense", ""), SPUtils.get("platetype", ""),
                SPUtils.get("platenumber", ""), SPUtils.get("cartype", ""), SPUtils.get("cartypeid", ""),
                SPUtils.get("carlen", ""), edLoad.getText().toString().trim(), SPUtils.get("license", ""),
                TransportCertificatepath, new JsonCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // On success the authentication keys listed here are removed so a later
                        // attempt starts empty, then SuccessActivity opens and the host activity
                        // finishes.
                        SPUtils.remove(getActivity(),"head");
                        SPUtils.remove(getActivity(),"headpath");
                        SPUtils.remove(getActivity(),"authentication");
                        SPUtils.remove(getActivity(),"idcard");
                        SPUtils.remove(getActivity(),"slicense");
                        SPUtils.remove(getActivity(),"slicensepath");


                        SPUtils.remove(getActivity(),"platetype");
                        SPUtils.remove(getActivity(),"platenumber");
                        SPUtils.remove(getActivity(),"cartype");
                        SPUtils.remove(getActivity(),"cartypeid");
                        SPUtils.remove(getActivity(),"carlen");

                        SPUtils.remove(getActivity(),"license");
                        SPUtils.remove(getActivity(),"licensepath");
                        SPUtils.remove(getActivity(),"transport");
                        SPUtils.remove(getActivity(),"transportpath");
                        Intent intent = new Intent(getActivity(), SuccessActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(String t) {
                        // Failure keeps every stored value, so the form still shows the entered
                        // data when it is shown again; FailureActivity opens on top.
                        Intent intent = new Intent(getActivity(), FailureActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void OnNullData(int code, String message) {

                        // A response with no data removes the same keys and opens SuccessActivity,
                        // the same outcome as onSuccess.
                        getActivity().finish();
                        SPUtils.remove(getActivity(),"head");
                        SPUtils.remove(getActivity(),"headpath");
                        SPUtils.remove(getActivity(),"authentication");
                        SPUtils.remove(getActivity(),"idcard");
                        SPUtils.remove(getActivity(),"slicense");
                        SPUtils.remove(getActivity(),"slicensepath");


                        SPUtils.remove(getActivity(),"platetype");
                        SPUtils.remove(getActivity(),"platenumber");
                        SPUtils.remove(getActivity(),"cartype");
                        SPUtils.remove(getActivity(),"cartypeid");
                        SPUtils.remove(getActivity(),"carlen");

                        SPUtils.remove(getActivity(),"license");
                        SPUtils.remove(getActivity(),"licensepath");
                        SPUtils.remove(getActivity(),"transport");
                        SPUtils.remove(getActivity(),"transportpath");
                        Intent intent = new Intent(getActivity(), SuccessActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
    }


}
