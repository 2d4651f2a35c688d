/*
 * Covers the profile's authentication flows: the ID card read from two photos and passed, the
 * driving licence and head photo sent for review. Each user's state is one record in the store's
 * "services" auth map keyed by tjid. auth reads that record and passRealName writes one with real
 * name already passed. Photos reach the screens through the camera intent or the album. The
 * screens must first get an upload token from the server, and each uploaded file appears in the
 * "files" object. The status numbers asserted here map to profile labels: 0 shows 去完成, 1 shows
 * 审核中, 2 shows 已完成 and 3 shows 未通过.
 */
package com.galtenia.tapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.personal_information.AuthenPassActivity;
import com.galtenia.tapp.refactor.ui.personal_information.DrivingLicenceAuthenActivity;
import com.galtenia.tapp.refactor.ui.personal_information.DrivingLicenceAuthenFinishActivity;
import com.galtenia.tapp.refactor.ui.personal_information.HeadAuthenActivity;
import com.galtenia.tapp.refactor.ui.personal_information.IdCardAuthenticationActivity;
import com.galtenia.tapp.refactor.ui.personal_information.IdCardAuthenticationFinishActivity;
import com.galtenia.tapp.refactor.ui.personal_information.PersonInfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stub.Store;

/** The profile, the ID card read and passed, the licence and head photo under review. */
public class PersonalInfoTest extends ServicesTestBase {

    /**
     * Returns this user's authentication record, or null when the auth map or the user's entry
     * doesn't exist yet.
     */
    private JsonObject auth(JsonObject u) {
        JsonObject all = store().part("services").getAsJsonObject("auth");
        return all == null ? null : all.getAsJsonObject(Store.str(u, "tjid"));
    }

    /**
     * Writes a record with real name passed (2), licence and head at 0 and a readable ID card. It
     * replaces any record this user had and creates the auth map on first use.
     */
    private void passRealName(JsonObject u) {
        JsonObject a = new JsonObject();
        a.addProperty("realnamestatus", 2);
        a.addProperty("driveauthstatus", 0);
        a.addProperty("headauthstatus", 0);
        JsonObject card = new JsonObject();
        card.addProperty("name", "张师傅");
        card.addProperty("idcard", "110105198005010017");
        a.add("idcard", card);
        if (!store().part("services").has("auth")) store().part("services").add("auth", new JsonObject());
        store().part("services").getAsJsonObject("auth").add(Store.str(u, "tjid"), a);
    }

