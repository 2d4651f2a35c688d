/*
 * Builds UploadReceiptActivity with order and sub-order number extras, taps upload without adding
 * any image, and expects the refusal toast.
 */
package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.wlhy.UploadReceiptActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The waybill receipt upload (the upload itself is in WaybillsTest): without a photo nothing is sent.
 */
public class UploadReceiptTest extends DriverTestBase {

    @Test
    public void noPhotoIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadReceiptActivity.class)
                .putExtra("key_orderno", "WL0001").putExtra("key_sorderno", "S1");
        UploadReceiptActivity upload = Robolectric.buildActivity(UploadReceiptActivity.class, intent).setup().get();
        upload.findViewById(R.id.btn_uploading).performClick();
        assertEquals("请添加要上传的图片！", ShadowToast.getTextOfLatestToast());
    }
}
