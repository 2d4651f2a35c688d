/*
 * Collects vehicle authentication details (plate number, plate type, vehicle type, length, load
 * and up to four photos) and fills the form from a CarInfoEntity passed in the launch intent. Each
 * picker dialog reports back through a listener callback that sets both a field and its TextView.
 * A photo goes from the choose dialog through TakePhoto to takeSuccess, then uploadFile sends it
 * to Qiniu with the token requested in initValue and stores the returned value in a URL field.
 * commitData validates the fields, prefixes photo keys with the token domain and hands the map to
 * the presenter, and authenSucForView then opens the pass screen.
 */
package com.galtenia.tapp.refactor.ui.personal_information;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.clickListener.CarLengthClickListener;
import com.galtenia.tapp.core.clickListener.CarModelClickListener;
import com.galtenia.tapp.core.clickListener.LicensePlateClickListener;
import com.galtenia.tapp.core.utils.NetUtils;
import com.galtenia.tapp.core.widget.CarModelDiaglogs;
import com.galtenia.tapp.core.widget.CarlengthDiaglogs;
import com.galtenia.tapp.core.widget.LicensePlateDiaglog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.lightweight_frame.take_photo.model.TResult;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.QnyTokenEntity;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.CarInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.ICarAuthen;
import com.galtenia.tapp.refactor.network.mvp.presenter.personal_information.CarAuthenPresenter;
import com.galtenia.tapp.refactor.util.QnyUploadHelper;
import com.galtenia.tapp.refactor.util.take_photo.TakePhotoUtil;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the view contract and the three picker callbacks, so the activity passes itself as
 * the listener to each picker dialog.
 */
public class CarAuthenActivity extends BaseMvpActivity<ICarAuthen.IPresenter> implements ICarAuthen.IView, View.OnClickListener, LicensePlateClickListener, CarModelClickListener, CarLengthClickListener {

    /**
     * Extra key shared by getIntent and getData, so both must use the same value.
     */
    private static final String CAR_ENTITY = "car_info";
    /**
     * Each content constant is both the contentType tag for a photo slot and the upload key
     * prefix; for example, "xsz" yields a key like "xsz_1700000000000".
     */
    private static final String CONTENT_XSZ = "xsz"; // 行驶证
    private static final String CONTENT_XSZFB = "xszfb"; // 行驶证副本
    private static final String CONTENT_RCHY = "rchy"; // 入车合影
    private static final String CONTENT_DLYS = "dlys";  // 道路运输许可证

    private MyToolBar mMytoolbar;
    private TextView mTvCphmValue; // 车牌号码
    private TextView mTvCplxValue; // 车牌类型
    private TextView mTvCllxValue; // 车辆类型
    private TextView mTvCcValue;  // 车长
    private EditText mTvZzValue;  // 载重
    private TextView mTvRzzz; // 认证资质
    private TextView mTvXsz; // 行驶证，上传图片后隐藏
    private TextView mTvRchy; // 入车合影，上传图片后隐藏
    private TextView mTvDlys; // 道路运输许可证
    private TextView mTvDlysxkz;
    private ImageView mIvXsz;
    private ImageView mIvRchy;
    private ImageView mIvDlysxkz;
    private FrameLayout mFlXsz;
    private FrameLayout mFlRchy;
    private FrameLayout mFlDlysxkz;
    private Button mBtDrivingCommit;

    private String cphm; // 车牌号码
    private String cplx = ""; // 车牌类型
    /**
     * Plate type code sent as platetype. It starts at "1", so the plate type check in commitData
     * passes and the type dialog preselects the first button before the user picks anything.
     */
    private String cplxType="1";
    private String cllc; // 车辆类型
    private String cc;  // 车长
    private String zz;  // 载重
    /**
     * Id sent as cartype, while cllc holds only the display name that commitData checks for
     * emptiness.
     */
    private String cllcId;
    /**
     * Set by onClick before the choose dialog opens and read later in takeSuccess to route the
     * picked image to the right slot.
     */
    private String contentType;
    private TextView tv_xszfb;
    private FrameLayout mFlXszfb;
    private ImageView mIvXszfb;
    /**
     * These two optional photos start as empty strings, and commitData sends "" for an empty
     * value.
     */
    private String xszfbUrl="";
    private String dlysUrl="";
    /**
     * These stay null until showData or an upload sets them. They then hold either a full URL from
     * the server data or the value returned by the upload helper.
     */
    private String rchyUrl;
    private String xszUrl;

