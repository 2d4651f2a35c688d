/*
 * Splash screen that picks servers and then routes the user to login, business-type selection or
 * the main screen. onCreate starts a loading animation, checks connectivity and then runs a chain
 * of four host managers (main list, resource, API, oil), where each manager's onResult callback
 * stores or applies the chosen URL and starts the next manager. The resource step also posts
 * go2Next, so routing starts before the API and oil hosts are set. go2Next and taskListener
 * together decide the target screen from preserveInfo and the login info saved in ShareDataLocal.
 * Any failure dialog ends the activity.
 */
package com.galtenia.tapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.telbetra.oil.host.OilHostManager;
import com.telbetra.oil.net.OilRetrofitClient;
import com.galtenia.res.host.ResHostManager;
import com.galtenia.tapp.base.UserIndexLogin;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.comp.InitBaseCallback;
import com.galtenia.tapp.db.DBHelper;
import com.galtenia.tapp.host.OldHostManager;
import com.galtenia.tapp.util.InitBaseDataUtil;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;
import com.tj.net.RetrofitServiceGenerator;
import com.tj.niuyun.host.NYHostManager;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 进入界面，初始化数据
 */
public class SplashActivity extends BaseActivity {
    private ImageView progress_image;
    /**
     * Login snapshot read by sdl.init(0) in onCreate. When it carries an account and password,
     * go2Next logs in with its business type, and taskListener then opens the business-type screen
     * instead of the main screen.
     */
    private UserLoginInfo preserveInfo;
    /**
     * List-host URL shared by all four host managers. It comes from the saved server URL, or from
     * the built-in default when that is empty.
     */
    private String listServiceUrl;
    /**
     * Accumulates the JSON objects reported by the main and resource host managers through
     * onResultData, so the file written later holds entries from both.
     */
    private JSONArray serviceList = new JSONArray();

