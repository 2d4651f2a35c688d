/*
 * Shows one message passed in by the list screen: its title, formatted creation time and full
 * content under a fixed toolbar title. initView reads the MsgBean.ListBean extra stored under
 * msgbean and fills the three text views, and the back arrow finishes the activity.
 */
package com.galtenia.tapp.ui.driver.mine.message;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.MsgBean;
import com.galtenia.tapp.core.utils.DateUtils;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @BindView(R.id.tv_message_title)
    TextView tvMessageTitle;
    @BindView(R.id.tv_message_time)
    TextView tvMessageTime;
    @BindView(R.id.tv_message_detail)
    TextView tvMessageDetail;
    MsgBean.ListBean listBean;

    @Override
    public void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvToolbarTitle.setText("系统消息");
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The key must match the one MessageCenterActivity writes when a row is tapped.
        listBean = getIntent().getParcelableExtra("msgbean");
        // If the extra is missing, the text views keep whatever the layout defines.
        if (listBean != null) {
            tvMessageTitle.setText(listBean.getTitle());
            tvMessageTime.setText(DateUtils.longToDate2(listBean.getCreatetime()));
            tvMessageDetail.setText(listBean.getContent());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detai;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views once super.onCreate has returned;
        // the binding class sets each field by id.
        ButterKnife.bind(this);
    }
}
