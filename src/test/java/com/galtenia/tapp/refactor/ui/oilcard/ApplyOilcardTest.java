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
        spots.performItemClick(spots.getAdapter().getView(1, null, spots), 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.widget.CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        int before = cards();

        a.findViewById(R.id.bt_apply_commit).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        waitFor("the application", a::isFinishing);

        assertEquals(before + 1, cards());
        JsonObject card = store().list("oil", "cards").get(store().list("oil", "cards").size() - 1).getAsJsonObject();
        assertEquals("京B54321", Store.str(card, "carnum"));
        assertEquals("2", Store.str(card, "spotid"));
        assertEquals(2, card.get("status").getAsInt()); // under review
        assertTrue(Store.str(card, "idCardBack").endsWith(R.id.bt_apply_idcard_back + ".jpg"));
    }

    @Test
    public void formWithoutPlateIsNotSent() throws Exception {
        ApplyOilcardActivity a = open();
        int before = cards();
        a.findViewById(R.id.bt_apply_commit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || !shown.isShowing());
        assertEquals(before, cards());
    }
}
