/*
 * page(), row() and bill() poll with waitFor until the asynchronously filled lists hold the wanted
 * views, laying the activity out at screen size on each try so the RecyclerView binds holders. The
 * main test walks one waybill from waiting to done. It builds each screen from the intent the
 * previous one started, plays GPS fixes and camera shots for the clock-ins through clockIn, and
 * checks the detail's status and the main screen's pages after each step. Afterwards it checks the
 * records in store().
 */
package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.galtenia.tapp.services.ServicesTestBase.camera;
import static com.galtenia.tapp.services.ServicesTestBase.forgetStartedActivities;
import static com.galtenia.tapp.services.ServicesTestBase.mediaScanner;
import static com.galtenia.tapp.services.ServicesTestBase.shootWithCamera;
import static com.galtenia.tapp.services.ServicesTestBase.uploaded;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.ninegrid.ImageInfo;
import com.galtenia.tapp.core.utils.ninegrid.preview.ImagePreviewActivity;
import com.galtenia.tapp.refactor.ui.main.fragment.WaybillFragment;
import com.galtenia.tapp.refactor.ui.main.fragment.WaybillMainFragment;
import com.galtenia.tapp.refactor.ui.wlhy.AddressClockActivity;
import com.galtenia.tapp.refactor.ui.wlhy.ContractActivity;
import com.galtenia.tapp.refactor.ui.wlhy.UploadReceiptActivity;
import com.galtenia.tapp.refactor.ui.wlhy.WaybillDetailActivity;
import com.galtenia.tapp.ui.driver.activity.MainDriverActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.Store;

/**
 * The waybill tab's pages list the driver's waybills in their states, several rows a screen; a
 * waiting waybill opens its detail and contract, is signed, clocked in at loading and unloading where the
 * driver stands, gets its receipt photo and is done; a finished one shows its receipt.
 */
public class WaybillsTest extends DriverAppTestBase {

    /** The waybill tab's page of this status (1 to confirm, 2 in transit, 3 done, 4 cancelled), shown. */
    static RecyclerView page(MainDriverActivity main, int status) throws Exception {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // The tab switch shows the waybill fragment asynchronously. Waiting until it is not hidden
        // and has a view guards the findViewById that follows.
        WaybillMainFragment waybills = main.findFragment(WaybillMainFragment.class);
        waitFor("the waybill tab", () -> !waybills.isHidden() && waybills.getView() != null);
        ((TabLayout) waybills.getView().findViewById(R.id.tab_layout)).getTabAt(status - 1).select();
        // Tabs are zero-based, so status 1 selects tab 0. The page is then found by its status
        // string, because the child manager can hold pages of other statuses too.
        final WaybillFragment[] page = new WaybillFragment[1];
        waitFor("the waybill page", () -> {
            // Every poll scans all child fragments, and the last matching one that has a view is
            // kept.
            for (Fragment f : waybills.getChildFragmentManager().getFragments())
                if (f instanceof WaybillFragment && String.valueOf(status).equals(((WaybillFragment) f).getStatus())
                        && f.getView() != null) page[0] = (WaybillFragment) f;
            return page[0] != null;
        });
        return page[0].getView().findViewById(R.id.recycler_view);
    }