    /**
     * The city database is created right after hostFilter returns, independently of the host
     * chain, which continues through callbacks. The log text claiming server selection is finished
     * is printed at that point too.
     */
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        preserveInfo = sdl.init(0);
        showLoading();
        LogUl.d("启动过程", "获取最优服务器");
        hostFilter();
        LogUl.d("启动过程", "获取最优服务器完成，加载城市数据开始");
        DBHelper.createInitCityDataBase(this);
        LogUl.d("启动过程", "加载城市数据结束");
    }

    /**
     * Entry to the host chain. Without a connection it only shows a dialog, and closing that
     * dialog finishes the activity, so no host is ever chosen.
     */
    private void hostFilter() {
        if (!CommAsyncTask.isConnect(this)) {
            showMsgDialog("当前网络不可用，请稍后再试");
        } else {
            oldHostFilter();
        }
    }


    /**
     * First link of the chain. It uses the saved list URL, or the default when that is empty, and
     * its default host is the fallback the manager gets via defHostUrl.
     */
    private void oldHostFilter() {
        listServiceUrl = ShareDataLocal.getInstance().getServerUrl();
        if (StringUtils.isEmpty(listServiceUrl)) {
            listServiceUrl = "http://list.server.example/";
        }

        OldHostManager hostManager = new OldHostManager.Builder()
                .init(getApplicationContext())
                .listHostUrl(listServiceUrl)
                .defHostUrl("http://chs.server.example/")
                .testPath("/load_5.php")
                .listPath("/list_5.php")
                .build();
        // onResult saves the chosen host as the server URL and only then starts the resource
        // selection. A failed or never-reported result therefore stops the whole chain here.
        hostManager.setCallback(new OldHostManager.Callback() {
            @Override
            public void onResult(String result) {
                ShareDataLocal.getInstance().setServerUrl(result);
                resHostFilter();
            }

            @Override
            public void onResultData(JSONObject jsonObject) {
                serviceList.put(jsonObject);
            }
        });
        hostManager.startLoad();
    }

    /**
     * Second link. It uses the same list URL with its own default host and saves the chosen host
     * as the resource server URL.
     */
    private void resHostFilter() {
        ResHostManager hostManager = new ResHostManager.Builder()
                .init(getApplicationContext())
                .listHostUrl(listServiceUrl)
                .defHostUrl("http://res.server.example/")
                .testPath("/load_5.php")
                .listPath("/list_5.php")
                .build();
        hostManager.setCallback(new ResHostManager.Callback() {
            @Override
            public void onResult(String result) {
                ShareDataLocal.getInstance().setResServerUrl(result);
                // go2Next is posted to the UI thread because it starts activities and dialogs. It
                // runs regardless of how the later API and oil selections turn out.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        go2Next();
                    }
                });
                nyHostFilter();
            }

            @Override
            public void onResultData(JSONObject jsonObject) {
                serviceList.put(jsonObject);
                // Each call rewrites the file with the whole accumulated list, so the last write
                // contains every entry received so far.
                InitBaseDataUtil.writeServListToFile(serviceList.toString());
            }
        });
        hostManager.startLoad();
    }

    /**
     * Third link. The chosen URL is applied to two separate Retrofit generators, the library one
     * and the app's own network package, before the oil selection starts.
     */
    private void nyHostFilter() {
        NYHostManager hostManager = new NYHostManager.Builder()
                .init(getApplicationContext())
                .listHostUrl(listServiceUrl)
                .defHostUrl("http://api.server.example/")
                .testPath("load_5.php")
                .listPath("list_5.php")
                .build();
        hostManager.setCallback(new NYHostManager.Callback() {
            @Override
            public void onResult(String result) {
                RetrofitServiceGenerator.changeApiBaseUrl(result);
                com.galtenia.tapp.network.RetrofitServiceGenerator.changeApiBaseUrl(result);
                oilHostFilter();
            }
        });
        hostManager.startLoad();
    }

    /**
     * Last link. It only sets the oil client's base URL and starts nothing further.
     */
    private void oilHostFilter() {
        OilHostManager hostManager = new OilHostManager.Builder()
                .init(getApplicationContext())
                .listHostUrl(listServiceUrl)
                .defHostUrl("http://oil.server.example/")
                .testPath("load_5.php")
                .listPath("list_5.php")
                .build();
        hostManager.setCallback(new OilHostManager.Callback() {
            @Override
            public void onResult(String result) {
                OilRetrofitClient.initBaseUrl(result);
            }
        });
        hostManager.startLoad();
    }


    /**
     * 初始化基本信息
     */
    private void initBaseData() {
        // The start time is taken before the request, so requestTime below measures the full round
        // trip including the connectivity check.
        final long currTime = System.currentTimeMillis();
        if (!CommAsyncTask.isConnect(this)) {
            showMsgDialog("当前网络不可用，请稍后再试");
        } else {
            InitBaseDataUtil.initBaseData(this, new InitBaseCallback() {
                @Override
                public void callBack(ParamMap param) {
                    // The outcomes are checked in order: a null result or a missing serverTime
                    // gives a generic failure dialog, and an error key shows the server's msg
                    // text.
                    if (param != null) {
                        if (param.containsKey("error")) {
                            showErrorDialog(param.getString("msg"));
                        } else {
                            if (!param.containsKey("serverTime")) {
                                showMsgDialog("初始化数据失败，请稍后再试");
                            } else {
                                int dateTime = param.getInt("serverTime");
                                long time = System.currentTimeMillis();
                                int curtime = (int) (time / 1000);
                                // The difference is the local clock minus the server clock, in
                                // seconds. For example, local 1000100 s against server 1000000 s
                                // stores 100 under key_time_diff.
                                int time_diff = curtime - dateTime;
                                ShareDataLocal.getInstance().setIntValue("key_time_diff", time_diff);
                                long requestTime = System.currentTimeMillis() - currTime;
                                System.out.println("requestTime===" + requestTime);
                                // The splash is kept up when the reply was fast. A 500 ms reply
                                // waits another 1000 ms before go2Next, while a 2500 ms reply
                                // continues at once.
                                if (requestTime < 2000) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            go2Next();
                                        }

                                    }, 1000);
                                } else {
                                    go2Next();
                                }

                            }
                        }
                    } else {
                        showMsgDialog("初始化数据失败，请稍后再试");
                    }
                }
            });
        }
    }

    /**
     * Every way out of this dialog ends the splash: the OK button, a touch outside, or a back-key
     * cancel, through the cancel listener.
     */
    public void showMsgDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Result handler passed to UserIndexLogin.loginByType. On success it re-reads the saved login
     * info. With none it opens login; with preserveInfo present it opens the business-type screen;
     * otherwise it starts the main screen and closes the splash. On error it shows the message and
     * opens login.
     */
    CommAsyncTask.TaskFinishedListener taskListener = new CommAsyncTask.TaskFinishedListener() {
        public void onFinished(ParamMap param) {
            ShareDataLocal sdl = ShareDataLocal.getInstance();
            UserLoginInfo logininfo = sdl.getUserLoginInfo();
            if (logininfo == null) {
                go2Login();
            } else {
                if (preserveInfo != null) {
                    go2BusinessType();
                } else {
                    Intent intent = new Intent();
                    UserLoginInfo.startMain(SplashActivity.this, intent);
                    finish();
                }
            }
        }

        @Override
        public void onError(String err) {
            Toast.makeText(SplashActivity.this, err, Toast.LENGTH_LONG).show();
            go2Login();
        }
    };
    /**
     * Finishes the splash so that back from the business-type screen does not return here.
     */
    private void go2BusinessType() {
        Intent intent = new Intent(SplashActivity.this, BusinessTypeActivity.class);
        startActivity(intent);
        finish();
    }

    // 启动过程中屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    /**
     * Only request code 1 with RESULT_OK is handled. If the extra isModifyOk is true, routing
     * resumes through go2Next; if the extra is absent or false, a "password too simple" toast is
     * shown and the splash closes. Any other result is ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            boolean isModifyOk = false;
            switch (requestCode) {
                case 1:
                    if (data != null && data.hasExtra("isModifyOk")) {
                        isModifyOk = data.getBooleanExtra("isModifyOk", false);
                        if (isModifyOk) {
                            go2Next();
                            return;
                        }
                    }
                    Toast.makeText(this, "您的密码太过简单，请重新设置密码进入", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    }

    /**
     * Routing decision. A preserveInfo with both account and password logs in directly with its
     * business type. Otherwise the saved login info decides: none goes to login, a null or empty
     * business type goes to the type screen, and any other value logs in with that type. Logins
     * finish in taskListener.
     */
    private void go2Next() {
        if (preserveInfo != null && preserveInfo.getUseraccount()!=null && preserveInfo.getUserpassword()!=null ) {
            UserIndexLogin.loginByType(SplashActivity.this, preserveInfo.getBussinesstype(), taskListener);
            Log.d("go2Next","LoginActivity.actionStart");
        } else {
            ShareDataLocal sdl = ShareDataLocal.getInstance();
            UserLoginInfo logininfo = sdl.getUserLoginInfo();
            if (logininfo == null) {
                Log.d("go2Next","logininfo == null");
                go2Login();
            } else {
                if (logininfo.getBussinesstype()==null || logininfo.getBussinesstype().length()==0) {
                    Log.d("go2Next","logininfo.getBussinesstype()  == null,0");
                    go2BusinessType();
                } else {
                    Log.d("go2Next","TYPE_FULL_EDITION"+logininfo.getBussinesstype());
                    UserIndexLogin.loginByType(SplashActivity.this, logininfo.getBussinesstype(), taskListener);
                }
            }
        }
    }

    /**
     * Needs setContentView to have run first, because it looks up loading_image in the splash
     * layout.
     */
    private void showLoading() {
        progress_image = (ImageView) findViewById(R.id.loading_image);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                this, R.anim.progress_animation);
        progress_image.startAnimation(hyperspaceJumpAnimation);

    }

    /**
     * Only the OK button leads to login. Cancelling the dialog another way leaves the splash open.
     */
    private void showLoginDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                go2Login();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Unlike showMsgDialog, it has no cancel listener and no outside-touch setting, so only the OK
     * button finishes the activity.
     */
    private void showErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
