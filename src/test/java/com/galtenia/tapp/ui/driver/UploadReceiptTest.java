package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galtenia.tapp.R;
import com.galtenia.tapp.lightweight_frame.take_photo.model.TImage;
import com.galtenia.tapp.lightweight_frame.take_photo.model.TResult;
import com.galtenia.tapp.refactor.ui.wlhy.UploadReceiptActivity;
import com.galtenia.tapp.services.ShadowUploadManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job 5: a receipt photo (as the camera or gallery hands it back) is uploaded to the picture store
 * and recorded on the unloaded bill, which ends it and the waybill; without a photo nothing is sent.
 */
@Config(application = android.app.Application.class, shadows = ShadowUploadManager.class)
public class UploadReceiptTest extends DriverTestBase {

    private UploadReceiptActivity open() {
        // WL0001 signed and its bill S1 unloaded at the place (the unloading clock-in's state 6)
        JsonObject transport = store().part("driver").getAsJsonArray("transports").get(0).getAsJsonObject();
        transport.addProperty("transtatus", 2);
        transport.getAsJsonArray("shipBillListdVOS").get(0).getAsJsonObject().addProperty("transtatus", 6);
        ShadowUploadManager.base = server.url("res");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadReceiptActivity.class)
                .putExtra("key_orderno", "WL0001").putExtra("key_sorderno", "S1");
        return Robolectric.buildActivity(UploadReceiptActivity.class, intent).setup().get();
    }

    @Test
    public void noPhotoIsRefused() throws Exception {
        UploadReceiptActivity upload = open();
        upload.findViewById(R.id.btn_uploading).performClick();
        assertEquals("请添加要上传的图片！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadsAReceiptPhoto() throws Exception {
        UploadReceiptActivity upload = open();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        upload.takeSuccess(TResult.of(TImage.of(photo.getAbsolutePath())));
        upload.findViewById(R.id.btn_uploading).performClick();
        waitFor("receipt recorded", upload::isFinishing);
        int receipts = 0;
        for (JsonElement e : store().part("driver").getAsJsonArray("receipts"))
            if ("S1".equals(((JsonObject) e).get("sorderno").getAsString())) receipts++;
        assertTrue(receipts == 1);
        assertEquals("回单上传成功！", ShadowToast.getTextOfLatestToast());
        JsonObject transport = store().part("driver").getAsJsonArray("transports").get(0).getAsJsonObject();
        assertEquals(7, transport.getAsJsonArray("shipBillListdVOS").get(0).getAsJsonObject().get("transtatus").getAsInt());
        assertEquals(9, transport.get("transtatus").getAsInt());
    }
}