    /**
     * Each picker dialog is created on first use and reused on every later tap.
     */
    private LicensePlateDiaglog licensePlateDiaglog;
    private QnyUploadHelper qnyUploadHelper;

    /**
     * Null until the getToken callback arrives. uploadFile and commitData both refuse to go on and
     * request a new token while it is null.
     */
    private QnyTokenEntity tokenEntity;
    private CarlengthDiaglogs carlengthDiaglogs;
    private CarModelDiaglogs carModelDiaglogs;


    /**
     * Builds the launch intent. getData reads the entity back with getSerializableExtra, and a
     * null carInfo leads to an empty form.
     */
    public static Intent getIntent(Activity activity, CarInfoEntity carInfo) {
        Intent intent = new Intent(activity, CarAuthenActivity.class);
        intent.putExtra(CAR_ENTITY, carInfo);
        return intent;
    }


    /**
     * Returns null when the extra is absent or null, and showData treats that as nothing to
     * prefill.
     */
    private CarInfoEntity getData() {
        if ((getIntent().hasExtra(CAR_ENTITY)) && getIntent().getSerializableExtra(CAR_ENTITY) != null) {
            return (CarInfoEntity) getIntent().getSerializableExtra(CAR_ENTITY);
        }
        return null;
    }

    /**
     * Binds the views and registers this activity as the click listener for the four picker
     * fields, the four photo frames and the commit button, all handled in onClick. The load
     * EditText has no listener; commitData reads its text at submit time.
     */
    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mTvCphmValue = (TextView) findViewById(R.id.tv_cphm_value);
        mTvCplxValue = (TextView) findViewById(R.id.tv_cplx_value);
        mTvCllxValue = (TextView) findViewById(R.id.tv_cllx_value);
        mTvCcValue = (TextView) findViewById(R.id.tv_cc_value);
        mTvZzValue = (EditText) findViewById(R.id.et_zz_value);
        mTvRzzz = (TextView) findViewById(R.id.tv_rzzz);
        mTvXsz = (TextView) findViewById(R.id.tv_xsz);
        mTvRchy = (TextView) findViewById(R.id.tv_rchy);
        mTvDlys = (TextView) findViewById(R.id.tv_dlys);
        mTvDlysxkz = (TextView) findViewById(R.id.tv_dlysxkz);
        tv_xszfb=(TextView) findViewById(R.id.tv_xszfb);
        mIvXszfb=(ImageView)findViewById(R.id.iv_xszfb);
        mFlXszfb=(FrameLayout) findViewById(R.id.fl_xszfb);
        mIvXsz = (ImageView) findViewById(R.id.iv_xsz);
        mFlXsz = (FrameLayout) findViewById(R.id.fl_xsz);
        mIvRchy = (ImageView) findViewById(R.id.iv_rchy);
        mFlRchy = (FrameLayout) findViewById(R.id.fl_rchy);
        mIvDlysxkz = (ImageView) findViewById(R.id.iv_dlysxkz);
        mFlDlysxkz = (FrameLayout) findViewById(R.id.fl_dlysxkz);
        mBtDrivingCommit = (Button) findViewById(R.id.bt_driving_commit);

