/*
 * Checks the server chooser. The splash runs first so that the lists of servers found at start are
 * filled, and both lists must then show two entries. Picking the first entry and confirming the
 * dialog must store it as the server URL and update the header.
 */
package com.galtenia.tapp.foundation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenia.tapp.ChangeServerUrlActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.SplashActivity;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.galtenia.wall.local.ShareDataLocal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** ChangeServerUrlActivity lists the servers found at start and stores the one chosen as the server URL setting. */
public class ChangeServerUrlTest extends AppTestBase {

    @Test
    public void listsServersFoundAtStartAndStoresTheChosenOne() throws Exception {
        // The chooser lists only what this start found; without it the adapters would not hold the
        // two entries checked below.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitForStartedActivity("the end of the start");

        ChangeServerUrlActivity screen = Robolectric.buildActivity(ChangeServerUrlActivity.class).setup().get();
        ListView servers = screen.findViewById(R.id.list_view);
        ListView resServers = screen.findViewById(R.id.list_view1);
        assertEquals(2, servers.getAdapter().getCount());
        assertEquals(2, resServers.getAdapter().getCount());

        // server.url gives a numeric loopback address, while the list offers the server by host
        // name, so the expected entry swaps in localhost.
        String byName = server.url("old").replace("127.0.0.1", "localhost");
        assertEquals(byName, servers.getAdapter().getItem(0));
        servers.performItemClick(servers.getAdapter().getView(0, null, servers), 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work posted by the confirm click before the stored value
        // and header are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(byName, ShareDataLocal.getInstance().getServerUrl());
        // The header shows only the host, not the full URL stored above.
        assertEquals("当前业务服务器地址：localhost",
                ((TextView) screen.findViewById(R.id.current_server_url)).getText().toString());
    }
}
