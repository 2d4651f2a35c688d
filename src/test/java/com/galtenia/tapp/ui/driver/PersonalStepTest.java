/*
 * Tests the authentication's personal step, hosted by open() in a bare FragmentActivity. Each
 * click on the next button is judged by the latest toast, by a PublicBean that arrives through
 * RxBus, or by values saved in SPUtils. The camera test follows the head photo through two
 * activities. The fragment starts HeadCameraActivity for a result, and that activity starts a
 * capture intent. The test writes a JPEG through the Uri in that intent and then hands both
 * results back by hand, innermost first.
 */
package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.PublicBean;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.ui.driver.authentication.activity.HeadCameraActivity;
import com.galtenia.tapp.ui.driver.authentication.fragment.PersonalFragment;
import com.galtenia.tapp.ui.driver.utils.RxBus;

import java.io.File;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal step of the authentication refuses a missing head photo, name, id card or
 * licence, and with all of them moves the screen on to the vehicle step.
 */
public class PersonalStepTest extends DriverTestBase {

    /**
     * setup() brings the host to resumed. commitNow adds the fragment synchronously, so getView()
     * is non-null on return; a plain commit would still be pending.
     */
    private static View open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalFragment personal = new PersonalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, personal).commitNow();
        return personal.getView();
    }

    @Test
    public void refusesMissingDetails() {
        // With no saved head photo, the first click stops at the photo check. After a path is
        // saved, the second click passes it and stops at the name check, which shows that the
        // photo is checked before the name.
        SPUtils.remove(org.robolectric.RuntimeEnvironment.getApplication(), "head");
        View step = open();
        step.findViewById(R.id.tv_personal_next).performClick();
        assertEquals("头像不能为空", ShadowToast.getTextOfLatestToast());
        SPUtils.put("head", "/files/head.jpg");
        step.findViewById(R.id.tv_personal_next).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completeDetailsMoveOnToTheVehicle() {
        // Both photo paths are saved before the fragment is shown, so only the name and id card
        // typed below are left to fill.
        SPUtils.put("head", "/files/head.jpg");
        SPUtils.put("slicense", "/files/licence.jpg");
        View step = open();
        ((EditText) step.findViewById(R.id.ed_name)).setText("张师傅");
        ((EditText) step.findViewById(R.id.ed_idcard)).setText("110101198001010011");
        // A one-element array lets the lambda store the event, since a lambda can capture only
        // effectively final locals; it stays null unless the click posts a PublicBean.
        final PublicBean[] moved = new PublicBean[1];
        RxBus.getDefault().toObservableSticky(PublicBean.class).subscribe(b -> moved[0] = b);
        step.findViewById(R.id.tv_personal_next).performClick();
        assertNotNull(moved[0]);
        // Besides moving on, the click saves the typed name under "authentication".
        assertEquals("张师傅", SPUtils.get("authentication", ""));
    }

    /** The camera is handed a file provider Uri it may write, and the shot it writes there becomes the head photo. */
    @Test
    public void theCameraWritesTheHeadPhotoThroughTheFileProvider() throws Exception {
        View step = open();
        FragmentActivity host = (FragmentActivity) step.getContext();
        step.findViewById(R.id.iv_head).performClick();
        // The head image starts HeadCameraActivity for a result. Its intent is read from the
        // host's shadow and used to build that activity.
        Intent headIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        HeadCameraActivity head = Robolectric.buildActivity(HeadCameraActivity.class, headIntent).setup().get();

        Intent capture = shadowOf(head).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A camera app writes from its own process, so it needs a content Uri together with the
        // write grant flag; a file Uri would not do.
        assertEquals("content", output.getScheme());
        assertTrue((capture.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The test plays the camera here: it writes a 2x2 JPEG through the resolver, which leaves
        // the file behind the Uri non-empty.
        try (OutputStream shot = head.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, shot);
        }
        // The capture result goes to HeadCameraActivity first. Whatever result code and intent it
        // then sets are passed on to the host fragment's activity.
        shadowOf(head).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(host).receiveResult(headIntent, shadowOf(head).getResultCode(), shadowOf(head).getResultIntent());
        // The saved head path must be head_camera.jpg in the app's files directory, and the length
        // check proves the shot's bytes landed in that file.
        assertEquals(new File(head.getFilesDir(), "head_camera.jpg").getPath(), SPUtils.get("head", ""));
        assertTrue(new File(SPUtils.get("head", "")).length() > 0);
    }
}
