/*
 * Shows one insurance policy record, passed as the Parcelable extra "bean". The status badge and
 * section visibility depend on status 1 or 2, and blank insured name, gender and birthday fall
 * back to placeholder text. InsuredDetailActivity_ViewBinding routes clicks to onViewClicked. Two
 * of them open customer service, one asks the presenter for an H5 address that comes back through
 * insuranceH5Url2View, and one downloads the policy PDF. Download callbacks are turned into
 * messages on MyHandler, which holds the activity weakly, closes the loading dialog, and then
 * opens the file or shows the error.
 */
package com.galtenia.tapp.refactor.ui.insurance;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuredListBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.UrlBean;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.IInsuredDetail;
import com.galtenia.tapp.refactor.network.mvp.presenter.insuance.InsuredDetailPresenter;
import com.galtenia.tapp.refactor.util.DownloadFileUtil;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;
import com.galtenia.tapp.refactor.util.webview.WebViewActivity;
import com.galtenia.tapp.refactor.widget.ReboundScrollView;
import com.galtenia.tapp.widget.MyToolBar;

import java.io.File;
import java.lang.ref.WeakReference;

public class InsuredDetailActivity extends BaseMvpActivity<IInsuredDetail.IPresenter> implements IInsuredDetail.IView {

    /**
     * These view fields are assigned by InsuredDetailActivity_ViewBinding, so they must stay
     * non-private and keep the names and types it writes.
     */
    MyToolBar toolbar;
    TextView tvStatus;
    TextView tvInsuranceName;
    TextView tvInsuranceNum;
    TextView tvInsurancePeople;
    TextView tvInsurancePeopleSex;
    TextView tvInsuranceOwner;
    TextView tvInsuranceOwnerSex;
    TextView tvInsuranceOwnerBirth;
    TextView tvInsuranceTimes;
    TextView tvInsuranceContent;
    TextView tvOrderDate;
    TextView tvOrderNum;
    TextView tvInsurancePrice;
    TextView tvPayTime;
    ReboundScrollView rbs;
    TextView tvLp;
    TextView tvTb;
    TextView mTvDownload;
    LinearLayout llOverdue;
    TextView tvInsuredLp;
    LinearLayout llInsured;
    /**
     * Read once in initView and used again by the click handlers for the product id and the policy
     * file address.
     */
    private InsuredListBean.DataBean bean;

