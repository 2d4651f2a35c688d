/*
 * Lets the user photograph both sides of an identity card, reads the card fields from each photo
 * with OCR, uploads each photo to cloud storage and then sends the read fields and the uploaded
 * URLs to the presenter for verification. initViews starts the OCR access token and the local
 * camera quality model, then binds the click handlers. initValue asks the presenter for an upload
 * token and for any card data already on the server; these answers arrive later in getToken and
 * getIdCardInfo. Tapping a side opens CameraActivity. onActivityResult then runs recognition and
 * upload on the captured file, and their callbacks fill the fields that commitData sends. When
 * authenSucForView is called, the result is stored and the screen moves on according to type.
 */
package com.galtenia.tapp.refactor.ui.personal_information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.qiniu.android.http.ResponseInfo;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.QnyTokenEntity;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.IdCardInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IAuthentication;
import com.galtenia.tapp.refactor.network.mvp.presenter.personal_information.AuthenticationPresenter;
import com.galtenia.tapp.refactor.util.QnyUploadHelper;
import com.galtenia.tapp.toolutils.GlideApp;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.widget.MyToolBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class IdCardAuthenticationActivity extends BaseMvpActivity<IAuthentication.IPresenter> implements View.OnClickListener, IAuthentication.IView {

    /**
     * One request code serves both camera launches; the contentType extra returned with the result
     * tells the two sides apart.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    private MyToolBar mMytoolbar;
    private TextView mTvUploadIdcardFront;
    private TextView mTvIdcradName;
    private TextView mTvIdcradNumber;
    private LinearLayout mLlIdcardFrontInfo;
    private TextView mTvUploadIdcardBack;
    private TextView mTvIdcradSignOffice;
    private TextView mTvIdcradValidDate;
    private LinearLayout mLlIdcardBackInfo;
    private TextView mTvPsxz;
    private ImageView mIvPsbz;
    private TextView mTvPsbz;
    private ImageView mIvPsbq;
    private ImageView mIvPsmh;
    private ImageView mIvPsbg;
    private Button mBtCommitIdcard;
    private LinearLayout mLlUploadIdcardFront;
    private LinearLayout mLlUploadIdcardBack;
    private ImageView mIvIdcardFront;
    private ImageView mIvIdcardBack;
    /**
     * The fields from here to idnum are filled by the OCR callbacks in recIDCard and sent by
     * commitData. Each stays null until the matching side has been recognized.
     */
    private String address;
    private String sex;
    private String nation;
    private String beginDate;
    private String endDate;
    private String name;
    /**
     * Both paths are remote URLs set only in the upload success callback. commitData refuses to
     * submit while either one is empty.
     */
    private String backPath = "";
    private String frontPath;
    private String issueAuthority;
    private String idnum;
    /**
     * Comes from the launch extra and defaults to 0. It selects what authenSucForView does after a
     * successful verification.
     */
    private int type = 0;
    /**
     * Set by getToken. uploadFile drops an upload while this is still null.
     */
    private QnyTokenEntity qnyToken;
    private QnyUploadHelper qnyUploadHelper;

    /**
     * Builds the launch intent. The caller passes the type that decides what happens after a
     * successful verification.
     */
    public static Intent getIntent(Activity activity, int type) {
        Intent intent = new Intent(activity, IdCardAuthenticationActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Gets the OCR token asynchronously. The success callback only reads the token and the
        // error callback does nothing, so a failure here shows up later as an error toast from
        // recognizeIDCard.
        initAccessToken();
        // 初始化本地质量控制模型,释放代码在onDestory中
        initCameraNative();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mTvUploadIdcardFront = (TextView) findViewById(R.id.tv_upload_idcard_front);
        mTvIdcradName = (TextView) findViewById(R.id.tv_idcrad_name);
        mTvIdcradNumber = (TextView) findViewById(R.id.tv_idcrad_number);
        mLlIdcardFrontInfo = (LinearLayout) findViewById(R.id.ll_idcard_front_info);
        mTvUploadIdcardBack = (TextView) findViewById(R.id.tv_upload_idcard_back);
        mTvIdcradSignOffice = (TextView) findViewById(R.id.tv_idcrad_sign_office);
        mTvIdcradValidDate = (TextView) findViewById(R.id.tv_idcrad_valid_date);
        mLlIdcardBackInfo = (LinearLayout) findViewById(R.id.ll_idcard_back_info);
        mTvPsxz = (TextView) findViewById(R.id.tv_psxz);
        mIvPsbz = (ImageView) findViewById(R.id.iv_psbz);
        mTvPsbz = (TextView) findViewById(R.id.tv_psbz);
        mIvPsbq = (ImageView) findViewById(R.id.iv_psbq);
        mIvPsmh = (ImageView) findViewById(R.id.iv_psmh);
        mIvPsbg = (ImageView) findViewById(R.id.iv_psbg);
        mBtCommitIdcard = (Button) findViewById(R.id.bt_commit_idcard);
        mLlUploadIdcardFront = (LinearLayout) findViewById(R.id.ll_upload_idcard_front);
        mLlUploadIdcardBack = (LinearLayout) findViewById(R.id.ll_upload_idcard_back);
        mIvIdcardFront = (ImageView) findViewById(R.id.iv_idcard_front);
        mIvIdcardBack = (ImageView) findViewById(R.id.iv_idcard_back);


        mLlUploadIdcardBack.setOnClickListener(this);
        mLlUploadIdcardFront.setOnClickListener(this);
        mBtCommitIdcard.setOnClickListener(this);

        qnyUploadHelper = new QnyUploadHelper();
        // If the extra is absent, type keeps its default of 0.
        if(getIntent().hasExtra("type")){
            this.type = getIntent().getIntExtra("type",0);
        }



    }

    @Override
    public void initValue() {
        super.initValue();
        mMytoolbar.setTitleText("实名认证");
        mTvUploadIdcardFront.setText(Html.fromHtml("<strong>点击上传<font color='#00CD79'> 人像面</font></strong>"));
        mTvUploadIdcardBack.setText(Html.fromHtml("<strong>点击上传<font color='#00CD79'> 国徽面</font></strong>"));

        // Both calls are asynchronous. Their results come back through getToken and getIdCardInfo,
        // in either order.
        mPresenter.getQNYToken();
        mPresenter.queryIdCardInfo();

    }

    @Override
    protected IAuthentication.IPresenter createPresenter() {
        return new AuthenticationPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit_idcard:
                commitData();

                break;
            case R.id.ll_upload_idcard_front:

                Intent intent = new Intent(this, CameraActivity.class);
                // Both sides write to the same file in the app's internal files directory. A
                // second capture overwrites the first, which works because onActivityResult starts
                // recognition and upload on each capture as soon as it returns.
                intent.putExtra("outputFilePath", getSaveFile(getApplication()).getAbsolutePath());
                intent.putExtra("nativeEnable",
                        true);
                // nativeEnableManual设置了之后CameraActivity中不再自动初始化和释放模型
                // 请手动使用CameraNativeHelper初始化和释放模型
                intent.putExtra("nativeEnableManual",
                        true);
                // CameraActivity returns contentType with its result, and that value decides which
                // side onActivityResult handles.
                intent.putExtra("contentType",
                        "IDCardFront");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
            case R.id.ll_upload_idcard_back:

                Intent backIntent = new Intent(this, CameraActivity.class);
                backIntent.putExtra("outputFilePath", getSaveFile(getApplication()).getAbsolutePath());
                backIntent.putExtra("nativeEnable",
                        true);
                // nativeEnableManual设置了之后CameraActivity中不再自动初始化和释放模型
                // 请手动使用CameraNativeHelper初始化和释放模型
                backIntent.putExtra("nativeEnableManual",
                        true);
                backIntent.putExtra("contentType",
                        "IDCardBack");
                startActivityForResult(backIntent, REQUEST_CODE_CAMERA);
                break;
        }
    }

    /**
     * 初始化OCR的AccessToken
     */
    private void initAccessToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
            }
        }, getApplicationContext());
    }

    /**
     * 初始化本地质量控制模型,释放代码在onDestory中
     */
    private void initCameraNative() {
        // The model needs the license held by the OCR instance. Init errors are only logged, so
        // capture still opens when the model fails to load.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                (errorCode, e) -> {
                    String msg;
                    switch (errorCode) {
                        case 10:
                            msg = "加载so失败，请确保apk中存在ui部分的so";
                            break;
                        case 11:
                            msg = "授权本地质量控制token获取失败";
                            break;
                        case 12:
                            msg = "本地质量控制";
                            break;
                        default:
                            msg = String.valueOf(errorCode);
                    }
                    Log.e("fail", "本地质量控制初始化错误，错误原因： " + msg);
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a result for another request is ignored.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                String contentType = data.getStringExtra("contentType");
                // The path is rebuilt here rather than read from the result. It matches the
                // outputFilePath given to CameraActivity.
                String filePath = getSaveFile(getApplicationContext()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        // Recognition and upload run independently. One can succeed while the
                        // other fails, and each updates its own fields.
                        recIDCard("front", filePath);

                        uploadFile(filePath, "idcard_front", contentType);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", filePath);
                        uploadFile(filePath, "idcard_back", contentType);
                    }
                }
            }
        }
    }

    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    // The branch follows the side named in the result, not the side requested.
                    if (result.getIdCardSide().equals("front")) {
                        if(mLlIdcardFrontInfo.getVisibility()==View.GONE){
                            mLlIdcardFrontInfo.setVisibility(View.VISIBLE);
                        }
                        name = result.getName().getWords();
                        idnum = result.getIdNumber().getWords();
                        // Gender, ethnicity and address are null-checked here. When one is
                        // missing, it keeps any value from an earlier front capture.
                        if (result.getGender() != null) {
                            sex = result.getGender().getWords();
                        }
                        if (result.getEthnic() != null) {
                            nation = result.getEthnic().getWords();
                        }
                        if (result.getAddress() != null) {
                            address = result.getAddress().getWords();
                        }
                        mTvIdcradName.setText(Html.fromHtml("<font color= '#666666'>姓名：</font>" + name));
                        mTvIdcradNumber.setText(Html.fromHtml("<font color= '#666666'>身份证号码：</font>" + idnum));
                    } else if (result.getIdCardSide().equals("back")) {
                        if(mLlIdcardBackInfo.getVisibility()==View.GONE){
                            mLlIdcardBackInfo.setVisibility(View.VISIBLE);
                        }
                        beginDate = result.getSignDate().getWords();
                        endDate = result.getExpiryDate().getWords();
                        issueAuthority = result.getIssueAuthority().getWords();

                        // The validity line changes only when both dates are non-empty. Otherwise
                        // the earlier text stays.
                        if(!StringUtils.isEmpty(beginDate) && !StringUtils.isEmpty(endDate) ){
                            mTvIdcradValidDate.setText(Html.fromHtml("<font color= '#666666'>有效期限：</font>" + strToDateStr(beginDate)+"——"+strToDateStr(endDate)));
                        }

                        mTvIdcradSignOffice.setText(Html.fromHtml("<font color= '#666666'>签证机关：</font>" + issueAuthority));

                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                ToastUtils.showShortToastCenter(getApplicationContext(), error.getMessage());
            }
        });
    }

    /**
     * Always the same file, so each new capture replaces the previous image.
     */
    private File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * Inserts dots after the year and month. After the first insert the month ends at index 7, not
     * 6. A value shorter than yyyyMMdd, such as the word on a long-term card, is shown as it is.
     */
    private String strToDateStr(String str) {
        if (str.length() < 8) return str;
        StringBuilder mStringBuilder = new StringBuilder(str);
        // Example: 20200315 becomes 2020.0315 after the first insert, then 2020.03.15 after the
        // second.
        mStringBuilder.insert(4, ".");
        mStringBuilder.insert(7, ".");

        return mStringBuilder.toString();
    }

    @Override
    protected void onDestroy() {
        // 释放本地质量控制模型
        CameraNativeHelper.release();
        super.onDestroy();
    }


    @Override
    public void getIdCardInfo(IdCardInfoEntity idCardInfo) {
        if(idCardInfo!=null){
            if(!StringUtils.isEmpty(idCardInfo.getPhoto())){
                GlideApp.with(this).load(idCardInfo.getPhoto()).into(mIvIdcardFront);
            }

            if(!StringUtils.isEmpty(idCardInfo.getBackphoto())){
                GlideApp.with(this).load(idCardInfo.getBackphoto()).into(mIvIdcardBack);
            }

            mTvIdcradName.setText(Html.fromHtml("<font color= '#666666'>姓名：</font>" + idCardInfo.getName()));
            mTvIdcradNumber.setText(Html.fromHtml("<font color= '#666666'>身份证号码：</font>" + idCardInfo.getIdcard()));
            if(!StringUtils.isEmpty(idCardInfo.getIdcardstarttime()) && !StringUtils.isEmpty(idCardInfo.getIdcardendtime())){
                mTvIdcradValidDate.setText(Html.fromHtml("<font color= '#666666'>有效期限：</font>" +  strToDateStr(idCardInfo.getIdcardstarttime())+"——"+strToDateStr(idCardInfo.getIdcardendtime())));
            }
            mTvIdcradSignOffice.setText(Html.fromHtml("<font color= '#666666'>签证机关：</font>" + idCardInfo.getCertificationunit()));


        }
    }

    private void uploadFile(String filePath, String key, String taType) {
        // Without a token the photo is not uploaded or queued. A new token is requested, and the
        // user has to capture that side again once it arrives.
        if (qnyToken == null) {
            ToastUtils.showShortToastCenter(getApplicationContext(), "上传失败！");
            mPresenter.getQNYToken();
            return;
        }
        showLoadingDialog("");
         // The object key is the given prefix plus the current time in milliseconds, for example
         // idcard_front_ followed by the millis, so repeated captures get distinct keys.
         qnyUploadHelper.upload(filePath, qnyToken.getToken(), key + "_" + System.currentTimeMillis(), new QnyUploadHelper.UploadSucCallback() {
            @Override
            public void upSuc(String key) {
                dismissLoadingDialog();

                if( "IDCardFront".equals(taType)){
                    // The public URL is the token's domain, a slash and the returned key.
                    frontPath = qnyToken.getDomain()+"/"+key;
                    // The preview appears only after a successful upload. It is decoded from the
                    // shared local file.
                    mIvIdcardFront.setImageBitmap(BitmapFactory.decodeFile(filePath));
                }else if( "IDCardBack".equals(taType)){
                    backPath = qnyToken.getDomain()+"/"+key;
                    mIvIdcardBack.setImageBitmap(BitmapFactory.decodeFile(filePath));
                }


            }

            @Override
            public void fail(String key, ResponseInfo info) {
                dismissLoadingDialog();
                ToastUtils.showShortToastCenter(getApplicationContext(), "上传失败！");
            }
        });

    }

    private void commitData() {



        // If the domain is null, the concatenation in upSuc writes the text null into the path,
        // and this check rejects such a path.
        if(StringUtils.isEmpty(frontPath) || frontPath.contains("null")){
            showToast("请上传身份证人像面");
            return;
        }
        if(StringUtils.isEmpty(backPath)|| backPath.contains("null") ){
            showToast("请上传身份证国徽面");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("idcard", idnum);
        map.put("photo", frontPath);
        map.put("backphoto", backPath);
        // Adding an empty string sends the text null when that field was never recognized. name,
        // idnum, issueAuthority and the dates are put in without this and stay null.
        map.put("address", address + "");
        map.put("sex", sex + "");
        map.put("nation", nation + "");

        map.put("certificationunit", issueAuthority);

        map.put("idcardstarttime", beginDate);
        map.put("idcardendtime", endDate);
        // A successful verification comes back through authenSucForView.
        mPresenter.authenIdCard(map);
    }

    @Override
    public void authenSucForView() {
        // Stores the verified state and the recognized name for use elsewhere in the app.
        SPUtils.put("isrealname", true);
        SPUtils.put("realname", name);
        //修改本地认证

        if(type==0){
            startActivity(AuthenPassActivity.getIntent(this,"idcard_pass"));
        }else if(type==1){
            showToast("实名认证已通过");
        }
        finish();
    }

    @Override
    public void getToken(QnyTokenEntity qnyToken) {
        // A null token is ignored, so an earlier token, if any, stays in use.
        if(qnyToken!=null){
            this.qnyToken = qnyToken;
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_person_identity_card;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }
}
