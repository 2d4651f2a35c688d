/*
 * Shows who invited the current user. onCreate binds the views, sets up the toolbar with a back
 * arrow and calls viewuserbindinfo. Its success callback fills in the inviter's name and mobile
 * number and the invite date, and failure or null data leave both views unchanged.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.ViewuserBindinfoBean;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HaveBeenBoundActivity extends AppCompatActivity {
    TextView tvName;
    TextView tvTime;
    TextView toolbarTitle;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_havebeenbound);

        // Binding runs after setContentView because the views are looked up in that content.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("已被邀請");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewuserbindinfo();
    }

    public void viewuserbindinfo() {
        NyManage.getInstance(this).viewuserbindinfo(new JsonCallback<ViewuserBindinfoBean>() {
            @Override
            public void onSuccess(ViewuserBindinfoBean data) {
                // For example, name A and mobile 123 display as "A(123)".
                tvName.setText(data.getRequestName()+"("+data.getRequestMobile()+")");
                // createtime is passed to getDateToString as epoch milliseconds.
                tvTime.setText(getDateToString(data.getCreatetime(),"yyyy.MM.dd")+"邀请了我");
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void OnNullData(int resultCode, String data) {

            }
        });
    }

    /**
     * Formats milliseconds since the epoch with the device's default time zone and locale. For
     * example, 0 with "yyyy.MM.dd" gives "1970.01.01" in UTC.
     */
    public static String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }
}
