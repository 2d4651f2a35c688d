/*
 * Checks the clock-in screen against a faked GPS fix. The test grants location permissions,
 * enables the GPS provider in the shadow LocationManager and injects a fix, then starts
 * AddressClockActivity from a host activity with a loading address. After idling the main looper,
 * it checks the address text and the in-area label.
 */
package com.galtenia.tapp.refactor.ui.wlhy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.DriverTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Clock-in: the device's position is looked up to the nearest named place's address and compared with the loading place. */
public class AddressClockTest extends DriverTestBase {

    @Test
    public void theDevicePositionGivesItsAddressAndWhetherItIsInTheLoadingArea() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the screen starts, so its location request
        // is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.92);
        here.setLongitude(116.44);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        // The fix goes in before the screen is created, so it is already available when the screen
        // asks.
        shadowOf(lm).simulateLocation(here);

        Activity waybill = Robolectric.buildActivity(Activity.class).setup().get();
        // The static starter only records an intent on the host; it is fetched and built on the
        // next line.
        AddressClockActivity.start(waybill, 1, "WL0001", "S1", "北京市朝阳区", "冀A12345");
        AddressClockActivity clock = Robolectric.buildActivity(AddressClockActivity.class,
                shadowOf(waybill).getNextStartedActivity()).setup().get();
        // Idling runs the callbacks the screen posts for the location and its lookup before the
        // texts are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("北京市朝阳区", ((TextView) clock.findViewById(R.id.tv_address_detail)).getText().toString());
        // The label reports that the position is inside the loading area.
        assertEquals("在装货区域", ((TextView) clock.findViewById(R.id.tv_is_normal)).getText().toString());
    }
}
