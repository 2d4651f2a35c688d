/*
 * Checks app updates against the stub server's resource path. Downloads are started two ways, by
 * accepting the update dialog or by starting DownloadService with url and versionName extras. Both
 * must hand the system installer an intent whose content matches the served file, with no package
 * left on shared storage. A download from a missing path must show a failure toast, remove its
 * notification and stop the service. Before each test the static FileProvider cache is cleared.
 */
package com.galtenia.tapp.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.galtenia.tapp.service.DownloadService;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.galtenia.tapp.util.ClientUpdate;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A new version of the app is downloaded and handed to the system's package installer. */
public class UpdateDownloadTest extends AppTestBase {

    /** FileProvider keeps the folders it found for its authority in a static map; each test has its own folders. */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        // sCache is a private static field, so it is reached by reflection and read with
        // get(null).
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void anUpdateAcceptedOnADeviceWithSharedStorageIsInstalledFromTheAppsOwnStorage() throws Exception {
        // Shared storage is marked mounted, so this test covers the path where it is available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = server.url("res") + "download/tapp.apk";
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        new ClientUpdate(screen, url).showUpdateDialog();
        // The positive button accepts the update and starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertInstalledFromTheAppsOwnStorage(url);
    }

    @Test
    public void anUpdateDownloadedInTheBackgroundIsInstalledFromTheAppsOwnStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = server.url("res") + "download/tapp.apk";

        // startCommand is called with flags 0 and start id 1; the service reads the url and
        // versionName extras.
        Robolectric.buildService(DownloadService.class, new Intent().putExtra("url", url).putExtra("versionName", "2.18"))
                .create().startCommand(0, 1);
        assertInstalledFromTheAppsOwnStorage(url);
    }

    @Test
    public void aFailedBackgroundDownloadTakesItsProgressNoticeAwayAndEnds() throws Exception {
        NotificationManager notices = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The path "missing/" is not served, so the download fails.
        DownloadService service = Robolectric.buildService(DownloadService.class,
                new Intent().putExtra("url", server.url("res") + "missing/tapp.apk").putExtra("versionName", "2.18"))
                .create().startCommand(0, 1).get();

        waitFor("the download to fail", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));

        // No notification remains after the failure, and the service must have stopped itself.
        assertEquals(0, shadowOf(notices).size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The installer is handed the downloaded package, and none is left on shared storage. */
    private static void assertInstalledFromTheAppsOwnStorage(String url) throws Exception {
        Intent install = waitForStartedActivity("the package installer");
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The served file is fetched again directly and compared with what the install intent's
        // content URI yields. Both are decoded the same way, so equal bytes give equal strings.
        assertEquals(read(new URL(url).openStream()), read(context().getContentResolver().openInputStream(install.getData())));
        assertEquals(Collections.emptyList(), packagesOnSharedStorage());
    }

    /**
     * Reads the whole stream in 1024-byte chunks until read returns -1. The finally block closes
     * the stream even when reading fails.
     */
    private static String read(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            for (int n; (n = in.read(b)) != -1; ) out.write(b, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
