package com.galtenia.tapp.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galtenia.tapp.LoginActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.SplashActivity;
import com.galtenia.tapp.db.RegionDao;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.galtenia.wall.local.ShareDataLocal;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Start: the splash chooses the servers through the stand-in, loads the city database and, with no stored user, opens the login screen. */
public class StartTest extends AppTestBase {

    @Test
    public void splashChoosesServersLoadsCitiesAndOpensLoginWhenNoUserIsStored() throws Exception {
        // the stored URL names the list server; the host list then offers each base by name and by address
        ShareDataLocal.getInstance().setServerUrl(server.url("old").replace("127.0.0.1", "localhost"));
        ShareDataLocal.getInstance().setResServerUrl("");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.loading_image));

        Intent next = waitForStartedActivity("the login screen");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url("old"), ShareDataLocal.getInstance().getServerUrl());
        assertTrue(ShareDataLocal.getInstance().getResServerUrl().endsWith(":" + server.port() + "/res/"));
        assertTrue(server.log.contains("old list_5.php"));
        assertFalse(new RegionDao(context()).findRegionsByParentId("0").isEmpty());
    }
}
