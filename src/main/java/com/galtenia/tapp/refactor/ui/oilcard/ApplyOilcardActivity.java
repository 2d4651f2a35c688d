/*
 * Runs a form for applying for a card, or for editing an earlier application, and sends it through
 * the presenter. The form takes the applicant's name, phone, plate, four document photos and a
 * pickup method: an offline spot or mail. The intent supplies a card id, a status and a memo,
 * which decide which presenter init call runs and whether a failure note is shown. Loaded details
 * come back through changeInitSuc. Photos come from the camera or from the system picker, and a
 * picked image is uploaded, with its URL returned through getImgUrl. Submitting (optype "2")
 * validates the form and asks for confirmation, while back saves a draft (optype "1"), and the
 * applySuc and applyFail callbacks close the screen.
 */
package com.galtenia.tapp.refactor.ui.oilcard;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.clickListener.LicensePlateClickListener;
import com.galtenia.tapp.core.widget.LicensePlateDiaglog;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.oilcard.CardDetailInfo;
import com.galtenia.tapp.refactor.network.mvp.contract.oilcard.IApplyOilcard;
import com.galtenia.tapp.refactor.network.mvp.presenter.oilcard.ApplyOilcardPresenter;
import com.galtenia.tapp.refactor.ui.oilcard.adapter.ListAdapter;
import com.galtenia.tapp.refactor.util.PopupWindowUtil;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.RegexpUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.ui.driver.authentication.activity.CameraActivity;
import com.galtenia.tapp.ui.driver.login.AgreementActivity;
import com.galtenia.tapp.ui.driver.utils.DpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请指挥卡
 */
public class ApplyOilcardActivity extends BaseMvpActivity<IApplyOilcard.IPresenter> implements IApplyOilcard.IView, LicensePlateClickListener {

    @BindView(R.id.et_apply_name)
    EditText etApplyName;

    @BindView(R.id.et_apply_phone)
    EditText etApplyPhone;

    @BindView(R.id.et_apply_license)
    EditText etApplyLicense;

    /**
     * Each of the four ImageViews is both the tap target that opens the photo chooser and the
     * place where its 120x85 dp thumbnail is drawn.
     */
    @BindView(R.id.bt_apply_idcard_front)
    ImageView btApplyIdcardFront;

    @BindView(R.id.bt_apply_idcard_back)
    ImageView btApplyIdcardBack;

    @BindView(R.id.bt_apply_driving_license_front)
    ImageView btApplyDrivingLicenseFront;

    @BindView(R.id.bt_apply_driving_license_back)
    ImageView btApplyDrivingLicenseBack;

    @BindView(R.id.rb_apply_card_payment_offline)
    RadioButton rbApplyCardPaymentOffline;

    @BindView(R.id.rb_apply_card_payment_mail)
    RadioButton rbApplyCardPaymentMail;

    /**
     * Its listener in initView keeps commanderCardType and the visible pickup section in step with
     * the checked button.
     */
    @BindView(R.id.rg_apply_card_payment)
    RadioGroup rgApplyCardPayment;

    @BindView(R.id.tv_apply_card_station)
    TextView tvApplyCardStation;

    /**
     * Shown only for offline pickup, and hidden when mail is chosen.
     */
    @BindView(R.id.ll_apply_card_offline)
    LinearLayout llApplyCardOffline;

    /**
     * Shown only for mail pickup, and hidden when offline is chosen.
     */
    @BindView(R.id.cons_apply_card_mail)
    ConstraintLayout consApplyCardMail;

    @BindView(R.id.et_apply_card_station)
    EditText etApplyCardStation;

    @BindView(R.id.et_apply_card_receiver)
    EditText etApplyCardReceiver;

    @BindView(R.id.et_apply_card_contact)
    EditText etApplyCardContact;

    @BindView(R.id.et_apply_card_receiver_address)
    EditText etApplyCardReceiverAddress;

    @BindView(R.id.et_apply_card_receiver_address_detail)
    EditText etApplyCardReceiverAddressDetail;

    @BindView(R.id.bt_apply_commit)
    Button btApplyCommit;

    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Visible only when the intent status is 4 or 6, and it shows the OILCARD_MEMO extra.
     */
    @BindView(R.id.tv_apply_fail)
    TextView tvApplyFail;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    //加油卡详情
    private CardDetailInfo cardDetailInfo;

