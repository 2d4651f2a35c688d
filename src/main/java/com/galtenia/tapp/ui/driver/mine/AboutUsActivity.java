package com.galtenia.tapp.ui.driver.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.App;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.AboutUsBean;
import com.galtenia.tapp.core.utils.VersionUtil;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.ToastUtils;

import java.util.Objects;

/*
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * Package-private so AboutUsActivity_ViewBinding, in the same package, can assign these fields
     * and null them in unbind; tvKfphone, tvGfwechat, tvGwaddres, tvXzaddres and mainContent are
     * bound but never written here.
     */
    Toolbar toolbar;
    TextView tvKfphone;
    TextView tvPhone;
    TextView tvGfwechat;
    TextView tvWechat;
    TextView tvGwaddres;
    TextView tvAddres;
    TextView tvXzaddres;
    TextView tvAddressXz;
    TextView tvComux;
    TextView company;
    LinearLayout mainContent;
    TextView appname;
    TextView appcode;
    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        initData();
        appname.setText("牛运司机版");
        appcode.setText(VersionUtil.getVersion(this));
    }
    private void initData() {
        NyManage.getInstance(AboutUsActivity.this).getAbout(new JsonCallback<AboutUsBean>() {
            @Override
            public void onSuccess(AboutUsBean data) {
                // A null body is ignored, leaving each TextView with whatever text it already had.
                if (data!=null){
                    tvPhone.setText(data.getTel());
                    tvWechat.setText(data.getWeixin());
                    tvAddres.setText(data.getWww());//网址
                    tvAddressXz.setText(data.getDownload());//下载地址
                    tvComux.setText(data.getName());
                    company.setText(data.getCopyright());

                }

            }

            @Override
            public void onFailure(String msg) {
                // The empty-string prefix makes a null msg display as the text "null" rather than
                // passing null to the toast.
                ToastUtils.showLongToastCenter(App.getAppContext(),""+msg);
            }

            @Override
            public void OnNullData(int code, String data) {
                ToastUtils.showLongToastCenter(App.getAppContext(),""+data);

            }
        });
    }
}
