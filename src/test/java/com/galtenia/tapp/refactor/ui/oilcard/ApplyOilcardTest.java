/*
 * Fills in and sends the oil card application through ApplyOilcardActivity, reading the outcome
 * from the store's oil "cards" list. open waits until the form has loaded the applicant, shoot
 * feeds a camera result into one photo slot, and cards counts the driver's cards by tjid so a test
 * can compare before and after. Three cases run: a new application, a refused card sent again with
 * album photos that are uploaded, and a form without a plate that is stopped before sending.
 */
package com.galtenia.tapp.refactor.ui.oilcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.oil.OilTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/** Applying for an oil card: the form loads the applicant and the pick-up points, checks itself and is sent. */
public class ApplyOilcardTest extends OilTestBase {

    private ApplyOilcardActivity open() throws Exception {
        // CAMERA is granted before the screen starts. The form counts as loaded once its name
        // field equals the seeded user's name.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        final ApplyOilcardActivity a = Robolectric.buildActivity(ApplyOilcardActivity.class).setup().get();
        final EditText name = a.findViewById(R.id.et_apply_name);
        waitFor("the applicant", () -> name.getText().toString().equals(Store.str(user, "name")));
        return a;
    }

    /** A photo from the card camera lands in the slot whose picture was tapped. */
    private void shoot(ApplyOilcardActivity a, int slot) throws Exception {
        a.findViewById(slot).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        // The "拍照" choice starts the camera for result. The reply carries "path" and "pathUrl"
        // extras with result code 20. Each path is "/sdcard/" + slot id + ".jpg", so a stored path
        // shows which slot it came from.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent shot = new Intent().putExtra("path", "/sdcard/" + slot + ".jpg").putExtra("pathUrl", "/sdcard/" + slot + ".jpg");
        shadowOf(a).receiveResult(camera, 20, shot);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the bound clicks take one tap at a time
    }

    private int cards() {
        int n = 0;
        for (JsonElement e : store().list("oil", "cards")) if (tjid().equals(Store.str(e.getAsJsonObject(), "tjid"))) n++;
        return n;
    }

    @Test
    public void applicationIsSentForReview() throws Exception {
        ApplyOilcardActivity a = open();
        ((EditText) a.findViewById(R.id.et_apply_license)).setText("京B54321");
        for (int slot : new int[]{R.id.bt_apply_idcard_front, R.id.bt_apply_idcard_back,
                R.id.bt_apply_driving_license_front, R.id.bt_apply_driving_license_back}) shoot(a, slot);
        a.findViewById(R.id.et_apply_card_station).performClick();
        ListView spots = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // Picks the second pick-up point (position 1). The saved card must then carry spotid "2".
        spots.performItemClick(spots.getAdapter().getView(1, null, spots), 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.widget.CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        int before = cards();

        a.findViewById(R.id.bt_apply_commit).performClick();
        // Commit opens a confirmation dialog, and only its "确认" sends the form. The activity
        // finishing marks the reply.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        waitFor("the application", a::isFinishing);

        assertEquals(before + 1, cards());
        // The new card is taken as the last element of the cards list.
        JsonObject card = store().list("oil", "cards").get(store().list("oil", "cards").size() - 1).getAsJsonObject();
        assertEquals("京B54321", Store.str(card, "carnum"));
        assertEquals("2", Store.str(card, "spotid"));
        assertEquals(2, card.get("status").getAsInt()); // under review
        // idCardBack ends with the back-of-ID slot's id plus ".jpg", which shows that the photo
        // landed in the slot that was tapped.
        assertTrue(Store.str(card, "idCardBack").endsWith(R.id.bt_apply_idcard_back + ".jpg"));
    }

    /** My cards -> the refused card: its form comes back with the refusal; photos from the album are uploaded and sent again. */
    @Test
    public void refusedCardIsAppliedForAgainWithPhotos() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyOilCardActivity mine = Robolectric.buildActivity(MyOilCardActivity.class).setup().visible().get();
        final android.support.v7.widget.RecyclerView list = mine.findViewById(R.id.rv_oilcard);
        // Two cards are expected; the refused one is the second row, index 1.
        waitFor("my cards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layOutAtScreenSize(mine);
        android.view.View refused = list.getChildAt(1);
        assertTrue(list.getHeight() > 0 && refused.isShown());
        assertEquals("审核未通过", ((android.widget.TextView) refused.findViewById(R.id.tv_lk_state)).getText().toString());
        refused.performClick();
        ApplyOilcardActivity a = Robolectric.buildActivity(ApplyOilcardActivity.class, shadowOf(mine).getNextStartedActivity()).setup().visible().get();
        final EditText plate = a.findViewById(R.id.et_apply_license);
        // The refused form is loaded from that card; its plate "京A12345" shows the load has
        // finished.
        waitFor("the refused form", () -> "京A12345".equals(plate.getText().toString()));

        int slots[] = {R.id.bt_apply_idcard_front, R.id.bt_apply_idcard_back, R.id.bt_apply_driving_license_front, R.id.bt_apply_driving_license_back};
        for (int i = 0; i < slots.length; i++) {
            // A small file in the cache directory for each slot is returned from the album as a
            // file Uri; WRITE_EXTERNAL_STORAGE was granted above.
            java.io.File photo = new java.io.File(context().getCacheDir(), "photo" + i + ".jpg");
            java.nio.file.Files.write(photo.toPath(), ("picture " + i).getBytes());
            a.findViewById(slots[i]).performClick();
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(photo)));
            final int uploaded = i + 1;
            // Each pick is uploaded. The poll waits until the store's uploads hold i + 1 entries,
            // for example 3 after the third photo.
            waitFor("the upload", () -> store().part("oil").has("uploads") && store().part("oil").getAsJsonObject("uploads").size() == uploaded);
            // The short sleep gives the network side time to post its reply before the main looper
            // is idled.
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idle(); // the reply reaches the form
        }
        ((android.widget.CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        a.findViewById(R.id.bt_apply_commit).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        waitFor("the application", a::isFinishing);

        JsonObject card = null;
        // The card is found by cardid "C9002". If it were missing, card would stay null.
        for (JsonElement e : store().list("oil", "cards")) if ("C9002".equals(Store.str(e.getAsJsonObject(), "cardid"))) card = e.getAsJsonObject();
        assertEquals(2, card.get("status").getAsInt()); // under review again
        for (String side : new String[]{"idCardFront", "idCardBack", "carLisenceFront", "carLisenceBack"})
            assertTrue(side, Store.str(card, side).startsWith(server.url("res") + "uploads/"));
    }

    @Test
    public void formWithoutPlateIsNotSent() throws Exception {
        ApplyOilcardActivity a = open();
        int before = cards();
        // With no plate, commit shows the toast "车牌号不能为空", opens no confirmation dialog, and
        // leaves the card count unchanged.
        a.findViewById(R.id.bt_apply_commit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || !shown.isShowing());
        assertEquals(before, cards());
    }
}
