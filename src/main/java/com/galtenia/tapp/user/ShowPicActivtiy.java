/*
 * Shows one picture whose address comes in the "imgurl" extra, which actionStart puts into the
 * intent. When the address is non-empty, SimpleRetroHttp loads it into the image view, with the
 * progress bar passed along. Otherwise the bar is hidden and a built-in drawable is shown.
 */
package com.galtenia.tapp.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtenia.tapp.R;
import com.galtenia.tapp.base.network.SimpleRetroHttp;
import com.galtenia.tapp.comp.BaseActivity;

import org.apache.commons.lang.StringUtils;

public class ShowPicActivtiy extends BaseActivity {
    public static void actionStart(Context context, String imgurl) {
        Intent intent = new Intent(context, ShowPicActivtiy.class);
        intent.putExtra("imgurl", imgurl);
        context.startActivity(intent);
    }

    @BindView(R.id.img_pic)
    ImageView imageView;
    @BindView(R.id.progress)
    ContentLoadingProgressBar progressBar;
    private String imgurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.show_pic_activty);
        // initHeaderView runs before the topTitle and btnNext lines below, so those header views
        // are set up before they are used.
        initHeaderView();
        topTitle.setText("查看照片");
        btnNext.setVisibility(View.GONE);
        // Binding must come before the image and progress views are used below, or they would
        // still be null.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // The bundle holds the extra when the activity is started through actionStart.
        imgurl = bundle.getString("imgurl");

        // isNotEmpty is false for both null and "", so either value leads to the fallback image.
        if (StringUtils.isNotEmpty(imgurl)) {
            SimpleRetroHttp.loadImage(this, imageView, imgurl, progressBar);
        } else {
            progressBar.hide();
            imageView.setImageResource(R.drawable.upload2);
        }
    }

    // 返回键
    public void doBack(final View view) {
        finish();
    }
}