    /**
     * Filled from the OILCARD_ID extra in initView. When it is empty or null a new application is
     * started, and otherwise the existing card is loaded; the value is always sent as "cardid".
     */
    private String cardID = "";    //CardID 申请信息变更时必传	String	卡ID
    /**
     * These are the intent extra keys a caller uses to pass the card id, the status and the memo
     * shown beside a failed status.
     */
    public static String OILCARD_ID = "oilcard_id";
    public static String OILCARD_STATUS = "status";
    public static String OILCARD_MEMO = "memo";


    /**
     * Set from the loaded detail in changeInitSuc. While it stays empty, tapping the agreement
     * link only shows a toast.
     */
    private String agreementUrl = "";

    /**
     * Each of the four photo fields holds the server URL from changeInitSuc, the "pathUrl" extra
     * from the camera, or the URL from getImgUrl. An empty value blocks submission.
     */
    private String idCardFront = "";  //0	String	身份证正面（必传）
    private String idCardBack = "";   //0	String	身份证反面（必传）
    private String licenseFront = ""; //0	String	行驶证正面（必传）
    private String licenseBack = "";  //0	String	行驶证反面（必传）


    @Override
    protected IApplyOilcard.IPresenter createPresenter() {
        // The presenter is given this activity as its view, so its results come back through
        // applySuc, applyFail, changeInitSuc and getImgUrl.
        return new ApplyOilcardPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_oilcard_apply;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    //领卡方式类型	Int  不可用:    0，邮寄：2	，线下自提   1
    private int TYPE_OFFLINE = 1;
    private int TYPE_MAIL = 2;
    /**
     * Offline is the default; it changes only through the radio listener or a loaded detail with
     * type 2.
     */
    private int commanderCardType = TYPE_OFFLINE; //***领卡方式类型	1

    /**
     * Set by the address picker or from the loaded detail, and sent as receiveCityid; the picker
     * stores null as "".
     */
    private String cityId = "";    //收件人城市ID		String	收件人城市ID
    /**
     * Read from the intent once in initView. The back arrow and the back key use it, and value 2
     * closes the screen without saving.
     */
    private int status = 0;   // 申请状态，4、6 时显示失败原因，2 时不可编辑

    /**
     * This field is set before each commitData call, so applySuc and applyFail can tell whether
     * the last request was a draft save or a submission.
     */
    private String optype = "2"; //2	提交操作类型，1=保存状态，2=提交审核

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oilcard_apply);
        // Binding must happen before initView, because initView and every click handler use the
        // bound views.
        ButterKnife.bind(this);
        // The toolbar back arrow behaves exactly like the hardware back key in onKeyDown.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 2) {
                    finish();
                } else {
                    // A non-read-only screen saves a draft on leaving. commitData finishes at once
                    // if every field is empty, and otherwise the presenter callbacks close the
                    // screen.
                    optype = "1";
                    commitData(optype);
                }
            }
        });

        initView();

    }

    /**
     * Reads the intent, starts loading data, sets up the failure note and the clickable agreement
     * text, and wires the pickup-method radio group.
     */
    private void initView() {
            status = getIntent().getIntExtra(OILCARD_STATUS, 0);
        cardID = getIntent().getStringExtra(OILCARD_ID);

        // With a card id, the existing application is loaded for editing; without one, a fresh
        // application is initialised.
        if (!TextUtils.isEmpty(cardID)) {
            mPresenter.cardapplychangeinit(cardID);
        } else {
            mPresenter.cardApplyInit();
        }
        if (status == 6 || status == 4) {
            tvApplyFail.setVisibility(View.VISIBLE);
            tvApplyFail.setText(getIntent().getStringExtra(OILCARD_MEMO));
        } else {
            tvApplyFail.setVisibility(View.GONE);
        }
        String string = getResources().getString(R.string.apply_agreement);
        // The link covers six characters ending nine before the end of the text. For a
        // 30-character string, startIndex is 15 and endIndex is 21.
        int startIndex = string.length() - 15;
        int endIndex = string.length() - 9;
        SpannableString style = setStyle(string, getResources().getColor(R.color.c_29addf), true, startIndex, endIndex);
        tvAgreement.setText(style);
        // Without LinkMovementMethod, the ClickableSpan would draw but never receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Registered after setStyle has built the span, which still works because the span reads
        // the callBack field only when it is tapped.
        setOnClickCallBack(new ClickCallBack() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.isEmpty(agreementUrl)) {
                    Intent i = new Intent(ApplyOilcardActivity.this, AgreementActivity.class);
                    // The tag and URL extras are what AgreementActivity is given to show this
                    // agreement page.
                    i.putExtra("agreement_tag", "agreement_clzl");
                    i.putExtra("agreement_url", agreementUrl);
                    startActivity(i);

                } else {
                    showToast("链接不存在！");
                }
            }
        });

        rgApplyCardPayment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_apply_card_payment_offline:
                        commanderCardType = TYPE_OFFLINE;
                        consApplyCardMail.setVisibility(View.GONE);
                        llApplyCardOffline.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_apply_card_payment_mail:
                        commanderCardType = TYPE_MAIL;
                        llApplyCardOffline.setVisibility(View.GONE);
                        consApplyCardMail.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

    }

    /**
     * Makes the form read-only when the loaded detail has status 2. Every input and photo button
     * is disabled, and the agreement box is forced checked. INVISIBLE keeps the commit button's
     * space in the layout.
     */
    private void dataNotEdit() {
        etApplyName.setEnabled(false);
        etApplyPhone.setEnabled(false);
        etApplyLicense.setEnabled(false);
        btApplyIdcardFront.setEnabled(false);
        btApplyIdcardBack.setEnabled(false);
        btApplyDrivingLicenseFront.setEnabled(false);
        btApplyDrivingLicenseBack.setEnabled(false);
        rbApplyCardPaymentMail.setEnabled(false);
        rbApplyCardPaymentOffline.setEnabled(false);
        etApplyCardStation.setEnabled(false);
        etApplyCardReceiver.setEnabled(false);
        etApplyCardContact.setEnabled(false);
        etApplyCardReceiverAddress.setEnabled(false);
        etApplyCardReceiverAddressDetail.setEnabled(false);
        btApplyCommit.setVisibility(View.INVISIBLE);
        cbAgreement.setChecked(true);
        cbAgreement.setEnabled(false);
    }

    // 设置部分字体颜色的监听,添加监听 也设置颜色，点中时没有背 景
    private SpannableString setStyle(String allString, final int color, boolean isLine, int startIndex, int endIndex) {
        SpannableString spannableString = null;
        if (!TextUtils.isEmpty(allString)) {
            spannableString = new SpannableString(allString);
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The callback is looked up at tap time, so a null callBack makes the tap do
                    // nothing.
                    if (callBack != null) {
                        callBack.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);      //设置文件颜色
                    ds.setUnderlineText(isLine);
                }
            };
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range out of the span.
            spannableString.setSpan(clickableSpan1, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    @OnClick({
            R.id.bt_apply_idcard_front, R.id.bt_apply_idcard_back, R.id.bt_apply_commit, R.id.et_apply_license,
            R.id.et_apply_card_station, R.id.bt_apply_driving_license_front, R.id.bt_apply_driving_license_back,
            R.id.et_apply_card_receiver_address
    })
    public void onClick(View view) {
        // Each photo button records its slot code in photoType (1 and 2 for the ID card, 21 and 22
        // for the driving license) before opening the chooser. onActivityResult later reads that
        // code to pick the slot.
        switch (view.getId()) {
            case R.id.bt_apply_idcard_front:     //身份证正面照
                photoType = 1;
                showChoosePicDialog(photoType);
                break;
            case R.id.bt_apply_idcard_back:      //身份证反面照
                photoType = 2;
                showChoosePicDialog(photoType);
                break;
            case R.id.et_apply_license:     //车牌
                //点击车牌
                LicensePlateDiaglog licensePlateDiaglog = new LicensePlateDiaglog(this, this, 0, etApplyLicense.getText().toString().trim());
                licensePlateDiaglog.show();

                break;
            case R.id.bt_apply_driving_license_front:   //行驶证正面照
                photoType = 21;
                showChoosePicDialog(photoType);
                break;
            case R.id.bt_apply_driving_license_back:    //行驶证反面照
                photoType = 22;
                showChoosePicDialog(photoType);
                break;
            case R.id.et_apply_card_station:      //领卡网点
                // Opens a picker whose rows come from the loaded detail's spot list.
                showWebsiteDialog();
                break;
            case R.id.et_apply_card_receiver_address:      //收件人地址
                showAddressPickerPop();
                break;

            case R.id.bt_apply_commit:      //提交
                optype="2";
                commitData(optype);
                break;
        }
    }

    /**
     * Kept in a field so the list's item listener can close the dialog it belongs to.
     */
    private MyDialog myDialog;

    private void showWebsiteDialog() {
        myDialog = new DialogControl.DialogBuidler<>(this).setThemeResid(R.style.myDialg).setAnimalStyle(R.style.dialogstyle)
                .setResLayouId(R.layout.dialog_list).setOnclikListenr(new MyDialog.OnClickDialogListener() {

                    @Override
                    public void setOnViewClickDialog(View view) {
                        // The dialog's layout must contain a ListView with the id lv.
                        ListView listView = (ListView) view.findViewById(R.id.lv);
                        ListAdapter adapter = new ListAdapter(cardDetailInfo, ApplyOilcardActivity.this);
                        listView.setAdapter(adapter);
                        //item点击事件
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                                myDialog.closeDialog();
                                // The tapped position indexes getSpotInfoList directly, so the
                                // adapter rows must follow that list's order. The shown text uses
                                // the spot's toString, while spotId keeps the id sent as "spotid".
                                CardDetailInfo.SpotInfoListBean spotInfoListBean = cardDetailInfo.getSpotInfoList().get(position);
                                etApplyCardStation.setText(spotInfoListBean.toString());
                                spotId = spotInfoListBean.getSpotid();
                            }
                        });
                    }

                }).build();
        myDialog.showDialog();
    }

    /**
     * If the camera permission is missing, it only requests it (request code 18) and returns, so
     * this tap does not open the camera. The cameratype and type extras tell CameraActivity what
     * to capture.
     */
    private void takePhoto(int type, String typeName) {
        //先检测Camera权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 18);
            return;
        }
        Intent intent = new Intent(this, CameraActivity.class);

        intent.putExtra("cameratype", type);
        intent.putExtra("type", typeName);
        startActivityForResult(intent, CAMERA_STORAGE);
    }


    /**
     * photoType changes on every photo tap, while uploadPhotoType holds the slot chosen when a
     * gallery upload started.
     */
    private int photoType;      //上传的照片类型
    private int uploadPhotoType;    // 相册上传时的照片类型
    /**
     * These request codes tell the camera result (19) apart from the gallery result (21) in
     * onActivityResult.
     */
    private final static int CAMERA_STORAGE = 19;   // 相机
    private static int CHOOSE_PHOTO = 21;  // 图册

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_STORAGE) {  //照相
            // Only CameraActivity.RESULT_CODE is handled; anything else, including
            // RESULT_OK, leaves the photo fields unchanged.
            if (resultCode == CameraActivity.RESULT_CODE) {
                // Decodes the captured file and scales it to a 120x85 dp thumbnail for the button.
                // The stored value is the "pathUrl" extra, not this local path.
                String path = CameraActivity.getResult(data);
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, DpUtil.dip2px(120), DpUtil.dip2px(85));
                if (!TextUtils.isEmpty(path)) {
                    // For a camera photo, the slot is chosen by the current photoType, and no
                    // presenter upload is started here.
                    switch (photoType) {
                        case 1:  // 身份证正面照
                            idCardFront = data.getStringExtra("pathUrl");
                            btApplyIdcardFront.setImageBitmap(thumb);
                            break;
                        case 2:   //身份证反面照
                            idCardBack = data.getStringExtra("pathUrl");
                            btApplyIdcardBack.setImageBitmap(thumb);
                            break;
                        case 21:  // 行驶证正面照
                            licenseFront = data.getStringExtra("pathUrl");
                            btApplyDrivingLicenseFront.setImageBitmap(thumb);
                            break;
                        case 22:  // 行驶证反面照
                            licenseBack = data.getStringExtra("pathUrl");
                            btApplyDrivingLicenseBack.setImageBitmap(thumb);
                            break;
                    }
                }
            }
        } else if (requestCode == CHOOSE_PHOTO) {     //相册
            // Resolves the picked URI to a file path, draws its thumbnail, and then uploads that
            // path.
            if (resultCode == RESULT_OK) {
                String imagePath = null;
                Uri uri = data.getData();
                if (DocumentsContract.isDocumentUri(this, uri)) {
                    //如果是document类型的Uri,则通过document id处理
                    String docId = DocumentsContract.getDocumentId(uri);
                    if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        // A media document id such as "image:123" gives "123", so the query
                        // selects the row with _id=123.
                        String id = docId.split(":")[1];    //解析数字格式的id
                        String selection = MediaStore.Images.Media._ID + "=" + id;
                        imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        // Download document ids are either plain digits, a "raw:" file path, or a
                        // "type:number" media id.
                        if (docId.startsWith("raw:")) {
                            // A raw id such as "raw:/sdcard/a.jpg" gives the path "/sdcard/a.jpg"
                            // after its four-character prefix is removed.
                            imagePath = docId.substring(4);
                        } else if (TextUtils.isDigitsOnly(docId)) {
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                    Long.valueOf(docId));
                            imagePath = getImagePath(contentUri, null);
                        } else if (docId.contains(":")) {
                            String selection = MediaStore.Images.Media._ID + "=" + docId.split(":")[1];
                            imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                        }
                    }
                } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                    //如果不是document类型的Uri，则使用普通方式处理
                    imagePath = getImagePath(uri, null);
                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                    // A file URI already carries the path.
                    imagePath = uri.getPath();
                }
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, DpUtil.dip2px(120), DpUtil.dip2px(85));
                // The thumbnail goes to the slot in the current photoType, as set by the last
                // photo button tapped.
                switch (photoType) {
                    case 1:
                        btApplyIdcardFront.setImageBitmap(thumb);
                        break;
                    case 2:
                        btApplyIdcardBack.setImageBitmap(thumb);
                        break;
                    case 21:
                        btApplyDrivingLicenseFront.setImageBitmap(thumb);
                        break;
                    case 22:
                        btApplyDrivingLicenseBack.setImageBitmap(thumb);
                        break;
                }
                // The slot is recorded before the upload, because photoType can change while the
                // upload is in progress.
                uploadPhotoType = photoType;
                mPresenter.uploadImg(imagePath);
            }
        }
    }


    /**
     * Zero means no spot has been chosen, and then "spotid" is left out of the request.
     */
    private int spotId;   // 申请领卡网点ID

    /**
     * For optype "2", the fields are checked in order, and the first failure shows a toast and
     * stops. For "1" (a draft), nothing is validated, but an entirely empty form just finishes.
     * Both paths build the same map, and a submission goes through the confirm dialog first.
     */
    private void commitData(String optype) {

        String name = etApplyName.getText().toString().trim();
        String phone = etApplyPhone.getText().toString().trim();
        String license = etApplyLicense.getText().toString().trim();
        String applyStation = etApplyCardStation.getText().toString().trim();    //领卡网点
        String receiver = etApplyCardReceiver.getText().toString().trim();    //收件人
        String receiverPhone = etApplyCardContact.getText().toString().trim();    //收件人手机号
        String receiverAddress = etApplyCardReceiverAddress.getText().toString().trim();    //收件人地址

        String receiverAddressDetail = etApplyCardReceiverAddressDetail.getText().toString().trim();    //收件人详细地址

        if (TextUtils.equals(optype, "2")) {
            if (name == null || TextUtils.isEmpty(name)) {
                showToast("姓名不能为空");
                return;
            } else if (name.length() < 2) {
                showToast("姓名不能低于两个字");
                return;
            }
            if (phone == null || TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
                return;
            } else if (!RegexpUtil.matchPhone(phone)) {
                showToast("输入正确的手机号码");
                return;
            }
            if (license == null || TextUtils.isEmpty(license)) {
                showToast("车牌号不能为空");
                return;
            }

            if (idCardFront == null || TextUtils.isEmpty(idCardFront)) {
                showToast("身份证正面不能为空");
                return;
            }
            if (idCardBack == null || TextUtils.isEmpty(idCardBack)) {
                showToast("身份证反面不能为空");
                return;
            }
            if (licenseFront == null || TextUtils.isEmpty(licenseFront)) {
                showToast("行驶证正面不能为空");
                return;
            }
            if (licenseBack == null || TextUtils.isEmpty(licenseBack)) {
                showToast("行驶证反面不能为空");
                return;
            }

            // Only the fields of the chosen pickup method are required. Offline needs a spot, and
            // mail needs the receiver's name, phone, address and detail.
            if (commanderCardType == TYPE_OFFLINE) {
                if (applyStation == null || TextUtils.isEmpty(applyStation)) {
                    showToast("领卡网点不能为空");
                    return;
                }
            } else if (commanderCardType == TYPE_MAIL) {
                if (receiver == null || TextUtils.isEmpty(receiver)) {
                    showToast("收件人的姓名不能为空");
                    return;
                }
                if (receiverPhone == null || TextUtils.isEmpty(receiverPhone)) {
                    showToast("收件人的手机号码不能为空");
                    return;
                } else if (!RegexpUtil.matchPhone(receiverPhone)) {
                    showToast("输入正确的收件人的手机号码");
                    return;
                }

                if (receiverAddress == null || TextUtils.isEmpty(receiverAddress)) {
                    showToast("收件人的地址不能为空");
                    return;
                }
                if (receiverAddressDetail == null || TextUtils.isEmpty(receiverAddressDetail)) {
                    showToast("收件人的详细地址不能为空");
                    return;
                }
            }
            if (!cbAgreement.isChecked()) {  // The agreement is not checked
                showToast("请先同意租赁协议");
                return;
            }
        }else {
            // A draft with every text field and photo slot empty is not sent, and the screen
            // simply closes.
            if (TextUtils.isEmpty(name) &&
                    TextUtils.isEmpty(phone) &&
                    TextUtils.isEmpty(license) &&
                    TextUtils.isEmpty(licenseFront)&&
                    TextUtils.isEmpty(licenseBack)&&
                    TextUtils.isEmpty(idCardFront) &&
                    TextUtils.isEmpty(idCardBack) &&
                    TextUtils.isEmpty(applyStation) &&
                    TextUtils.isEmpty(receiver) &&
                    TextUtils.isEmpty(receiverPhone) &&
                    TextUtils.isEmpty(receiverAddress)
                    && TextUtils.isEmpty(receiverAddressDetail)
            ) {
                finish();
                return;
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("cardid", cardID); //申请信息变更时必传 String	卡ID
        // The intent status is sent as text, for example 4 becomes "4".
        params.put("status", ""+status); // Int	状态
        params.put("optype", optype); //操作类型，1=保存状态，2=提交审核
        // This reads cardDetailInfo, which is only assigned in changeInitSuc; before that
        // callback delivers a value, an empty tjid is sent.
        params.put("tjid", cardDetailInfo == null ? "" : cardDetailInfo.getTjid() + "");  //推荐人ID，联合申请
        params.put("name", name);   //姓名
        params.put("mobile", phone); //手机号
        params.put("carnum", license);  //车牌号
        params.put("carLisenceFront", licenseFront);  //行驶证正面
        params.put("carLisenceBack", licenseBack); //行驶证反面
        params.put("idCardFront", idCardFront); //身份证正面
        params.put("idCardBack", idCardBack); //身份证反面
        params.put("gotCardType", "" + commanderCardType); //领卡方式类型
        // The key is added only when a spot id is known, from the spot dialog or from a loaded
        // offline detail.
        if (spotId != 0) {
            params.put("spotid", spotId + ""); //申请领卡网点ID
        }
        // The mail fields are sent whatever the pickup method is. The address is represented by
        // cityId plus the detail text, and the picker's display text is not sent.
        params.put("receiveName", receiver);  //收件人姓名
        params.put("receiveMobile", receiverPhone);  //收件人手机号
        params.put("receiveCityid", "" + cityId);  //收件人城市ID
        params.put("receiveAddress", receiverAddressDetail);   //收件人详细地址

        // Submission waits for the user to confirm in the dialog, while a draft save is sent at
        // once.
        if (TextUtils.equals(optype, "2")) {
            setAffirmDialog(params);
        } else {
            mPresenter.applyCard(params);
        }
    }


    @Override
    public void applySuc(CardDetailInfo cardDetailInfo) {
        showToast("操作成功！");
        if (TextUtils.isEmpty(cardID)&& TextUtils.equals(optype,"1")) {
            setResult(RESULT_OK);
        }
        if (TextUtils.equals(optype,"2")) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void applyFail(String msg) {
        if (TextUtils.equals(optype,"1")){
            finish();
        }
        showToast(msg);
    }


    @Override
    public void changeInitSuc(CardDetailInfo cardDetailInfo) {
        if (cardDetailInfo != null) {
            this.cardDetailInfo = cardDetailInfo;
            agreementUrl = cardDetailInfo.getAggrementUrl();
            etApplyName.setText(StringUtils.isEmetyString(cardDetailInfo.getName()));
            etApplyPhone.setText(StringUtils.isEmetyString(cardDetailInfo.getMobile()));
            etApplyLicense.setText(StringUtils.isEmetyString(cardDetailInfo.getCarnum()));

            if (!StringUtils.isEmpty(cardDetailInfo.getCarLisenceFront())) {
                licenseFront = cardDetailInfo.getCarLisenceFront();
                // Glide loads a 0.2-scale thumbnail first, sizes the image to 120x85 dp, and falls
                // back to the slot's placeholder drawable on error.
                GlideApp.with(this).asBitmap().load(cardDetailInfo.getCarLisenceFront()).thumbnail(0.2f).error(R.drawable.image_xszzm).
                        override(DpUtil.dip2px(120), DpUtil.dip2px(85)).into(btApplyDrivingLicenseFront);
            }
            if (!StringUtils.isEmpty(cardDetailInfo.getCarLisenceBack())) {
                licenseBack = cardDetailInfo.getCarLisenceBack();
                GlideApp.with(this).asBitmap().load(cardDetailInfo.getCarLisenceBack())
                        .thumbnail(0.2f).error(R.drawable.image_xszfy)
                        .override(DpUtil.dip2px(120), DpUtil.dip2px(85)).into(btApplyDrivingLicenseBack);
            }
            if (!StringUtils.isEmpty(cardDetailInfo.getIdCardFront())) {
                idCardFront = cardDetailInfo.getIdCardFront();
                GlideApp.with(this).asBitmap().load(cardDetailInfo.getIdCardFront())
                        .thumbnail(0.2f).error(R.drawable.image_sfzzm)
                        .override(DpUtil.dip2px(120), DpUtil.dip2px(85)).into(btApplyIdcardFront);
            }
            if (!StringUtils.isEmpty(cardDetailInfo.getIdCardBack())) {
                idCardBack = cardDetailInfo.getIdCardBack();
                GlideApp.with(this).asBitmap().load(cardDetailInfo.getIdCardBack())
                        .thumbnail(0.2f).error(R.drawable.image_sfzfy)
                        .override(DpUtil.dip2px(120), DpUtil.dip2px(85)).into(btApplyIdcardBack);
            }


            // Only types 1 and 2 are applied. Any other value leaves the default offline selection
            // and its section as they are.
            if (cardDetailInfo.getGotCardType() == 1) {
                rbApplyCardPaymentOffline.setChecked(true);
                rbApplyCardPaymentMail.setChecked(false);
                commanderCardType = TYPE_OFFLINE;
                consApplyCardMail.setVisibility(View.GONE);
                llApplyCardOffline.setVisibility(View.VISIBLE);
                etApplyCardStation.setText(StringUtils.isEmetyString(cardDetailInfo.getSpotName()+""));
                spotId = cardDetailInfo.getSpotid();
            } else if (cardDetailInfo.getGotCardType() == 2) {
                commanderCardType = TYPE_MAIL;
                rbApplyCardPaymentOffline.setChecked(false);
                rbApplyCardPaymentMail.setChecked(true);
                llApplyCardOffline.setVisibility(View.GONE);
                consApplyCardMail.setVisibility(View.VISIBLE);

                etApplyCardReceiver.setText(StringUtils.isEmetyString(cardDetailInfo.getReceiveName()));
                etApplyCardContact.setText(StringUtils.isEmetyString(cardDetailInfo.getReceiveMobile()));
                cityId = StringUtils.isEmetyString(cardDetailInfo.getReceiveCityid());
                etApplyCardReceiverAddress.setText(StringUtils.isEmetyString(cardDetailInfo.getCityFullName()));
                etApplyCardReceiverAddressDetail.setText(StringUtils.isEmetyString(cardDetailInfo.getReceiveAddress()));
            }

            // This check uses the status in the loaded detail, not the intent status that the back
            // handlers read.
            if (cardDetailInfo.getStatus() == 2) {
                dataNotEdit();
            }


        }
    }


    /**
     * Read by the agreement span when it is tapped. A later setOnClickCallBack replaces the
     * handler for the span already built.
     */
    ClickCallBack callBack;

    public interface ClickCallBack {
        void onClick(View view);
    }

    public void setOnClickCallBack(ClickCallBack callBack) {
        this.callBack = callBack;
    }


    // 上传图片结果
    @Override
    public void getImgUrl(String url) {
        // An empty URL is ignored, so the slot keeps whatever it held before, which may be a value
        // loaded by changeInitSuc.
        if (!TextUtils.isEmpty(url)) {
            // The slot is chosen by the photo type recorded when the upload started, so a
            // picker opened in between does not change it.
            switch (uploadPhotoType) {
                case 1:
                    idCardFront = url;  ///身份证正面照
                    break;
                case 2:
                    idCardBack = url; ///身份证反面照
                    break;
                case 21:
                    licenseFront = url;   //行驶证正面照
                    break;
                case 22:
                    licenseBack = url; ///行驶证反面照
                    break;
            }
        }

    }

    @Override
    public void LicensePlateClickListener(String keyValue) {
        etApplyLicense.setText(keyValue);
    }

    private void showAddressPickerPop() {
        // 显示popuWindow
        PopupWindowUtil.showAddressPicker(this,new PopupWindowUtil.OnPopupWindowSureListener() {
            @Override
            public void onSureClick(String address, String cityId) {
                etApplyCardReceiverAddress.setText(address);
                ApplyOilcardActivity.this.cityId = cityId == null ? "" : cityId;
            }
        });
    }


    MyDialog picDialog;

    /**
     * The type is captured for the camera branch, while the album branch relies on the photoType
     * set by onClick before this dialog opened.
     */
    private void showChoosePicDialog(final int type) {
        picDialog = new DialogControl.DialogBuidler<>(this).setThemeResid(R.style.myDialg).setAnimalStyle(R.style.dialogstyle)
                .setResLayouId(R.layout.dialog_choose_pic).setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View view) {
                        TextView camera = (TextView) view.findViewById(R.id.tv_camera);
                        TextView album = (TextView) view.findViewById(R.id.tv_album);

                        //拍照
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                picDialog.closeDialog();
                                switch (type) {
                                    case 1:  // 身份证正面照
                                        // Every slot passes cameratype 4, and the slots differ
                                        // only by the type name: l_front or l_back for the ID card
                                        // and c_front or c_back for the driving license.
                                        takePhoto(4, "l_front");
                                        break;
                                    case 2:   //身份证反面照
                                        takePhoto(4, "l_back");
                                        break;
                                    case 21:
                                        takePhoto(4, "c_front");
                                        break;
                                    case 22:
                                        takePhoto(4, "c_back");
                                        break;
                                }

                            }
                        });

                        //选择照片
                        album.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                picDialog.closeDialog();
                                openAlbum();
                            }
                        });
                    }

                }).build();
        picDialog.showDialog();
    }

    /**
     * If the storage permission is missing, it only requests it (also code 18) and does not open
     * the picker on this tap. Otherwise it opens a GET_CONTENT chooser limited to images.
     */
    private void openAlbum() {
        //打开相册
        if (ContextCompat.checkSelfPermission(ApplyOilcardActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(ApplyOilcardActivity.this, new String[]
                    {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 18);
        } else {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            startActivityForResult(intent, CHOOSE_PHOTO);  //打开相册
        }
    }

    //通过 content类型的Uri获取真实路径
    private String getImagePath(Uri externalContentUri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(externalContentUri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    MyDialog affirmDoalog;

    private void setAffirmDialog(final Map<String, String> params) {
        // The dialog layout must provide tv_password_error, tv_cancle and tv_comfirm, and their
        // texts are replaced here.
        affirmDoalog = new DialogControl.DialogBuidler<>(this).setThemeResid(R.style.myDialg).setResLayouId(R.layout.activity_recharge_password_dialog_error)
                .setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View view) {
                        TextView clase = (TextView) view.findViewById(R.id.tv_password_error);    //标题
                        clase.setText("资料提交后不可修改，确认提交？");

                        TextView reset = (TextView) view.findViewById(R.id.tv_cancle);     //取消
                        reset.setText("取消");
                        reset.setTextColor(getResources().getColor(R.color.gray99));

                        TextView schange = (TextView) view.findViewById(R.id.tv_comfirm);     //确认
                        schange.setText("确认");
                        schange.setTextColor(getResources().getColor(R.color.colorPrimary));

                        //取消
                        reset.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling only closes the dialog and sends nothing, so the form
                                // stays editable.
                                affirmDoalog.closeDialog();
                            }
                        });
                        //确认
                        schange.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                affirmDoalog.closeDialog();
                                // The map built in commitData is sent unchanged once the user
                                // confirms.
                                mPresenter.applyCard(params);
                            }
                        });

                    }

                }).build();
    affirmDoalog.showDialog();
}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key acts on its down event exactly like the toolbar arrow. For this key
        // super.onKeyDown is not called, so the screen closes through finish here or through the
        // save path in commitData and the presenter callbacks.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (status == 2) {
                finish();
            } else {
                optype = "1";
                commitData(optype);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