        mTvCphmValue.setOnClickListener(this);
        mTvCplxValue.setOnClickListener(this);
        mTvCllxValue.setOnClickListener(this);
        mTvCcValue.setOnClickListener(this);
        mFlXsz.setOnClickListener(this);
        mFlRchy.setOnClickListener(this);
        mFlDlysxkz.setOnClickListener(this);
        mFlXszfb.setOnClickListener(this);
        mBtDrivingCommit.setOnClickListener(this);

    }

    @Override
    public void initValue() {
        super.initValue();
        mMytoolbar.setTitleText("车辆认证");
        qnyUploadHelper = new QnyUploadHelper();
        // The token request is asynchronous, so an upload or submit made before getToken delivers
        // the token is refused with a toast.
        mPresenter.getQNYToken();
        // Runs after view binding in initViews because showData writes into those views.
        showData(getData());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cphm_value: // 车牌号码
                // The dialog is built once with the plate text shown at that moment, and later
                // taps reuse the same instance.
                if (licensePlateDiaglog == null)
                    licensePlateDiaglog = new LicensePlateDiaglog(this, this, 0, mTvCphmValue.getText().toString().trim());
                licensePlateDiaglog.show();
                break;
            case R.id.tv_cplx_value: //车牌类型
                showcplxDialog();
                break;
            case R.id.tv_cllx_value: // 车辆类型
                if (carModelDiaglogs == null)
                    carModelDiaglogs = new CarModelDiaglogs(this, NetUtils.getPublicDataForCarType(), this);
                carModelDiaglogs.show();
                break;
            case R.id.tv_cc_value: // 车长
                if (carlengthDiaglogs == null)
                    carlengthDiaglogs = new CarlengthDiaglogs(this, NetUtils.getPublicDataForCarLen(), this);
                carlengthDiaglogs.show();
                break;
            case R.id.fl_xsz: // 行驶证
                // contentType must be set before the picker opens, because takeSuccess reads it
                // once the image comes back.
                contentType = CONTENT_XSZ;
                choosePicDialog();
                break;
            case R.id.fl_rchy: // 入车合影
                contentType = CONTENT_RCHY;
                choosePicDialog();
                break;
            case R.id.fl_dlysxkz: // 道路运输许可证
                contentType = CONTENT_DLYS;
                choosePicDialog();
                break;
            case R.id.fl_xszfb:
                contentType = CONTENT_XSZFB;
                choosePicDialog();
                break;
            case R.id.bt_driving_commit: // 提交
                commitData();
                break;
        }
    }

    /**
     * 提交资料
     */
    private void commitData() {
        // Checks run in order, and the first one that fails shows a toast and returns. Only the
        // driving licence photo is required; the other three photos may be empty.
        zz = mTvZzValue.getText().toString().trim();
        if (StringUtils.isEmpty(cphm)) {
            ToastUtils.showShortToastCenter(getApplicationContext(), "请填写车牌号码");
            return;
        }
        if (StringUtils.isEmpty(cplxType)) {
            ToastUtils.showShortToastCenter(getApplicationContext(), "请选择车牌类型");
            return;
        }
        if (StringUtils.isEmpty(cllc)) {
            ToastUtils.showShortToastCenter(getApplicationContext(), "请选择车辆类型");
            return;
        }
        if (StringUtils.isEmpty(cc)) {
            ToastUtils.showShortToastCenter(getApplicationContext(), "请选择车长");
            return;
        }
        if (StringUtils.isEmpty(zz)) {
            ToastUtils.showShortToastCenter(getApplicationContext(), "请填写载重");
            return;
        }

        // The driving licence value must be non-empty and must not contain the text "null".
        if (StringUtils.isEmpty(xszUrl) || xszUrl.contains("null")) {
            ToastUtils.showShortToastCenter(getApplicationContext(), "请上传行驶证");
            return;
        }

        // The token's domain is needed to build the photo URLs, so a missing token triggers a new
        // request and the user is asked to retry.
        if (tokenEntity == null) {
            mPresenter.getQNYToken();
            ToastUtils.showShortToastCenter(getApplicationContext(), "提交失败，请稍后重试");
            return;
        }
        Map map = new HashMap<>();
        // tjid is read from SPUtils under key "TjId" and defaults to "".
        map.put("tjid", SPUtils.get("TjId", ""));
        map.put("carnum", cphm);
        map.put("platetype", cplxType);
        map.put("cartype", cllcId);
        map.put("lengths", cc);
        map.put("weights", zz);
        // Each photo value follows one rule. An empty value is sent as "". A value that already
        // contains the domain, such as a prefilled server URL, is sent as is. Any other value
        // becomes domain + "/" + value, so domain "d" and key "xsz_123" give "d/xsz_123".
        map.put("licensephoto", TextUtils.isEmpty(xszUrl) ? "" : xszUrl.contains(tokenEntity.getDomain()) ? xszUrl : tokenEntity.getDomain() + "/" + xszUrl);
        map.put("carphoto", TextUtils.isEmpty(rchyUrl) ? "" : rchyUrl.contains(tokenEntity.getDomain()) ? rchyUrl : tokenEntity.getDomain() + "/" + rchyUrl);
        map.put("transportphoto", TextUtils.isEmpty(dlysUrl) ? "" : dlysUrl.contains(tokenEntity.getDomain()) ? dlysUrl : tokenEntity.getDomain() + "/" + dlysUrl);
        // Same rule as above, with the empty test written as a negation.
        map.put("licensephoto2", !TextUtils.isEmpty(xszfbUrl) ? xszfbUrl.contains(tokenEntity.getDomain()) ? xszfbUrl : tokenEntity.getDomain() + "/" + xszfbUrl : "");
        // Logs the whole request map as JSON under the tag "tj".
        Log.i("tj","---"+new Gson().toJson(map));
        // The presenter answers with authenSucForView on success.
        mPresenter.authenCar(map);
    }

    /**
     * 展示数据，当后台返回时，将后台数据填充至各个栏目
     */
    private void showData(CarInfoEntity carInfoEntity) {
        // A null entity leaves every field at its initial value.
        if (carInfoEntity == null) {
            return;
        }
        cphm = carInfoEntity.getCarnum();
        mTvCphmValue.setText(cphm);

        cplx = carInfoEntity.getPlateTypeString();
        mTvCplxValue.setText(cplx);
        // The numeric plate type is turned into a string so that it matches the codes in the plate
        // type dialog's switch.
        cplxType = String.valueOf(carInfoEntity.getPlatetype());

        cllc = carInfoEntity.getCartypename();
        mTvCllxValue.setText(cllc);
        // Keeps the server's vehicle type id so that a prefilled form submits cartype without
        // reopening the picker.
        cllcId = carInfoEntity.getCartype();

        cc = carInfoEntity.getLengths();
        mTvCcValue.setText(cc);

        zz = carInfoEntity.getWeights();
        mTvZzValue.setText(zz);

        // Each photo replaces its field and hides its placeholder only when the server value is
        // non-empty. Otherwise the field keeps its initial value ("" or null).
        if (!StringUtils.isEmpty(carInfoEntity.getLicensephoto())) {
            xszUrl = carInfoEntity.getLicensephoto();
            mTvXsz.setVisibility(View.GONE);
            GlideApp.with(this).load(xszUrl).into(mIvXsz);
        }

        if (!StringUtils.isEmpty(carInfoEntity.getCarphoto())) {
            rchyUrl = carInfoEntity.getCarphoto();
            mTvRchy.setVisibility(View.GONE);
            GlideApp.with(this).load(rchyUrl).into(mIvRchy);
        }

        if (!StringUtils.isEmpty(carInfoEntity.getTransportphoto())) {
            dlysUrl = carInfoEntity.getTransportphoto();
            // For the transport permit slot, mTvDlysxkz is the label hidden here, the same one
            // that the upload path hides.
            mTvDlysxkz.setVisibility(View.GONE);
            GlideApp.with(this).load(dlysUrl).into(mIvDlysxkz);
        }

        if (!StringUtils.isEmpty(carInfoEntity.getLicensephoto2())) {
            xszfbUrl = carInfoEntity.getLicensephoto2();
            tv_xszfb.setVisibility(View.GONE);
            GlideApp.with(this).load(xszfbUrl).into(mIvXszfb);
        }
    }

    /**
     * 弹出选择拍照或选择图片的弹框
     */
    MyDialog dialog;

    /**
     * Builds a new dialog on each call and stores it in the dialog field so that the option
     * lambdas can close it. Back and outside touches are disabled, so only the three options
     * dismiss it.
     */
    private void choosePicDialog() {
        (dialog = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg)
                .setAnimalStyle(R.style.dialogstyle)
                .setResLayouId(R.layout.dialog_choose_pic)
                .setOnclikListenr(vi -> {

                    // The option views are looked up in the layout view handed to the builder
                    // callback.
                    TextView tv_camera = vi.findViewById(R.id.tv_camera);
                    TextView tv_album = vi.findViewById(R.id.tv_album);
                    TextView tv_cancel = vi.findViewById(R.id.tv_cancel);

                    tv_camera.setOnClickListener(view -> {
                        // Closes the dialog before starting the camera, and the album option does
                        // the same.
                        dialog.closeDialog();
                        chooseCamera();
                    });

                    tv_album.setOnClickListener(view -> {
                        dialog.closeDialog();
                        chooseAlbum();
                    });

                    tv_cancel.setOnClickListener(view -> {
                        dialog.closeDialog();
                    });

                }).build())
                .setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.showDialog();
    }

    // 从相册选取图片
    private void chooseAlbum() {
        // The picked image comes back through takeSuccess.
        TakePhotoUtil.onPickFromGallery(getTakePhoto());
    }

    // 从相机拍摄
    private void chooseCamera() {
        // The captured image also comes back through takeSuccess.
        TakePhotoUtil.onPickFromCapture(getTakePhoto(), null);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Routes the image's original path to uploadFile, using the current contentType as both
        // the key prefix and the slot tag. If contentType matches none of the four constants,
        // nothing is uploaded.
        super.takeSuccess(result);

        if (CONTENT_XSZ.equals(contentType)) {
            uploadFile(result.getImage().getOriginalPath(), CONTENT_XSZ, CONTENT_XSZ);
        } else if (CONTENT_RCHY.equals(contentType)) {
            uploadFile(result.getImage().getOriginalPath(), CONTENT_RCHY, CONTENT_RCHY);
        } else if (CONTENT_DLYS.equals(contentType)) {
            uploadFile(result.getImage().getOriginalPath(), CONTENT_DLYS, CONTENT_DLYS);
        }else if (CONTENT_XSZFB.equals(contentType)){
            uploadFile(result.getImage().getOriginalPath(), CONTENT_XSZFB, CONTENT_XSZFB);
        }
    }

    /**
     * 向七牛服务器上传图片
     *
     * @param fileName    上传的文件名
     * @param pre         前缀
     * @param contentType 文件类型，判断当前上传的回调，好根据图片类型做后续操作
     */
    private void uploadFile(String fileName, String pre, String contentType) {
        // Without a token the upload is refused, a token is requested again and the user has to
        // pick the image again.
        if (tokenEntity == null) {
            mPresenter.getQNYToken();
            ToastUtils.showShortToastCenter(getApplicationContext(), "上传失败");
            return;
        }
        showLoadingDialog("上传图像中");
        // The key is the prefix plus the current milliseconds, for example "rchy_1700000000000".
        // The callback receives the url that is later stored in the slot's field.
        qnyUploadHelper.upload(fileName, tokenEntity.getToken(), pre + "_" + System.currentTimeMillis(), new QnyUploadHelper.UploadSucCallback() {
            @Override
            public void upSuc(String url) {
                dismissLoadingDialog();
                // This contentType is the method parameter captured at call time, not the field,
                // so tapping another slot while an upload is in flight does not change where this
                // result lands.
                if (CONTENT_XSZ.equals(contentType)) {
                    mTvXsz.setVisibility(View.GONE);
                    // The preview is loaded from the local file path, while the field stores the
                    // value returned by the upload.
                    GlideApp.with(CarAuthenActivity.this).load(fileName).into(mIvXsz);
                    xszUrl = url;
                } else if (CONTENT_RCHY.equals(contentType)) {
                    mTvRchy.setVisibility(View.GONE);
                    GlideApp.with(CarAuthenActivity.this).load(fileName).into(mIvRchy);
                    rchyUrl = url;
                } else if (CONTENT_DLYS.equals(contentType)) {
                    mTvDlysxkz.setVisibility(View.GONE);
                    GlideApp.with(CarAuthenActivity.this).load(fileName).into(mIvDlysxkz);
                    dlysUrl = url;
                }else if (CONTENT_XSZFB.equals(contentType)){
                    tv_xszfb.setVisibility(View.GONE);
                    GlideApp.with(CarAuthenActivity.this).load(fileName).into(mIvXszfb);
                    xszfbUrl=url;
                }
            }

            @Override
            public void fail(String key, ResponseInfo info) {
                // On failure the slot's field and preview stay unchanged.
                dismissLoadingDialog();
                ToastUtils.showShortToastCenter(getApplicationContext(), "上传失败");
            }
        });
    }


    /**
     * 选择车牌类型的Dialog
     */
    MyDialog cplxDialog;
    /**
     * The groups are looked up, but the selection is applied by the click listeners on the
     * individual buttons.
     */
    private RadioGroup rg1;
    private RadioGroup rg2;
    private RadioGroup rg3;
    private RadioGroup rg4;
    private RadioButton rb_1;
    private RadioButton rb_2;
    private RadioButton rb_3;
    private RadioButton rb_4;
    private RadioButton rb_5;
    private RadioButton rb_6;
    private RadioButton rb_7;
    private RadioButton rb_8;
    private RadioButton rb_9;
    private RadioButton rb_10;

    /**
     * Builds a new dialog on each call and stores it in cplxDialog so that BtnSelected can close
     * it after a choice.
     */
    private void showcplxDialog() {

        cplxDialog = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg)
                .setAnimalStyle(R.style.dialogstyle)
                .setResLayouId(R.layout.dialog_cplx)
                .setOnclikListenr(viewvi -> {
                    rg1 = (RadioGroup) viewvi.findViewById(R.id.radio1);
                    rg2 = (RadioGroup) viewvi.findViewById(R.id.radio2);
                    rg3 = (RadioGroup) viewvi.findViewById(R.id.radio3);
                    rg4 = (RadioGroup) viewvi.findViewById(R.id.radio4);

                    rb_1 = (RadioButton) viewvi.findViewById(R.id.rb_1);
                    rb_2 = (RadioButton) viewvi.findViewById(R.id.rb_2);
                    rb_3 = (RadioButton) viewvi.findViewById(R.id.rb_3);
                    rb_4 = (RadioButton) viewvi.findViewById(R.id.rb_4);
                    rb_5 = (RadioButton) viewvi.findViewById(R.id.rb_5);
                    rb_6 = (RadioButton) viewvi.findViewById(R.id.rb_6);
                    rb_7 = (RadioButton) viewvi.findViewById(R.id.rb_7);
                    rb_8 = (RadioButton) viewvi.findViewById(R.id.rb_8);
                    rb_9 = (RadioButton) viewvi.findViewById(R.id.rb_9);
                    rb_10 = (RadioButton) viewvi.findViewById(R.id.rb_10);

                    // Each listener gets its button's position, 1 to 10. BtnSelected maps
                    // positions 1 to 5 to the same codes, 6 to 9 to codes 91 to 94, and 10 to code
                    // 9.
                    BtnSelected l1 = new BtnSelected("1");
                    BtnSelected l2 = new BtnSelected("2");
                    BtnSelected l3 = new BtnSelected("3");
                    BtnSelected l4 = new BtnSelected("4");
                    BtnSelected l5 = new BtnSelected("5");
                    BtnSelected l6 = new BtnSelected("6");
                    BtnSelected l7 = new BtnSelected("7");
                    BtnSelected l8 = new BtnSelected("8");
                    BtnSelected l9 = new BtnSelected("9");
                    BtnSelected l10 = new BtnSelected("10");

                    rb_1.setOnClickListener(l1);
                    rb_2.setOnClickListener(l2);
                    rb_3.setOnClickListener(l3);
                    rb_4.setOnClickListener(l4);
                    rb_5.setOnClickListener(l5);
                    rb_6.setOnClickListener(l6);
                    rb_7.setOnClickListener(l7);
                    rb_8.setOnClickListener(l8);
                    rb_9.setOnClickListener(l9);
                    rb_10.setOnClickListener(l10);

                    // Reverses that mapping to preselect the button for the current code. For
                    // example, code "92" checks rb_7, and an unknown code leaves no button
                    // checked.
                    switch (cplxType) {
                        case "1":
                            rb_1.setChecked(true);
                            break;
                        case "2":
                            rb_2.setChecked(true);
                            break;
                        case "3":
                            rb_3.setChecked(true);
                            break;
                        case "4":
                            rb_4.setChecked(true);
                            break;
                        case "5":
                            rb_5.setChecked(true);
                            break;
                        case "91":
                            rb_6.setChecked(true);
                            break;
                        case "92":
                            rb_7.setChecked(true);
                            break;
                        case "93":
                            rb_8.setChecked(true);
                            break;
                        case "94":
                            rb_9.setChecked(true);
                            break;
                        case "9":
                            rb_10.setChecked(true);
                            break;
                        default:
                            break;
                    }

                }).build()
                .showDialog();
    }

    /**
     * 选择车牌号码时的回参
     */
    @Override
    public void LicensePlateClickListener(String licensePlate) {
        // Stores the plate chosen in LicensePlateDiaglog, and commitData requires it to be
        // non-empty.
        cphm = licensePlate;
        mTvCphmValue.setText(licensePlate);
    }

    @Override
    public void CarModelClickListener(String carModelName, String carModelId) {
        // Stores both values: the id is submitted as cartype, and the name is displayed and
        // checked in commitData.
        cllcId = carModelId;
        cllc = carModelName;
        mTvCllxValue.setText(cllc);
    }

    @Override
    public void CarLengthClickListener(String carLength) {
        // Stores the chosen length, which is submitted as lengths.
        cc = carLength;
        mTvCcValue.setText(cc);
    }

    // 车牌类型选项的点击，按按钮编号设置车牌颜色与类型代码
    public class BtnSelected implements View.OnClickListener {
        /**
         * The button's position number, which is not always the plate type code it produces.
         */
        private String btnId;

        public BtnSelected(String btnId) {
            this.btnId = btnId;
        }

        @Override
        public void onClick(View view) {
            // Sets the colour text and code for the position; for example, position "6" sets code
            // "91". An unknown position keeps the previous values but still refreshes the text and
            // closes the dialog.
            switch (btnId) {
                case "1":
                    cplx = "蓝色";
                    cplxType="1";
                    break;
                case "2":
                    cplx = "黄色";
                    cplxType="2";
                    break;
                case "3":
                    cplx = "黑色";
                    cplxType="3";
                    break;
                case "4":
                    cplx = "白色";
                    cplxType="4";
                    break;
                case "5":
                    cplx = "绿色";
                    cplxType="5";
                    break;
                case "6":
                    cplx = "农黄色";
                    cplxType="91";
                    break;
                case "7":
                    cplx = "农绿色";
                    cplxType="92";
                    break;
                case "8":
                    cplx = "黄绿色";
                    cplxType="93";
                    break;
                case "9":
                    cplx = "渐变绿";
                    cplxType="94";
                    break;
                case "10":
                    cplx = "其他";
                    cplxType="9";
                    break;
            }
            mTvCplxValue.setText(cplx);
            cplxDialog.closeDialog();
        }
    }

    @Override
    public void authenSucForView() {
        ToastUtils.showShortToastCenter(getApplicationContext(), "信息已提交成功，请等待客服进行审核");
        startActivity(AuthenPassActivity.getIntent(this,"car"));
        finish();
    }

    @Override
    public void getToken(QnyTokenEntity entity) {
        tokenEntity = entity;
    }

    @Override
    protected ICarAuthen.IPresenter createPresenter() {
        // The presenter gets this activity as its view, which is where authenSucForView and
        // getToken calls arrive.
        return new CarAuthenPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_car_certification;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }
}