    /**
     * Created in initViews before any download can start, so the download callbacks always find a
     * handler.
     */
    private MyHandler handler = null;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_insured_detail;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The handler is built on the UI thread, so handleMessage runs on the main thread and can
        // touch views and dialogs.
        handler = new MyHandler(this);
        initView();
    }

    private void initView() {
        toolbar.setTitleText(getResources().getString(R.string.insureddetail));

        // There is no null check, so every launch must put a "bean" extra or getStatus below
        // throws NullPointerException.
        bean = getIntent().getParcelableExtra("bean");
        int status = bean.getStatus();
        // Status 1 and status 2 each reveal their own section and restyle the badge. Any other
        // value leaves both sections and the badge as the layout defines them.
        if (status == 1) {//已承保
            llInsured.setVisibility(View.VISIBLE);

            tvStatus.setBackgroundColor(getResources().getColor(R.color.c_e9fff6));
            tvStatus.setTextColor(getResources().getColor(R.color.c_3dd599));
            tvStatus.setText("已承保");
        }
        if (bean.getStatus() == 2) {//已过期
            llOverdue.setVisibility(View.VISIBLE);

            tvStatus.setBackgroundColor(getResources().getColor(R.color.c_cccccc));
            tvStatus.setTextColor(getResources().getColor(R.color.white));
            tvStatus.setText("已过期");
        }

        // The download button appears only when the policy address is non-empty; TextUtils.isEmpty
        // treats null and "" alike.
        mTvDownload.setVisibility(TextUtils.isEmpty(bean.getPolicyUrl()) ? View.GONE : View.VISIBLE);
        tvInsuranceName.setText(bean.getProductName());
        tvInsuranceNum.setText(bean.getPolicyNo());
        tvInsurancePeople.setText(bean.getAppName());
        tvInsurancePeopleSex.setText(bean.getInsurantGender());
        // A blank insured name shows the whole-vehicle placeholder, and blank gender or birthday
        // below show the unknown placeholder.
        if (TextUtils.isEmpty(bean.getInsurantName())) {
            tvInsuranceOwner.setText("全车人员");
        } else {
            tvInsuranceOwner.setText(bean.getInsurantName());
        }

        if (TextUtils.isEmpty(bean.getInsurantGender())) {
            tvInsuranceOwnerSex.setText("未知");
        } else {
            tvInsuranceOwnerSex.setText(bean.getInsurantGender());
        }


        if (TextUtils.isEmpty(bean.getInsurantBirthday())) {
            tvInsuranceOwnerBirth.setText("未知");
        } else {
            tvInsuranceOwnerBirth.setText(bean.getInsurantBirthday());
        }

        // Effective and expiry values are shown as one range string joined by " 至 ".
        tvInsuranceTimes.setText(bean.getEffectedAt() + " 至 " + bean.getExpiredAt());

        ((TextView) findViewById(R.id.tv_card_number)).setText(bean.getPlateNo());

        // Adding "" turns the value into a String, so the CharSequence overload of setText is
        // used. A bare int would be taken as a string resource id.
        tvInsuranceContent.setText(bean.getAmount() + "");
        tvOrderDate.setText(bean.getCreatetime());
        tvOrderNum.setText(bean.getPolicyNo());
        tvInsurancePrice.setText(bean.getPrice() + "");
        tvPayTime.setText(bean.getInsureTime());

    }

    /**
     * Click target for the four views wired in the binding. tv_lp and tv_insured_lp both open
     * CustomerServiceActivity.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_lp:
                Intent intent = new Intent(this, CustomerServiceActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_tb:
                // The request is asynchronous; the address comes back through insuranceH5Url2View.
                mPresenter.getInsuranceH5Url(bean.getProductid());
                break;
            case R.id.tv_download:
                downFile(bean.getPolicyUrl());
                break;
            case R.id.tv_insured_lp:
                Intent intentLA = new Intent(this, CustomerServiceActivity.class);
                startActivity(intentLA);
                break;
        }
    }

    @Override
    protected IInsuredDetail.IPresenter createPresenter() {
        return new InsuredDetailPresenter(this);
    }


    @Override
    public void insuranceH5Url2View(UrlBean bean) {
        WebViewActivity.loadUrl(this, bean);
    }

    /**
     * The loading dialog shown here is closed only by MyHandler on a success or failure message.
     * The file goes to the external storage root and is named with the current time in
     * milliseconds before the fixed suffix, so repeated downloads do not overwrite each other.
     */
    private void downFile(String url) {
        showLoadingDialog("文件下载中...");
        DownloadFileUtil.get().download(url,
                Environment.getExternalStorageDirectory().getAbsolutePath(),
                (System.currentTimeMillis() + "电子保单1.pdf"),
                new DownloadFileUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // Message codes: 1 carries the downloaded File, 2 the progress value, 3
                        // the exception.
                        handler.sendMessage(handler.obtainMessage(1, file));
                    }

                    @Override
                    public void onDownloading(int progress) {
                        //目前没有用到
                        handler.sendMessage(handler.obtainMessage(2, progress));
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        handler.sendMessage(handler.obtainMessage(3, e));
                    }
                });
    }

    /**
     * 打开PDF
     */
    private void openPDF(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //兼容Android7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the viewer read the
            // content URI. From Android N on, passing a file URI to another app throws, so a
            // FileProvider URI is built; its authority must match the app's declared provider.
            intent.setFlags(1);
            intent.setDataAndType(FileProvider.getUriForFile(this, "com.galtenia.tapp.fileprovider", file), "application/pdf");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/pdf");
            // The pre-N branch passes a plain file URI and starts the viewer in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no installed app can show a PDF, startActivity throws ActivityNotFoundException, and
        // a toast is shown instead.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.show("未找到可打开PDF的应用");
        }
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a destroyed activity alive.
     * When the activity is gone, a message is ignored.
     */
    private static class MyHandler extends Handler {

        private WeakReference<InsuredDetailActivity> mWeakReference;

        MyHandler(InsuredDetailActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InsuredDetailActivity activity = mWeakReference.get();
            switch (msg.what) {
                case 1:
                    if (activity != null) {
                        activity.dismissLoadingDialog();
                        activity.openPDF((File) msg.obj);
                    }
                    break;
                case 3:
                    if (activity != null) {
                        activity.dismissLoadingDialog();
                        ToastHelper.show(((Exception) msg.obj).getMessage());
                    }
                    break;
            }
        }
    }
}
