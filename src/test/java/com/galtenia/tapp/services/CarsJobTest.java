package com.galtenia.tapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.personal_information.CarAddActivity;
import com.galtenia.tapp.refactor.ui.personal_information.CarApplyRecordActivity;
import com.galtenia.tapp.refactor.ui.personal_information.CarAuthenActivity;
import com.galtenia.tapp.refactor.ui.personal_information.CarAuthenEndActivity;
import com.galtenia.tapp.refactor.ui.personal_information.CarManagerActivity;
import com.galtenia.tapp.refactor.ui.personal_information.OtherCarAuthenActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import stub.Store;

/** Job 3: a car of one's own under review, and asking an owner for the use of a car. */
public class CarsJobTest extends ServicesTestBase {

    @Test
    public void ownCarIsAddedAndShownUnderReview() throws Exception {
        JsonObject u = loginDriver();
        CarManagerActivity manager = Robolectric.buildActivity(CarManagerActivity.class).setup().get();
        waitFor("empty list", () -> manager.findViewById(R.id.ll_empty).isShown());
        click(manager, R.id.bt_add);
        CarAddActivity add = Robolectric.buildActivity(CarAddActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        click(add, R.id.tv_wscz);
        Intent open = shadowOf(add).getNextStartedActivity();
        assertEquals(CarAuthenActivity.class.getName(), open.getComponent().getClassName());
        CarAuthenActivity car = Robolectric.buildActivity(CarAuthenActivity.class, open).setup().get();
        waitFor("upload token", () -> store().list("services", "uploadTokens").size() > 0);

        // the plate, model and length dialogs answer through these listeners
        car.LicensePlateClickListener("京B54321");
        car.CarModelClickListener("重型普通货车", "H01");
        car.CarLengthClickListener("9.6");
        ((EditText) car.findViewById(R.id.et_zz_value)).setText("18");
        click(car, R.id.bt_driving_commit);
        assertEquals("请上传行驶证", lastToast());

        click(car, R.id.fl_xsz);
        pickFromAlbum(car, picture(new File(context().getCacheDir(), "xsz.png")));
        waitFor("licence uploaded", () -> store().part("services").has("files"));
        click(car, R.id.bt_driving_commit);
        waitFor("car stored", () -> store().list("services", "cars").toString().contains("京B54321"));
        JsonObject stored = null;
        for (com.google.gson.JsonElement e : store().list("services", "cars"))
            if ("京B54321".equals(Store.str(e.getAsJsonObject(), "carnum"))) stored = e.getAsJsonObject();
        assertEquals(Store.str(u, "tjid"), Store.str(stored, "tjid"));
        assertEquals(1, stored.get("status").getAsInt());

        CarManagerActivity again = Robolectric.buildActivity(CarManagerActivity.class).setup().get();
        waitFor("car shown", () -> "待审核".equals(text(again, R.id.tv_car_check_state)));
        click(again, R.id.constraintlayout);
        Intent end = shadowOf(again).getNextStartedActivity();
        assertEquals(CarAuthenEndActivity.class.getName(), end.getComponent().getClassName());
        CarAuthenEndActivity detail = Robolectric.buildActivity(CarAuthenEndActivity.class, end).setup().get();
        waitFor("detail shown", () -> text(detail, R.id.tv_cphm).contains("京B54321"));
    }

    @Test
    public void askingForAnotherOwnersCarReachesTheOwner() throws Exception {
        loginDriver();
        OtherCarAuthenActivity other = Robolectric.buildActivity(OtherCarAuthenActivity.class).setup().get();
        ((TextView) other.findViewById(R.id.et_input_number)).setText("京A12345");
        click(other, R.id.ib_search);
        waitFor("car found", () -> "申请授权".equals(text(other, R.id.tv_authority_state)));
        click(other, R.id.cons_item);
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cb_agreement)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive_sure).performClick();
        waitFor("application stored", () -> store().list("services", "carauth").size() == 1);

        CarApplyRecordActivity mine = Robolectric.buildActivity(CarApplyRecordActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        waitFor("my application listed", () -> row(list, 0) != null);
        assertEquals("我的申请", ((TextView) row(list, 0).findViewById(R.id.tv_apply_title)).getText().toString());

        // the owner sees the application and agrees
        JsonObject owner = store().user(Store.str(store().list("services", "carauth").get(0).getAsJsonObject(), "ownertjid"));
        String session = store().openSession(owner);
        com.galtenia.tapp.core.widget.SPUtils.put("sessionId", session);
        com.galtenia.tapp.core.widget.SPUtils.put("TjId", Store.str(owner, "tjid"));
        CarApplyRecordActivity owners = Robolectric.buildActivity(CarApplyRecordActivity.class).setup().get();
        RecyclerView ownerList = owners.findViewById(R.id.recycler_view);
        waitFor("application listed", () -> row(ownerList, 0) != null
                && "车辆申请".equals(((TextView) row(ownerList, 0).findViewById(R.id.tv_apply_title)).getText().toString()));
        assertEquals("待确认", ((TextView) row(ownerList, 0).findViewById(R.id.tv_car_check_state)).getText().toString());
        row(ownerList, 0).findViewById(R.id.tv_car_agree).performClick();
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cb_agreement)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive_sure).performClick();
        waitFor("agreed", () -> store().list("services", "carauth").get(0).getAsJsonObject().get("status").getAsInt() == 2);
    }
}
