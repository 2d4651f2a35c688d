/*
 * Shows a web page whose address is a fixed base plus the "money" extra. The toolbar's right-hand
 * action opens AgreementActivity with an address built from a fixed base plus the "rule" extra.
 */
package com.galtenia.tapp.refactor.ui.insurance;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseActivity;
import com.galtenia.tapp.ui.driver.login.AgreementActivity;
import com.galtenia.tapp.widget.MyToolBar;

public class MakeMoneyActivity extends BaseActivity {


    MyToolBar toolbar;
    WebView web;
    private String money;
    private String rule;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_make_money;
    }

    @Override
    public void initViews() {
        super.initViews();
        initView();
    }

    private void initView() {

        // getStringExtra returns null for a missing key, and string concatenation would then
        // append the text "null" to the address.
        money = getIntent().getStringExtra("money");
        rule = getIntent().getStringExtra("rule");


        // A wide viewport together with overview mode zooms the page out to fit the screen width.
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        web.getSettings().setLoadWithOverviewMode(true);

        String url = "http://res.example";
        // The extra is appended directly, with no separator, so it must carry any path or query
        // characters it needs.
        web.loadUrl(url+money);
        toolbar.setTitleText("点我赚钱").setTitleRightText("规则说明").setTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MakeMoneyActivity.this, AgreementActivity.class);
                intent.putExtra("agreement_tag","bx_url");
                // rule is captured when the view is set up, so a click always uses the value read
                // from the launching Intent.
                intent.putExtra("agreement_url","https://app.example/"+rule);
                startActivity(intent);
            }
        });


    }
}
