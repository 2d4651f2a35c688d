/*
 * Shows an app-update prompt whose message, version, download URL and ignore-button visibility
 * come from setters. onCreate inflates and binds the layout and copies those fields in once, so
 * the setters must run before the dialog is first shown. Confirm passes the URL and version to
 * VersionUpdateConfig to start the download, then closes. Cancel only closes. Ignore calls the
 * registered listener.
 */
package com.galtenia.tapp.toolutils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.versionupdate.entity.VersionUpdateConfig;

public class UpdateDialog extends Dialog {

    private Context mContext;
    @BindView(R.id.tv_update_cancel)
    TextView updateCancel;
    @BindView(R.id.tv_update_sure)
    TextView updateCommit;
    @BindView(R.id.tv_msg)
    TextView messageTv;
    @BindView(R.id.tv_version)
    TextView versionTv;
    @BindView(R.id.tv_ignore)
    TextView tvIgnore;
    private String msgInfo;
    private String downloadUrl;
    private String version;
    /**
     * With no listener set, tapping ignore does nothing and the dialog stays open.
     */
    IgnoreListener ignoreListener;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    /**
     * Read only in initView to choose between VISIBLE and GONE for the ignore button.
     */
    boolean isShow;

    public UpdateDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 初始化布局View
     */
    private void initView() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update, null);
        setContentView(mView);
        ButterKnife.bind(this, mView);
        messageTv.setText(getMsgInfo());
        // A version left unset shows as the text "null" after the label.
        versionTv.setText("版本号：" + getVersion());
        if (isShow()) {
            tvIgnore.setVisibility(View.VISIBLE);
        } else {
            tvIgnore.setVisibility(View.GONE);
        }
        getWindow().setGravity(Gravity.CENTER);    //此处可以设置dialog显示的位置
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is the display width minus 80 pixels, e.g. a 1080-pixel display gives a 1000-pixel
        // dialog.
        lp.width = display.getWidth() - 80; //设置宽度
        getWindow().setAttributes(lp);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Confirm configures the object returned by VersionUpdateConfig.getInstance() with this
     * dialog's context, URL and version plus notification icons and title, starts the download,
     * and only then dismisses.
     */
    @OnClick({R.id.tv_update_cancel, R.id.tv_update_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_update_cancel:
                dismiss();
                break;
            case R.id.tv_update_sure:
                //开始下载
                VersionUpdateConfig.getInstance()
                        .setContext(mContext)
                        .setDownLoadURL(getDownloadUrl())
                        .setNewVersion(getVersion())
                        .setNotificationIconRes(R.mipmap.ic_launcher)
                        .setNotificationSmallIconRes(R.mipmap.ic_launcher)
                        .setNotificationTitle("牛运司机版升级")
                        .startDownLoad();
                dismiss();
                break;
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public interface IgnoreListener {
        void OnClickListener();
    }

    public void setIgnoreListener(IgnoreListener ignoreListener) {
        this.ignoreListener = ignoreListener;
    }

    /**
     * Uses a separate no-argument handler, and dismisses only after a listener has been notified.
     */
    @OnClick(R.id.tv_ignore)
    public void onClick() {
        if (ignoreListener != null) {
            ignoreListener.OnClickListener();
            this.dismiss();
        }
    }
}
