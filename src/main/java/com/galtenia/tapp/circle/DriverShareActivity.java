/*
 * Screen that shows a message handed over by actionStart and opens the device's SMS composer for
 * the handed-over mobile with that message filled in. onCreate reads the message and mobile extras
 * back into fields, where the button's click handler later uses them.
 */
package com.galtenia.tapp.circle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.comp.BaseActivity;

/**
 * Shows the invite text ShareUtils fetched for a driver and sends it to the driver's mobile by
 * SMS.
 */
public class DriverShareActivity extends BaseActivity {
    private String message;
    private String mobile;

    /**
     * Packs every argument into the intent as an extra; message and mobile become the SMS body and
     * recipient.
     */
    public static void actionStart(Context context, int type, String message, String mobile, String tjid) {
        Intent intent = new Intent(context, DriverShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("message", message);
        intent.putExtra("mobile", mobile);
        intent.putExtra("tjid", tjid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_share);
        initHeaderView();
        ((TextView) findViewById(R.id.top_title)).setText("邀请");
        // This screen has no next step, so the shared header's btn_next is hidden.
        findViewById(R.id.btn_next).setVisibility(View.GONE);
        message = getIntent().getStringExtra("message");
        mobile = getIntent().getStringExtra("mobile");
        ((TextView) findViewById(R.id.share_message)).setText(message);
        findViewById(R.id.btn_share_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null mobile becomes an empty smsto: address, so the composer opens with no
                // recipient instead of the text "null".
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (mobile == null ? "" : mobile)));
                // sms_body is the extra that SMS apps read to fill in the text.
                sms.putExtra("sms_body", message);
                startActivity(sms);
            }
        });
    }

    /**
     * A public method taking a View is the form an XML android:onClick handler needs.
     */
    public void doBack(View view) {
        finish();
    }
}
