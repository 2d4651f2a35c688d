/*
 * Shows a union's regulations text. actionStart puts the text into the intent under "regulations",
 * and onCreate reads it back and places it in a TextView under a fixed title. The header's back
 * button is shown and its next button is hidden.
 */
package com.galtenia.tapp.union;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseActivity;

public class UnionProtocolActivity extends BaseActivity {
    private String regulations;
    private TextView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.union_protocol);
        initHeaderView();
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        regulations = bundle.getString("regulations");
        View backView = findViewById(R.id.btn_back);
        backView.setVisibility(View.VISIBLE);
        View v = findViewById(R.id.btn_next);
        v.setVisibility(View.GONE);

        TextView title = (TextView) findViewById(R.id.top_title);
        title.setText("联盟章程");

        // This field holds a TextView, so the regulations appear as plain text set with setText,
        // not as rendered web content.
        webView = (TextView) findViewById(R.id.web_view);

        webView.setText(regulations);
    }

    public void doNext(View view) {

    }

    public void doBack(View view) {
        finish();
    }

    /**
     * The text travels inside the intent, so the caller must already hold the full regulations
     * before opening this screen.
     */
    public static void actionStart(Context content, String regulations) {
        Intent i = new Intent(content, UnionProtocolActivity.class);
        i.putExtra("regulations", regulations);
        content.startActivity(i);
    }
}
