package com.galtenia.tapp.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.Store;
import stub.StubServer;

/**
 * Base of the app's Robolectric tests. One backend stand-in listens on a free localhost port for the whole run
 * (the app keeps server URLs in static state, so the port stays the same); every test class starts from a fresh
 * store read from the seed. Before each test the app's stored server URLs (ShareDataLocal's server and res server
 * URL, the base URLs of both NY clients and of the oil client) point at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startStandIn() {
        standIn().reset();
    }

    /** The one stand-in of the whole run: every test base points the app's static clients at this port. */
    public static synchronized StubServer standIn() {
        if (server == null) {
            server = StubServer.start(0);
        }
        return server;
    }

    @AfterClass
    public static void resetStandIn() {
        // the server keeps running for the next test class; its state is dropped there
    }

    @Before
    public void pointAppAtStandIn() throws Exception {
        server.log.clear();
        resetStatic("com.galtenia.wall.local.ShareDataLocal", "cm", "userLoginInfo", "userIdForReport");
        com.tj.net.NetworkLib.getInstance().setSessionId(null); // a fresh device holds no NY session
        Object sdl = shareDataLocal();
        call(sdl, "setServerUrl", server.url("old"));
        call(sdl, "setResServerUrl", server.url("res"));
        for (String generator : new String[]{"com.tj.net.RetrofitServiceGenerator",
                "com.galtenia.tapp.network.RetrofitServiceGenerator"}) {
            Class.forName(generator).getMethod("changeApiBaseUrl", String.class).invoke(null, server.url("ny"));
        }
        Class.forName("com.telbetra.oil.net.OilRetrofitClient").getMethod("initBaseUrl", String.class)
                .invoke(null, server.url("oil"));
    }

    /** The stand-in's store (its state for this test class). */
    protected static Store store() {
        return server.store();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A seeded user whose business types ("apps") are exactly the given one, e.g. "3" driver, "2" info, "4" full. */
    protected static JsonObject seededUser(String businessType) {
        for (JsonElement e : store().users()) {
            JsonObject u = e.getAsJsonObject();
            if (businessType.equals(Store.str(u, "apps"))) return u;
        }
        for (JsonElement e : store().users()) {
            JsonObject u = e.getAsJsonObject();
            if (Arrays.asList(Store.str(u, "apps").split(",")).contains(businessType)) return u;
        }
        throw new IllegalArgumentException("no seeded user of business type " + businessType);
    }

    /**
     * Logs a seeded user of the business type in, as LoginActivity and UserIndexLogin leave the app after a
     * login: the stand-in opens a session, and the app stores its session key, the user's business types and
     * the account with the chosen type. Returns the user.
     */
    protected static JsonObject loginAs(String businessType) throws Exception {
        JsonObject u = seededUser(businessType);
        String session = store().openSession(u);
        Object sdl = shareDataLocal();
        call(sdl, "setStringValue", "app_session_key", session);
        call(sdl, "setStringValue", "key_version_apps", Store.str(u, "apps"));
        call(sdl, "setTjPassNo", Store.str(u, "tjid"));
        sdl.getClass().getMethod("setUserLoginInfo", String.class, String.class, String.class)
                .invoke(sdl, Store.str(u, "tjid"), Store.str(u, "password"), businessType);
        return u;
    }

    /** The session key the app holds after loginAs or a real login. */
    protected static String appSessionKey() throws Exception {
        Object sdl = shareDataLocal();
        return (String) sdl.getClass().getMethod("getStringValue", String.class, String.class)
                .invoke(sdl, "app_session_key", "");
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (standIn().store()) { // no stand-in call changes the store while the condition reads it
                if (Boolean.TRUE.equals(condition.call())) return;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /**
     * Lays the activity's window out at the device's screen size, as a device draws it (and as the start does), and
     * runs what the layout posts; lists then bind the rows that fit on screen. Returns the window's root view.
     */
    public static View layOutAtScreenSize(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        DisplayMetrics dm = screen.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        shadowOf(Looper.getMainLooper()).idle();
        return decor;
    }

    /** A finger's tap (down, then up) at a point of the view, in the view's own coordinates. */
    public static void touchAt(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits until an activity is started (from any context) and returns its intent. */
    protected static Intent waitForStartedActivity(String what) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(what, () -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    /** The package files on shared storage, where any app that may write it could replace them. */
    protected static List<Path> packagesOnSharedStorage() throws Exception {
        try (Stream<Path> shared = Files.walk(Environment.getExternalStorageDirectory().toPath())) {
            return shared.filter(f -> f.toString().endsWith(".apk")).collect(Collectors.toList());
        }
    }

    protected static Object shareDataLocal() throws Exception {
        return Class.forName("com.galtenia.wall.local.ShareDataLocal").getMethod("getInstance").invoke(null);
    }

    private static void call(Object target, String method, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = target.getClass().getMethod(method, types);
        m.invoke(target, (Object[]) args);
    }

    private static void resetStatic(String className, String... fields) throws Exception {
        Class<?> c = Class.forName(className);
        for (String name : fields) {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
