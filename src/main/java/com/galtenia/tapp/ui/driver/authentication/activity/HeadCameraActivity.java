/*
 * Has no UI of its own. On first creation it asks a camera app to write a shot into
 * head_camera.jpg under the app's files directory, shared through a FileProvider URI. When the
 * camera returns, it reports the file path under IMG_PATH with RESULT_OK, or RESULT_CANCELED
 * otherwise, and finishes.
 */
package com.galtenia.tapp.ui.driver.authentication.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Takes the head photo: the shot is made by the camera (ACTION_IMAGE_CAPTURE) into a file of the
 * app, whose path goes back to the caller as IMG_PATH.
 */
public class HeadCameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The file name is fixed, so each new shot overwrites the last one.
        photo = new File(getFilesDir(), "head_camera.jpg");
        // The camera is not launched again after recreation; the file is still set above so that
        // onActivityResult can check it.
        if (savedInstanceState == null) {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo));
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // This extra asks camera apps that honour it to open the front camera; other apps
            // ignore it.
            capture.putExtra("android.intent.extras.CAMERA_FACING", 1);
            startActivityForResult(capture, REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) return;
        // isFile covers a camera that reports success without having written the file.
        if (resultCode == RESULT_OK && photo.isFile()) {
            Intent result = new Intent();
            result.putExtra("IMG_PATH", photo.getAbsolutePath());
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
