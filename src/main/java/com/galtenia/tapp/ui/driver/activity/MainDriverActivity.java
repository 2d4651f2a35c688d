/*
 * Runs the driver's main screen, which holds four root fragments behind a bottom navigation bar
 * and shows one of them at a time by tab index. initView builds or recovers the fragments, builds
 * the bar, uploads the push device token and asks the server for the latest version. A newer
 * version either opens an update dialog that can be ignored or forces a download with a progress
 * dialog, then opens the installer. onStart checks GPS and, once it is on, sends location fixes to
 * an upload presenter; onStop tears the location helper down and onDestroy releases the presenter.
 * A sticky RxBus event, listened for between onResume and onPause, jumps to the find-goods tab.
 */
package com.galtenia.tapp.ui.driver.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.EventMsg;
import com.galtenia.tapp.bean.VersionBean;
import com.galtenia.tapp.core.widget.versionupdate.entity.Config;
import com.galtenia.tapp.core.widget.versionupdate.entity.VersionUpdateConfig;
import com.galtenia.tapp.core.widget.versionupdate.utils.MD5Util;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.refactor.bridge.impl.GDLocationHelper;
import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.presenter.UploadPositionPresenter;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;
import com.galtenia.tapp.refactor.ui.main.fragment.HomePageFragment;
import com.galtenia.tapp.refactor.ui.main.fragment.MineFragment;
import com.galtenia.tapp.refactor.ui.main.fragment.WaybillMainFragment;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.toolutils.GPSUtil;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.UpdateDialog;
import com.galtenia.tapp.core.utils.VersionUtil;
import com.galtenia.tapp.toolutils.downloadfile.DownloadUtil;
import com.galtenia.tapp.toolutils.downloadfile.ProgressListener;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.ui.driver.ship.FindGoodsFragment;
import com.galtenia.tapp.ui.driver.ship.dcheak_child.DcheakCargoFragment;
import com.galtenia.tapp.ui.driver.ship.dcheak_child.GrabGoodsFragment;
import com.galtenia.tapp.ui.driver.utils.RxBus;
import com.galtenia.tapp.ui.driver.utils.base.MySupportActivity;
import com.galtenia.tapp.ui.driver.utils.base.MySupportFragment;
import com.umeng.message.MessageSharedPrefs;
import com.yanzhenjie.sofia.Sofia;

import java.io.File;

