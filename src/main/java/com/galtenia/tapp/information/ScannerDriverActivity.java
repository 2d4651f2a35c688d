/*
 * Handles codes read by the inherited scanner: it accepts only codes of at least three
 * underscore-separated parts starting with 3, opens the invite flow and closes. Anything else
 * shows a toast and resumes scanning.
 */
package com.galtenia.tapp.information;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.Result;
import com.galtenia.tapp.CircleInviteUtil;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerDriverActivity extends ScannerActivity {
    private ZXingScannerView mScannerView;
    @Override
    public void handleResult(Result rawResult) {
        String raw = rawResult.getText();
        if (TextUtils.isEmpty(raw)) {
            Toast.makeText(this, "二维码为空", Toast.LENGTH_LONG).show();
            resumeScan();
            return;
        }
        // expected format: methodid_tjid_groupid
        String[] strArray = raw.split("_");
        // Parts after the third are ignored, so 3_a_b_c yields tjid a and group b.
        if (strArray.length < 3) {
            Toast.makeText(this, "二维码格式不正确", Toast.LENGTH_LONG).show();
            resumeScan();
            return;
        }
        String methodid = strArray[0];
        String tjid = strArray[1];
        String grouid = strArray[2];
        if ("3".equals(methodid)) {
            addCheKu(tjid,grouid);
            // The scanner screen closes once the invite flow has been started.
            finish();
        } else {
            Toast.makeText(this, "二维码格式不正确", Toast.LENGTH_LONG).show();
            resumeScan();
            return;
        }
    }

    private void addCheKu(String tjid,String grouid){
        CircleInviteUtil.checkAndShowInviteActivity(this,2,null,tjid,grouid,0);
    }
}
