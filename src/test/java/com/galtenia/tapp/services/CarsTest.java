/*
 * Tests car management through the screens and the stub store's "services" part. The first test
 * adds one's own car by typing the plate on the plate keyboard dialog and choosing the type and
 * length from grid dialogs, and checks the validation, the upload and the stored record. It then
 * reopens the list and the detail screen. The second test searches another owner's car and applies
 * for it, then switches the session to that owner and agrees. Dialogs are reached through
 * ShadowDialog.getLatestDialog, so each dialog step must follow the click that opens it.
 */
package com.galtenia.tapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.ui.personal_information.CarAddActivity;
import com.galtenia.tapp.refactor.ui.personal_information.CarApplyRecordActivity;
import com.galtenia.tapp.refactor.ui.personal_information.CarAuthenActivity;
import com.galtenia.tapp.refactor.ui.personal_information.CarAuthenEndActivity;
import com.galtenia.tapp.refactor.ui.personal_information.CarManagerActivity;
import com.galtenia.tapp.refactor.ui.personal_information.LoginActivity;
import com.galtenia.tapp.refactor.ui.personal_information.OtherCarAuthenActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import stub.Store;

/** A car of one's own (plate typed on the plate keyboard, type and length chosen) under review, and asking an owner for the use of a car. */
public class CarsTest extends ServicesTestBase {

    @Test
    public void ownCarIsAddedAndShownUnderReview() throws Exception {
        JsonObject u = loginDriver();
        Robolectric.buildActivity(LoginActivity.class).setup(); // the newer screens' start fetches the public data
        // The public data is only present once stored under "publicData", and the later screens
        // depend on it.
        waitFor("public data", () -> SPUtils.contains("publicData"));
        CarManagerActivity manager = Robolectric.buildActivity(CarManagerActivity.class).setup().get();
        // Before any car is added, the manager shows its empty view.
        waitFor("empty list", () -> manager.findViewById(R.id.ll_empty).isShown());
        click(manager, R.id.bt_add);
        CarAddActivity add = Robolectric.buildActivity(CarAddActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        click(add, R.id.tv_wscz);
        Intent open = shadowOf(add).getNextStartedActivity();
        assertEquals(CarAuthenActivity.class.getName(), open.getComponent().getClassName());
        CarAuthenActivity car = Robolectric.buildActivity(CarAuthenActivity.class, open).setup().get();
        // The upload token must exist before the licence picture is uploaded.
        waitFor("upload token", () -> store().list("services", "uploadTokens").size() > 0);

        click(car, R.id.tv_cphm_value); // the plate keyboard: a province, then letters and digits
        Dialog plate = ShadowDialog.getLatestDialog();
        assertTrue(plate.findViewById(R.id.tv_province1).isShown()); // an empty plate opens on the province keys
        // The keys are pressed in plate order, a province key first and confirm last, which yields
        // "京B54321".
        for (int key : new int[]{R.id.tv_province1, R.id.tv_B, R.id.tv_5, R.id.tv_4, R.id.tv_3, R.id.tv_2, R.id.tv_1, R.id.tv_confirm})
            plate.findViewById(key).performClick();
        assertEquals("京B54321", text(car, R.id.tv_cphm_value));
        click(car, R.id.tv_cllx_value);
        tapCell(ShadowDialog.getLatestDialog(), "重型普通货车");
        assertEquals("重型普通货车", text(car, R.id.tv_cllx_value));
        click(car, R.id.tv_cc_value);
        Dialog length = ShadowDialog.getLatestDialog();
        tapCell(length, "9.6");
        // The length dialog needs its own confirm button, while the type dialog takes effect as
        // soon as a cell is tapped.
        length.findViewById(R.id.btn_confirm).performClick();
        assertEquals("9.6", text(car, R.id.tv_cc_value));
        ((EditText) car.findViewById(R.id.et_zz_value)).setText("18");
        click(car, R.id.bt_driving_commit);
        // With plate, type, length and load filled in, the commit is refused only because the
        // licence is missing.
        assertEquals("请上传行驶证", lastToast());

        click(car, R.id.fl_xsz);
        pickFromAlbum(car, picture(new File(context().getCacheDir(), "xsz.png")));
        // The upload is done once the services part has a "files" entry, and only then is the
        // commit tried again.
        waitFor("licence uploaded", () -> store().part("services").has("files"));
        click(car, R.id.bt_driving_commit);
        waitFor("car stored", () -> store().list("services", "cars").toString().contains("京B54321"));
        JsonObject stored = null;
        // The loop does not stop early, so if several cars have this plate, the last one is kept.
        for (com.google.gson.JsonElement e : store().list("services", "cars"))
            if ("京B54321".equals(Store.str(e.getAsJsonObject(), "carnum"))) stored = e.getAsJsonObject();
        assertEquals(Store.str(u, "tjid"), Store.str(stored, "tjid"));
        // The chosen type label is stored as the code "H01".
        assertEquals("H01", Store.str(stored, "cartype"));
        // Status 1 is what the list later shows as "待审核".
        assertEquals(1, stored.get("status").getAsInt());
        assertTrue(uploaded(Store.str(stored, "licensephoto")));

        // A fresh manager screen reloads the list, so it shows the car just stored.
        CarManagerActivity again = Robolectric.buildActivity(CarManagerActivity.class).setup().get();
        waitFor("car shown", () -> "待审核".equals(text(again, R.id.tv_car_check_state)));
        // The list line joins the length, "米" and the type.
        assertEquals("9.6米 重型普通货车", text(again, R.id.tv_car_parameter));
        click(again, R.id.constraintlayout);
        Intent end = shadowOf(again).getNextStartedActivity();
        assertEquals(CarAuthenEndActivity.class.getName(), end.getComponent().getClassName());
        CarAuthenEndActivity detail = Robolectric.buildActivity(CarAuthenEndActivity.class, end).setup().get();
        waitFor("detail shown", () -> text(detail, R.id.tv_cphm).contains("京B54321"));
        assertTrue(text(detail, R.id.tv_cllx).startsWith("车辆类型") && text(detail, R.id.tv_cllx).endsWith(" 重型普通货车"));
        assertTrue(text(detail, R.id.tv_cc).endsWith(" 9.6"));
    }

    /** Taps the cell of a dialog's grid that shows the text, as a finger does. */
    private static void tapCell(Dialog dialog, String label) {
        GridView grid = dialog.findViewById(R.id.GridView_toolbar);
        // The dialog's grid has no child cells until the looper runs; without this the loop finds
        // nothing and throws.
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the dialog's window is drawn
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (label.equals(((TextView) cell.findViewById(R.id.item_text)).getText().toString())) {
                // Child i is the i-th visible cell, so its adapter position is the first visible
                // position plus i.
                grid.performItemClick(cell, grid.getFirstVisiblePosition() + i, grid.getItemIdAtPosition(i));
                return;
            }
        }
        // Reached only when no drawn cell shows the label.
        throw new AssertionError("no cell " + label);
    }

