/*
 * Checks that the app's Des3 and the stub server's Des3 agree in both directions. The key is
 * StubServer.KEY_SEED plus an eight-character suffix, and the JSON includes non-ASCII text to
 * cover character encoding. A text encoded with one suffix must not decode under another.
 */
package com.galtenia.tapp.foundation;

import static org.junit.Assert.assertEquals;

import com.galtenia.tapp.util.Des3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.StubServer;

/** The old API's data encryption: what the app encrypts the stand-in reads, and the other way round. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Des3ProtocolTest {

    @Test
    public void dataEncryptedByTheAppIsReadByTheStandInAndBack() throws Exception {
        String key = StubServer.KEY_SEED + "a1b2c3d4";
        String json = "{\"username\":\"13800000001\",\"pass\":\"密码123\"}";

        assertEquals(json, stub.Des3.decode(key, Des3.encode(key, json)));
        assertEquals(json, Des3.decode(key, stub.Des3.encode(key, json)));
    }

    @Test(expected = Exception.class)
    public void anotherRandomDoesNotDecrypt() throws Exception {
        String sent = stub.Des3.encode(StubServer.KEY_SEED + "a1b2c3d4", "{\"code\":0}");
        // With expected = Exception, any exception type from decode passes; returning text of any
        // kind fails the test.
        Des3.decode(StubServer.KEY_SEED + "zzzzzzzz", sent);
    }
}