import okhttp3.FormBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainDriverActivity extends MySupportActivity implements BottomNavigationBar.OnTabSelectedListener {


    @BindView(R.id.home_activity_frag_container)
    FrameLayout homeActivityFragContainer;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;
    ProgressBar progressBar;
    TextView tv;
    MyDialog updateDialog;
    /**
     * These tab indices are both the slots of mySupportFragments and the order of the items added
     * in refresh, so the two must stay in step.
     */
    public final static int FIRST = 0;
    public final static int SECOND = 1;
    public final static int THIRD = 2;
    public final static int FOUR = 3;
    /**
     * Set by onTabSelected and read by refresh, so a rebuilt bar keeps showing the tab the user
     * last chose.
     */
    int lastSelectedPosition = 0;
    MySupportFragment[] mySupportFragments = new MySupportFragment[4];//mainview
    /**
     * Stays null until a version response arrives; showProgressdialog and installPage read it and
     * are only reached after onSuccess has set it.
     */
    private VersionBean versionBean;
    private Intent uploadIntent;
    private Subscription mEventSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_driver;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //修改状态栏颜色
        Sofia.with(this)
                .navigationBarBackground(ContextCompat.getDrawable(this, R.color.c_navigation))//修改导航栏背景色
                .invasionStatusBar()//设置页面全屏并且状态栏不改变模式（状态栏是什么颜色还是什么颜色）
                .statusBarDarkFont()//设置状态栏字体颜色
                .statusBarBackground(Color.TRANSPARENT);//修改状态栏颜色为透明
        bottomNavigationBar.setTabSelectedListener(this);
        // A non-null result means the fragment manager has already restored the fragments, so
        // creating new ones would stack a second set; the existing ones are looked up instead.
        MySupportFragment firstFragment = findFragment(HomePageFragment.class);
        if (firstFragment == null) {
            mySupportFragments[FIRST] = new HomePageFragment();
            mySupportFragments[SECOND] = FindGoodsFragment.newInstance();
            mySupportFragments[THIRD] = new WaybillMainFragment();
            mySupportFragments[FOUR] = new MineFragment();

            // Adds all four fragments to the container at once and shows the one at FIRST, so tab
            // switches later only need show and hide.
            loadMultipleRootFragment(R.id.home_activity_frag_container, FIRST,
                    mySupportFragments[FIRST],
                    mySupportFragments[SECOND],
                    mySupportFragments[THIRD],
                    mySupportFragments[FOUR]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题

            // 这里我们需要拿到mFragments的引用
            mySupportFragments[FIRST] = firstFragment;
            mySupportFragments[SECOND] = findFragment(FindGoodsFragment.class);
            mySupportFragments[THIRD] = findFragment(WaybillMainFragment.class);
            mySupportFragments[FOUR] = findFragment(MineFragment.class);
        }
        // Must run after the array is filled, because refresh shows a fragment taken from it.
        refresh();
        //上传设备token
        sendDevicetokenToServer();
        //获取版本更新
        getAppVersion();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the GPS check and its dialog repeat
        // each time; onStop has nulled mLocationHelper, so a fresh helper is built here.
        openGPSSettings();

    }

    private GDLocationHelper mLocationHelper;
    private UploadPositionPresenter mPresenter = null;

    private void initLocation() {
        mLocationHelper = new GDLocationHelper();
        // The presenter is created once, on the first fix, and kept across helper restarts,
        // because only onDestroy releases it.
        mLocationHelper.registerListener(amapLocation -> {
            if (mPresenter == null) {
                mPresenter = new UploadPositionPresenter();
            }
            // A fix whose latitude or longitude is exactly 0 is treated as having no position and
            // is not uploaded.
            if (amapLocation.getLatitude() != 0 && amapLocation.getLongitude() != 0) {
                mPresenter.queryDriverInfo(String.valueOf(amapLocation.getLatitude()),
                        String.valueOf(amapLocation.getLongitude()));
            }
        });
        mLocationHelper.start();
    }

    /**
     * Request code for the system location settings screen, matched in onActivityResult.
     */
    private int GPS_REQUEST_CODE = 10;

    /**
     * When GPS is off, the dialog cannot be dismissed by tapping outside; Settings opens the
     * location settings for a result and Cancel leaves location off until the next onStart.
     */
    private void openGPSSettings() {
        if (GPSUtil.openGps(this)) {
            initLocation();
        } else {
            //没有打开则弹出对话框
            new AlertDialog.Builder(this)
                    .setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.cancel, null)

                    .setPositiveButton(R.string.setting, (dialog, which) -> startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS_REQUEST_CODE))

                    .setCancelable(false)
                    .show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GPS_REQUEST_CODE) {
            // The settings screen returns no useful result, so GPS is checked again directly; the
            // null check stops a second helper from starting if onStart has already created one.
            if (GPSUtil.openGps(this) && mLocationHelper == null) {
                initLocation();
            }
        }

    }

    /**
     * 获取版本信息
     */
    private void getAppVersion() {
        NyManage.getInstance(this).getVersion(new JsonCallback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean data) {
                ///判断是否升级
                if (data != null) {
                    versionBean = data;
                    // The server sends the version code as a string; a value that is not numeric
                    // makes Integer.valueOf throw out of onSuccess. For example, code "25" against
                    // an installed 24 leads into the update branch.
                    int netCode = Integer.valueOf(data.getCode());
                    // 获取当前软件版本
                    if (netCode > VersionUtil.getVersionCode(MainDriverActivity.this)) {
                        //版本更新提示
                        if (versionBean.getIsignore() == 1) {
                            // The server has marked this version as ignored, so no prompt is
                            // shown.
                            return;
                        } else {
                            //判断更新类型   提示类型更新
                            if (versionBean.getForcetype() == 1) {
                                //软更新
                                UpdateDialog updateDialog = new UpdateDialog(MainDriverActivity.this);
                                updateDialog.setVersion("版本号：" + versionBean.getVersion());
                                updateDialog.setMsgInfo(versionBean.getChangelog());
                                updateDialog.setDownloadUrl(versionBean.getPath());
                                updateDialog.setShow(true);
                                // Ignoring sends the offered version code back to the server.
                                updateDialog.setIgnoreListener(new UpdateDialog.IgnoreListener() {
                                    @Override
                                    public void OnClickListener() {
                                        //忽略更新 上传服务器选中忽略的版本号
                                        ignoreVersion(netCode);
                                    }
                                });
                                updateDialog.show();
                            } else if (versionBean.getForcetype() == 2) {
                                //强制更新
                                File file = new File(Config.downLoadPath, MD5Util.MD5(versionBean.getPath()) + ".apk");
                                // The file name is the MD5 of the download path plus ".apk", the
                                // same name that downFile writes and installPage opens, so an
                                // earlier download is found here.
                                if (null != file && file.exists()) {
                                    //文件存在
                                    // 获取已下载安装包的版本
                                    int versionCode = MD5Util.getVersionCodeFromApk(App.getAppContext(), file.getPath());
                                    // A version code of 0 means the package could not be read, so
                                    // it is downloaded again.
                                    if (versionCode==0){
                                        showProgressdialog();
                                    }else{
                                        // Only a package whose version code equals the server's is
                                        // installed without downloading; for example, a stored 24
                                        // against a server 25 downloads again.
                                        if (versionCode==netCode){
                                            //直接安装跳转
                                            ToastUtils.showShortToastCenter(App.getAppContext(),"最新的安装包已下载，直接安装。");
                                            installPage();
                                        }else{
                                            ///不是最新版本下载
                                            showProgressdialog();
                                        }

                                    }
                                } else {
                                    //文件不存在下载
                                    showProgressdialog();
                                }

                            }

                        }
                    }
                }


            }

            // Failures and empty data are dropped, so the app just runs without any update prompt.
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void OnNullData(int logicalCode, String msg) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Being sticky, the subscription also gets the last EventMsg posted before it subscribed.
        // It is rebuilt on each resume and dropped in onPause, so at most one is active while the
        // screen is visible.
        mEventSubscription = RxBus.getDefault().toObservableSticky(EventMsg.class)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    // On "need", the find-goods tab is selected and its cargo and grab child
                    // fragments are looked up and passed to replace2.
                    if (message.getMsg().equals("need")) {
                        bottomNavigationBar.selectTab(SECOND);
                        MySupportFragment findGoodsFragment = findFragment(FindGoodsFragment.class);
                        // These lookups assume FindGoodsFragment is already loaded, which initView
                        // ensures.
                        MySupportFragment grabGoodsFragment = findFragment(FindGoodsFragment.class).findChildFragment(GrabGoodsFragment.class);
                        MySupportFragment cargoFragment = findFragment(FindGoodsFragment.class).findChildFragment(DcheakCargoFragment.class);
                        ((FindGoodsFragment) findGoodsFragment).replace2(cargoFragment, grabGoodsFragment);
                    }
                });
    }

    @Override
    public void onPause() {
        if (mEventSubscription != null) {
            mEventSubscription.unsubscribe();
            mEventSubscription = null;
        }
        super.onPause();
    }

    /**
     * Shows the fragment for the position and hides the others; a position outside 0..3, say 7,
     * falls back to the home fragment.
     */
    private void setScrollableText(int position) {
        switch (position) {
            case FIRST:
                showHideFragment(mySupportFragments[FIRST]);
                break;
            case SECOND:
                showHideFragment(mySupportFragments[SECOND]);
                break;
            case THIRD:
                showHideFragment(mySupportFragments[THIRD]);
                break;
            case FOUR:
                showHideFragment(mySupportFragments[FOUR]);
                break;
            default:
                showHideFragment(mySupportFragments[FIRST]);
                break;
        }
    }

    @Override
    public void onTabSelected(int position) {
        lastSelectedPosition = position;
        setScrollableText(position);
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }

    private void refresh() {
        // Clears the old items first so that calling refresh again does not add four more tabs.
        bottomNavigationBar.clearAll();
        setScrollableText(lastSelectedPosition);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);

        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.mipmap.icon_sy, "首页").setActiveColorResource(R.color.colorPrimary))
                .addItem(new BottomNavigationItem(R.drawable.zhwxzicon, "找货").setActiveColorResource(R.color.colorPrimary))
                .addItem(new BottomNavigationItem(R.drawable.ic_waybill, "运单").setActiveColorResource(R.color.colorPrimary))
                .addItem(new BottomNavigationItem(R.drawable.wdwxzicon, "我的").setActiveColorResource(R.color.colorPrimary))
                .setFirstSelectedPosition(lastSelectedPosition > 2 ? 2 : lastSelectedPosition)
                .initialise();
    }

    private void showBottomNavigationBar() {
        if (bottomNavigationBar != null)
            bottomNavigationBar.toggle();
    }

    /**
     * Set by the first back press and cleared two seconds later by a delayed runnable, so only a
     * second press inside that window finishes.
     */
    private boolean isExit = false; // 设置标志: 退出,初始值fasle

    // 双击退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 双击退出程序
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 按了back键
            if (isExit) {
                finish();
            } else {
                ToastUtils.showLongToastCenter(App.getAppContext(), "再按一次退出程序");
                isExit = true;
                // The handler posts to the thread that created it, here the main thread, so the
                // flag is reset there.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        isExit = false; // 取消退出
                    }
                }, 2000); // 如果2秒钟内没有再次点击退出键, 则不退出程序

            }
            // Returning true consumes the back key, so the default back handling never runs on the
            // first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {

    }

    @Override
    protected void onStop() {
        // Stop comes before release, and the field is nulled so that onStart and onActivityResult
        // build a new helper.
        if (null != mLocationHelper) {
            mLocationHelper.stop();
            mLocationHelper.release();
            mLocationHelper = null;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (null != uploadIntent) {
            stopService(uploadIntent);
        }
        // The presenter outlives onStop on purpose, so it is only released here.
        if (mPresenter != null) {
            mPresenter.release();
            mPresenter = null;
        }
        super.onDestroy();
    }

    /**
     * Messages with what 3 come from the download progress callback and carry the text for tv,
     * which showProgressdialog sets.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 3:
                    tv.setText(msg.obj + "");
                    break;

            }
        }
    };

    /**
     * 忽略更新
     *
     * @param ignoreVersion
     */
    private void ignoreVersion(int ignoreVersion) {
        NyManage.getInstance(this).ignoreVersion(ignoreVersion, new JsonCallback<String>() {
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void OnNullData(int logicalCode, String msg) {

            }

            @Override
            public void onSuccess(String data) {

            }
        });
    }

    /**
     * 显示更新进度框
     */
    private void showProgressdialog() {
        // The layout callback finds the progress views and only then starts downFile, because the
        // progress callbacks write to progressBar and tv.
        updateDialog = new DialogControl.DialogBuidler<>(this).setResLayouId(R.layout.dialog_update_mandatory).setThemeResid(R.style.myDialg).setOnclikListenr(new MyDialog.OnClickDialogListener() {
            @Override
            public void setOnViewClickDialog(View mDialogView) {
                progressBar = mDialogView.findViewById(R.id.progressBar);
                tv = mDialogView.findViewById(R.id.tv_download_hint);
                TextView tvContent = mDialogView.findViewById(R.id.tv_update_message);
                TextView tvVersion = mDialogView.findViewById(R.id.tv_app_version);
                tvVersion.setText("版本号：" + versionBean.getVersion());
                tvContent.setText(versionBean.getChangelog());
                downFile(versionBean.getPath());
            }

        }).build();
        // A forced update cannot be cancelled; the dialog closes only when the download finishes
        // or fails.
        updateDialog.setCancelable(false);
        updateDialog.showDialog();
        WindowManager.LayoutParams p = updateDialog.getWindow().getAttributes();
        // Sets the dialog width to 80% of the screen; for example, 1080 px gives 864.
        p.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        updateDialog.getWindow().setAttributes(p);
    }


    public void downFile(String url) {
        DownloadUtil mdDownLoadUtil = new DownloadUtil("https://download.example/", new ProgressListener() {
            @Override
            public void onStartDownload(long total) {
                //更新ui
                progressBar.setMax((int) total);
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes) {
                progressBar.setProgress((int) currentBytes);
                // A total of -1 means the length is unknown. With a known total, 5,000,000 of
                // 10,000,000 bytes shows "50%"; with an unknown total, 5,242,880 bytes shows 5 Mb,
                // since the integer division drops fractions.
                if (totalBytes != -1) {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = String.format("%d%%\n", currentBytes * 100 / totalBytes);
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = "已下载：" + currentBytes / 1024 / 1024 + "Mb";
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFinishDownload() {
            }

            @Override
            public void onFail(String errorInfo) {
                // A progress failure closes the forced dialog and shows the error, leaving the
                // user on the app.
                updateDialog.dismiss();
                ToastUtils.showShortToastCenter(App.getAppContext(), "" + errorInfo);

            }
        });
        // The download folder is created first so that the target file can be written.
        File sd = new File(Config.downLoadPath);
        if (!sd.exists()) {
            sd.mkdirs();
        }
        // The url passed in is versionBean.getPath(), so this name matches the one the
        // forced-update check and installPage build.
        mdDownLoadUtil.download(url, new File(Config.downLoadPath, MD5Util.MD5(url) + ".apk"), new Subscriber() {
            @Override
            public void onCompleted() {
                // The installer opens only after a completed download, so it gets the whole file.
                updateDialog.closeDialog();
                installPage();
            }

            @Override
            public void onError(Throwable e) {
                updateDialog.dismiss();
                ToastUtils.showShortToastCenter(App.getAppContext(), "" + e.getMessage());

            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    //跳出安装页面
    private void installPage() {
        // Builds the same MD5-named path used for the download and shows a toast instead of
        // installing if the file is missing.
        String path = Config.downLoadPath + "/" + MD5Util.MD5(versionBean.getPath()) + ".apk";
        File file = new File(path);
        if (!file.exists()) {
            ToastUtils.showShortToastCenter(App.getAppContext(), "文件不存在！");
            return;
        }
        VersionUpdateConfig.install(getApplicationContext(), file);

    }


    /**
     * 上传设备token
     */
    private void sendDevicetokenToServer() {
        String deviceToken = MessageSharedPrefs.getInstance(this).getDeviceToken();
        // The token is only uploaded for a logged-in user who has a non-empty push token; the
        // subscription is added to mSubscription.
        if (DataUtil.isLogin() && !TextUtils.isEmpty(deviceToken)) {
            mSubscription.add(RetrofitAPI.getPushService().uploadDeviceToken(new FormBody.Builder()
                    .add("tjid", DataUtil.getTjId())
                    .add("devicetoken", deviceToken)
                    .add("devcietype", "1")
                    .add("apptype", String.valueOf(3)).build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        // The upload result is ignored either way; nothing retries it.
                        @Override
                        protected void onFailed(BaseError e) {
                        }

                        @Override
                        protected void onResponse(BaseResponse response) {

                        }
                    }));
        }
    }

}
