package com.galtenia.tapp.ui.driver.authentication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Takes a document photo (driving licence, transport certificate, card sides): the shot is made by
 * the camera (ACTION_IMAGE_CAPTURE) into a file of the app. The caller gets result code 20 with the
 * file's path, read through getResult, and the same path as "pathUrl".
 */
public class CameraActivity extends Activity {
    public static final int RESULT_CODE = 20;
    private static final String KEY_PATH = "path";
    private static final int REQUEST_CAPTURE = 1;
    private File photo;

    public static String getResult(Intent data) {
        return data == null ? null : data.getStringExtra(KEY_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String type = getIntent().getStringExtra("type");
        photo = new File(getFilesDir(), "camera_" + (type == null ? "0" : type) + ".jpg");
        if (savedInstanceState == null) {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo));
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(capture, REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) return;
        if (resultCode == RESULT_OK && photo.isFile()) {
            Intent result = new Intent();
            result.putExtra(KEY_PATH, photo.getAbsolutePath());
            result.putExtra("pathUrl", photo.getAbsolutePath());
            setResult(RESULT_CODE, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