    @Test
    public void askingForAnotherOwnersCarReachesTheOwner() throws Exception {
        loginDriver();
        OtherCarAuthenActivity other = Robolectric.buildActivity(OtherCarAuthenActivity.class).setup().get();
        ((TextView) other.findViewById(R.id.et_input_number)).setText("京A12345");
        click(other, R.id.ib_search);
        // The "申请授权" state appears once a car is found that the driver can apply for.
        waitFor("car found", () -> "申请授权".equals(text(other, R.id.tv_authority_state)));
        click(other, R.id.cons_item);
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cb_agreement)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive_sure).performClick();
        // Exactly one application exists after the request.
        waitFor("application stored", () -> store().list("services", "carauth").size() == 1);
        assertEquals("9.6米 重型普通货车  车主：多业务用户", text(other, R.id.tv_number_name)); // the found car as the car lists show it

        CarApplyRecordActivity mine = Robolectric.buildActivity(CarApplyRecordActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        waitFor("my application listed", () -> row(list, 0) != null);
        // For the applicant, the row is titled "我的申请".
        assertEquals("我的申请", ((TextView) row(list, 0).findViewById(R.id.tv_apply_title)).getText().toString());

        // the owner sees the application and agrees
        JsonObject owner = store().user(Store.str(store().list("services", "carauth").get(0).getAsJsonObject(), "ownertjid"));
        // The owner's session id and tjid go into SPUtils before the owner's screen is built, so
        // that screen loads as the owner.
        String session = store().openSession(owner);
        com.galtenia.tapp.core.widget.SPUtils.put("sessionId", session);
        com.galtenia.tapp.core.widget.SPUtils.put("TjId", Store.str(owner, "tjid"));
        CarApplyRecordActivity owners = Robolectric.buildActivity(CarApplyRecordActivity.class).setup().get();
        RecyclerView ownerList = owners.findViewById(R.id.recycler_view);
        waitFor("application listed", () -> row(ownerList, 0) != null
                && "车辆申请".equals(((TextView) row(ownerList, 0).findViewById(R.id.tv_apply_title)).getText().toString()));
        assertEquals("待确认", ((TextView) row(ownerList, 0).findViewById(R.id.tv_car_check_state)).getText().toString());
        // Agreeing uses the same agreement-and-confirm dialog as applying.
        row(ownerList, 0).findViewById(R.id.tv_car_agree).performClick();
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cb_agreement)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive_sure).performClick();
        // Agreement sets the stored application's status to 2.
        waitFor("agreed", () -> store().list("services", "carauth").get(0).getAsJsonObject().get("status").getAsInt() == 2);
    }
}