    /**
     * Clicks a card area, takes the camera intent started for a result, and writes a picture with
     * the given words at the "outputFilePath" that intent asked for. It then returns RESULT_OK
     * with contentType naming the card side, so the screen reads the file as that side.
     */
    private void shootIdCard(IdCardAuthenticationActivity a, int area, String side, String... words) throws Exception {
        click(a, area);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        picture(new File(camera.getStringExtra("outputFilePath")), words);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("contentType", side));
    }

    @Test
    public void idCardIsReadUploadedAndPassed() throws Exception {
        JsonObject u = loginDriver();
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // Before any authentication the real-name row shows 去完成, and clicking it opens the ID card
        // screen.
        waitFor("states shown", () -> "去完成".equals(text(info, R.id.tv_smrz_state)));
        click(info, R.id.ll_smrz);
        Intent open = shadowOf(info).getNextStartedActivity();
        assertEquals(IdCardAuthenticationActivity.class.getName(), open.getComponent().getClassName());
        IdCardAuthenticationActivity a = Robolectric.buildActivity(IdCardAuthenticationActivity.class, open).setup().get();
        // The screen asks for an upload token on opening. Shooting before it arrives would be
        // refused, as the licence test below shows.
        waitFor("upload token", () -> store().list("services", "uploadTokens").size() > 0);

        shootIdCard(a, R.id.ll_upload_idcard_front, "IDCardFront", "side", "front", "name", "张师傅",
                "idNumber", "110105198005010017", "gender", "男", "ethnic", "汉", "address", "北京市朝阳区");
        waitFor("front read", () -> text(a, R.id.tv_idcrad_name).contains("张师傅"));
        shootIdCard(a, R.id.ll_upload_idcard_back, "IDCardBack", "side", "back", "signDate", "20150101",
                "expiryDate", "20350101", "issueAuthority", "北京市公安局朝阳分局");
        // The back's sign date 20150101 is shown as 2015.01.01.
        waitFor("back read", () -> text(a, R.id.tv_idcrad_valid_date).contains("2015.01.01"));
        // Each side is uploaded on its own, so two stored files mean both shots went through
        // before the commit.
        waitFor("both sides stored", () -> store().part("services").has("files")
                && store().part("services").getAsJsonObject("files").size() == 2);

        // Clears earlier starts so the pass screen is the next one waited for.
        forgetStartedActivities();
        click(a, R.id.bt_commit_idcard);
        Intent pass = waitForStartedActivity("pass screen");
        assertEquals(AuthenPassActivity.class.getName(), pass.getComponent().getClassName());
        // Passing stores status 2, the card number read from the front, and both uploaded photos.
        assertEquals(2, auth(u).get("realnamestatus").getAsInt());
        assertEquals("110105198005010017", Store.str(auth(u).getAsJsonObject("idcard"), "idcard"));
        assertTrue(uploaded(Store.str(auth(u).getAsJsonObject("idcard"), "photo"))
                && uploaded(Store.str(auth(u).getAsJsonObject("idcard"), "backphoto")));

        // A new profile screen reloads the state. 已完成 now leads to the finished screen instead of
        // the upload screen.
        PersonInfoActivity again = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        waitFor("passed shown", () -> "已完成".equals(text(again, R.id.tv_smrz_state)));
        click(again, R.id.ll_smrz);
        assertEquals(IdCardAuthenticationFinishActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longTermCardShowsItsExpiryAsRead() throws Exception {
        loginDriver();
        // getIntent with a bare activity builds the launch intent; the 0 is passed through as the
        // second argument.
        IdCardAuthenticationActivity a = Robolectric.buildActivity(IdCardAuthenticationActivity.class,
                IdCardAuthenticationActivity.getIntent(Robolectric.buildActivity(Activity.class).get(), 0)).setup().get();
        waitFor("upload token", () -> store().list("services", "uploadTokens").size() > 0);
        shootIdCard(a, R.id.ll_upload_idcard_back, "IDCardBack", "side", "back", "signDate", "20150101",
                "expiryDate", "长期", "issueAuthority", "北京市公安局朝阳分局");
        // An expiry read as 长期 is kept as text and joined to the formatted sign date with ——.
        waitFor("back read", () -> text(a, R.id.tv_idcrad_valid_date).contains("2015.01.01——长期"));
    }

    @Test
    public void aPictureWithoutTheCardsWordsIsNotRead() throws Exception {
        loginDriver();
        IdCardAuthenticationActivity a = Robolectric.buildActivity(IdCardAuthenticationActivity.class,
                IdCardAuthenticationActivity.getIntent(Robolectric.buildActivity(Activity.class).get(), 0)).setup().get();
        // A picture without the card's words can't be read, so a toast containing "recognize"
        // shows and the name stays empty.
        shootIdCard(a, R.id.ll_upload_idcard_front, "IDCardFront");
        waitFor("refusal shown", () -> lastToast() != null && lastToast().contains("recognize"));
        assertEquals("", text(a, R.id.tv_idcrad_name));
    }

    @Test
    public void drivingLicenceGoesUnderReview() throws Exception {
        JsonObject u = loginDriver();
        // The licence screen needs real name already passed.
        passRealName(u);
        DrivingLicenceAuthenActivity a = Robolectric.buildActivity(DrivingLicenceAuthenActivity.class).setup().get();
        waitFor("upload token", () -> store().list("services", "uploadTokens").size() > 0);
        click(a, R.id.ll_upload_jsz);
        pickFromAlbum(a, picture(new File(context().getCacheDir(), "licence.png")));
        // The presence of the "files" object shows the licence picture was uploaded.
        waitFor("licence uploaded", () -> store().part("services").has("files"));
        forgetStartedActivities();
        click(a, R.id.bt_commit_driving_license);
        Intent pass = waitForStartedActivity("pass screen");
        assertEquals(AuthenPassActivity.class.getName(), pass.getComponent().getClassName());
        // Committing sets driveauthstatus to 1 and stores the licence photo address under
        // "driver".
        assertEquals(1, auth(u).get("driveauthstatus").getAsInt());
        assertTrue(uploaded(Store.str(auth(u).getAsJsonObject("driver"), "lisencephoto")));

        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        waitFor("under review shown", () -> "审核中".equals(text(info, R.id.tv_jsyrz_state)));
    }

    @Test
    public void licencePickedBeforeTheUploadTokenIsRefusedThenUploaded() throws Exception {
        JsonObject u = loginDriver();
        passRealName(u);
        DrivingLicenceAuthenActivity a;
        synchronized (store()) { // the stand-in answers the upload token only after the pick
            a = Robolectric.buildActivity(DrivingLicenceAuthenActivity.class).setup().get();
            click(a, R.id.ll_upload_jsz);
            pickFromAlbum(a, picture(new File(context().getCacheDir(), "licence.png")));
        }
        // With no token yet, the upload is refused with this toast and nothing is stored.
        assertEquals("上传失败！", lastToast());
        waitFor("upload token", () -> !ShadowDialog.getLatestDialog().isShowing()); // asked again, it reaches the screen
        // Once the token has reached the screen, the same pick is uploaded.
        click(a, R.id.ll_upload_jsz);
        pickFromAlbum(a, picture(new File(context().getCacheDir(), "licence.png")));
        waitFor("licence uploaded", () -> store().part("services").has("files"));
    }

    @Test
    public void authenticationStatesDecideWhereTheLicenceRowLeads() throws Exception {
        JsonObject u = loginDriver();
        PersonInfoActivity none = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // With no auth record the licence row shows 去完成, and clicking it only toasts that real
        // name comes first.
        waitFor("states shown", () -> "去完成".equals(text(none, R.id.tv_jsyrz_state)));
        click(none, R.id.ll_jsyrz);
        assertEquals("请先完成实名认证", lastToast());

        passRealName(u);
        // Status 3 with driveauthinfo shows 未通过 and the reason. Clicking then reopens the licence
        // screen so the driver can send again.
        auth(u).addProperty("driveauthstatus", 3);
        auth(u).addProperty("driveauthinfo", "驾驶证照片不清晰");
        PersonInfoActivity refused = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        waitFor("refusal shown", () -> "未通过".equals(text(refused, R.id.tv_jsyrz_state)));
        assertEquals("驾驶证照片不清晰", text(refused, R.id.tv_jsyrz_fail));
        click(refused, R.id.ll_jsyrz);
        assertEquals(DrivingLicenceAuthenActivity.class.getName(),
                shadowOf(refused).getNextStartedActivity().getComponent().getClassName());

        // Status 1 with a licence photo shows 审核中, and clicking opens the finished screen instead.
        JsonObject licence = new JsonObject();
        licence.addProperty("lisencephoto", server.url("res") + "files/jsz");
        auth(u).add("driver", licence);
        auth(u).addProperty("driveauthstatus", 1);
        PersonInfoActivity review = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        waitFor("review shown", () -> "审核中".equals(text(review, R.id.tv_jsyrz_state)));
        click(review, R.id.ll_jsyrz);
        Intent result = shadowOf(review).getNextStartedActivity();
        assertEquals(DrivingLicenceAuthenFinishActivity.class.getName(), result.getComponent().getClassName());
        DrivingLicenceAuthenFinishActivity finish = Robolectric.buildActivity(DrivingLicenceAuthenFinishActivity.class, result).setup().get();
        // no qualification certificate was sent: its place says so
        waitFor("licence shown", () -> finish.findViewById(R.id.tv_wsc).getVisibility() == android.view.View.VISIBLE
                && finish.findViewById(R.id.iv_img_cyzgz).getVisibility() == android.view.View.GONE);
    }

    @Test
    public void drivingLicenceWithoutPictureIsRefused() throws Exception {
        JsonObject u = loginDriver();
        passRealName(u);
        DrivingLicenceAuthenActivity a = Robolectric.buildActivity(DrivingLicenceAuthenActivity.class).setup().get();
        // Committing without a picture is refused by a toast, and the stored status stays at the 0
        // passRealName wrote.
        click(a, R.id.bt_commit_driving_license);
        assertEquals("请上传驾驶证！", lastToast());
        assertEquals(0, auth(u).get("driveauthstatus").getAsInt());
    }

    @Test
    public void headPhotoGoesUnderReview() throws Exception {
        JsonObject u = loginDriver();
        passRealName(u);
        // Camera permission is granted on the application so the head screen may use the camera.
        // If the context were not an Application, null would be passed to shadowOf.
        shadowOf(context() instanceof android.app.Application ? (android.app.Application) context() : null)
                .grantPermissions(android.Manifest.permission.CAMERA);
        HeadAuthenActivity a = Robolectric.buildActivity(HeadAuthenActivity.class,
                HeadAuthenActivity.getIntent(Robolectric.buildActivity(Activity.class).get(), 0)).setup().get();
        waitFor("upload token", () -> store().list("services", "uploadTokens").size() > 0);
        click(a, R.id.ll_upload_head);
        pickFromAlbum(a, picture(new File(context().getCacheDir(), "head.png")));
        waitFor("head uploaded", () -> store().part("services").has("files"));
        // The second picture, the head card photo, comes from the camera instead of the album. Two
        // entries in "files" mean both uploaded.
        click(a, R.id.ll_upload_head_card);
        shootWithCamera(a);
        waitFor("both uploaded", () -> store().part("services").getAsJsonObject("files").size() == 2);
        click(a, R.id.bt_upload_head);
        // Commit sets headauthstatus to 1 and stores both photo addresses under "head".
        waitFor("under review", () -> auth(u) != null && auth(u).get("headauthstatus").getAsInt() == 1);
        assertTrue(uploaded(Store.str(auth(u).getAsJsonObject("head"), "headphoto"))
                && uploaded(Store.str(auth(u).getAsJsonObject("head"), "handidcardphoto")));
    }
}