    /** The row's view once the list shows rows and is drawn at the screen's size. */
    static View row(android.app.Activity main, RecyclerView list, int position) throws Exception {
        // Rows are bound only after the data has arrived and a layout pass has run, so every poll
        // lays the screen out again.
        waitFor("row " + position, () -> {
            layOutAtScreenSize(main);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsShowSeveralRowsAScreen() throws Exception {
        // A copy of the first transport, renamed T1003/WL0003, gives the to-confirm page two rows.
        JsonObject second = store().part("driver").getAsJsonArray("transports").get(0).getAsJsonObject().deepCopy();
        second.addProperty("tid", "T1003");
        second.addProperty("orderno", "WL0003");
        store().part("driver").getAsJsonArray("transports").add(second);
        MainDriverActivity main = MainDriverTabsTest.openMain();
        RecyclerView list = page(main, 1);
        View first = row(main, list, 0), next = row(main, list, 1);
        // The second row's top lies inside the list's height, which proves that both rows fit on
        // one screen instead of each row filling it.
        assertTrue(list.getHeight() > 0 && next.getTop() < list.getHeight());
        assertEquals("运单号： WL0001", text(first, R.id.tv_waybill_num));
        assertEquals("运单号： WL0003", text(next, R.id.tv_waybill_num));
        assertEquals("待确认", text(next, R.id.tv_status));
    }

    /** The driver stands at this place; the bill's clock-in button opens the clock-in, which is confirmed there. */
    private static void clockIn(WaybillDetailActivity detail, View bill, double latitude, double longitude, String area)
            throws Exception {
        // Enables GPS and feeds a single fix stamped with the current time. The bill's button then
        // opens the clock-in screen, which reads this position.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        bill.findViewById(R.id.tv_status_type).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddressClockActivity.class.getName(), open.getComponent().getClassName());
        AddressClockActivity clock = Robolectric.buildActivity(AddressClockActivity.class, open).setup().get();
        // The clock-in screen shows its verdict on the position in tv_is_normal. Waiting for the
        // expected area text proves the fix was taken as inside the area.
        waitFor(area, () -> area.contentEquals(((TextView) clock.findViewById(R.id.tv_is_normal)).getText()));
        // The first cell of the photo grid is its add cell; tapping it and then camera(clock)
        // supplies the truck photo before confirming.
        row(clock, clock.findViewById(R.id.rv_add_del), 0).findViewById(R.id.cl_add).performClick();
        camera(clock); // the truck's photo
        clock.findViewById(R.id.btn_confirm).performClick();
        // isFinishing turns true once the clock-in succeeds and the screen closes itself.
        waitFor("clocked in", clock::isFinishing);
    }

    /** The detail's first bill once its button reads this text. */
    private static View bill(WaybillDetailActivity detail, String button) throws Exception {
        RecyclerView bills = detail.findViewById(R.id.rv_booking_note);
        // The first bill's button text changes with the waybill's state. Waiting for it makes each
        // stage start only after the previous one has reached the detail.
        waitFor(button, () -> {
            layOutAtScreenSize(detail);
            RecyclerView.ViewHolder first = bills.findViewHolderForAdapterPosition(0);
            return first != null && button.equals(text(first.itemView, R.id.tv_status_type));
        });
        return bills.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void signClockInAndUploadTheReceipt() throws Exception {
        // The location permissions are granted up front so the clock-ins do not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        mediaScanner(); // the camera's photos
        MainDriverActivity main = MainDriverTabsTest.openMain();
        View waiting = row(main, page(main, 1), 0);
        assertEquals("待确认", text(waiting, R.id.tv_status));
        waiting.performClick();
        Intent open = waitForStartedActivity("the waybill's detail");
        assertEquals(WaybillDetailActivity.class.getName(), open.getComponent().getClassName());

        WaybillDetailActivity detail = Robolectric.buildActivity(WaybillDetailActivity.class, open).setup().get();
        TextView number = detail.findViewById(R.id.tv_waybill_num);
        waitFor("the waybill's number", () -> "WL0001".contentEquals(number.getText()));
        TextView status = detail.findViewById(R.id.tv_waybill_status);
        assertEquals("待确认", status.getText().toString());
        detail.findViewById(R.id.tv_1).performClick();
        Intent contract = shadowOf(detail).getNextStartedActivity();
        assertEquals(ContractActivity.class.getName(), contract.getComponent().getClassName());
        // The contract screen gets the waybill's shipbillid, here "S1".
        assertEquals("S1", contract.getStringExtra("shipbillid"));

        // Signing asks for confirmation in an AlertDialog, and its positive button confirms.
        detail.findViewById(R.id.tv_affirm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("signed", () -> "运输中".contentEquals(status.getText()));
        // The main activity is still alive, so its in-transit page (status 2) must now list
        // WL0001.
        View inTransit = row(main, page(main, 2), 0);
        assertEquals("运单号： WL0001", text(inTransit, R.id.tv_waybill_num));
        assertEquals("运输中", text(inTransit, R.id.tv_status));

        clockIn(detail, bill(detail, "确认装货"), 39.92, 116.44, "在装货区域");      // 北京市 朝阳区
        // Unloading is clocked in at a second point inside the unloading area. After both
        // clock-ins, every clock record in the store must hold a photo url that was uploaded.
        clockIn(detail, bill(detail, "确认卸货"), 39.1096, 117.2233, "在卸货区域");  // 天津市 河西区
        for (JsonElement c : store().part("driver").getAsJsonArray("transports").get(0).getAsJsonObject().getAsJsonArray("clocks"))
            assertTrue(uploaded(Store.str(c.getAsJsonObject(), "urls")));

        // Once the bill reads the receipt-upload text, its button opens UploadReceiptActivity.
        bill(detail, "回单上传").findViewById(R.id.tv_status_type).performClick();
        Intent toUpload = shadowOf(detail).getNextStartedActivity();
        assertEquals(UploadReceiptActivity.class.getName(), toUpload.getComponent().getClassName());
        UploadReceiptActivity upload = Robolectric.buildActivity(UploadReceiptActivity.class, toUpload).setup().get();
        row(upload, upload.findViewById(R.id.rv_add_del), 0).findViewById(R.id.cl_add).performClick();
        shootWithCamera(upload);
        upload.findViewById(R.id.btn_uploading).performClick();
        waitFor("the receipt uploaded", upload::isFinishing);
        // Recorded started activities are set aside so that the wait below cannot return an intent
        // started before the receipt preview.
        forgetStartedActivities();
        bill(detail, "查看回单").findViewById(R.id.tv_status_type).performClick();
        Intent receipt = waitForStartedActivity("the receipt");
        // The preview's first image must be the receipt that was just uploaded.
        assertTrue(uploaded(((ImageInfo) ((List<?>) receipt.getSerializableExtra("IMAGE_INFO")).get(0)).bigImageUrl));
        waitFor("done", () -> "已完成".contentEquals(status.getText()));

        View done = row(main, page(main, 3), 0);
        assertEquals("运单号： WL0001", text(done, R.id.tv_waybill_num));
        assertEquals("已完成", text(done, R.id.tv_status));
        // The finished waybill has left the in-transit page, so that page is empty.
        assertEquals(0, page(main, 2).getAdapter().getItemCount());
    }

    @Test
    public void confirmTappedBeforeTheDetailArrivesWaits() throws Exception {
        loginDriver();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WaybillDetailActivity.class).putExtra("key_id", "T1001");
        WaybillDetailActivity detail;
        synchronized (store()) { // the stand-in answers the detail only after the tap
            detail = Robolectric.buildActivity(WaybillDetailActivity.class, open).setup().get();
            detail.findViewById(R.id.tv_affirm).performClick();
        }
        // The confirm tap above came before the detail arrived. Once the detail loads, the status
        // must still read 待确认, so the early tap signed nothing.
        TextView number = detail.findViewById(R.id.tv_waybill_num);
        waitFor("the waybill's number", () -> "WL0001".contentEquals(number.getText()));
        assertEquals("待确认", ((TextView) detail.findViewById(R.id.tv_waybill_status)).getText().toString());
    }

    @Test
    public void aFinishedWaybillShowsItsReceipt() throws Exception {
        MainDriverActivity main = MainDriverTabsTest.openMain();
        View done = row(main, page(main, 3), 0);
        assertEquals("运单号： WL0002", text(done, R.id.tv_waybill_num));
        assertEquals("已完成", text(done, R.id.tv_status));
        // Bills are a nested RecyclerView inside the waybill row, and getChildAt(0) is its first
        // drawn bill.
        View bill = ((RecyclerView) done.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("查看回单", text(bill, R.id.tv_status_type));
        bill.findViewById(R.id.tv_status_type).performClick();
        Intent receipt = waitForStartedActivity("the receipt");
        assertEquals(ImagePreviewActivity.class.getName(), receipt.getComponent().getClassName());
        List<?> images = (List<?>) receipt.getSerializableExtra("IMAGE_INFO");
        // The preview gets the receipt url that the store holds for WL0002.
        assertEquals("http://www.app-site.example/receipts/WL0002-1.jpg", ((ImageInfo) images.get(0)).bigImageUrl);
    }
}
