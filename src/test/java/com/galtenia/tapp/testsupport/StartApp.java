package com.galtenia.tapp.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.Store;

/**
 * The start: Robolectric hosts the app. App is created, the manifest's launcher activity starts with the
 * backend stand-in on localhost and the stored server URL pointed at it, and the app is followed from screen to
 * screen as it moves on by itself. Each screen's activity and visible texts are printed and a PNG is written to
 * target/start/. Nothing is clicked or typed; the run ends when the app waits for the user.
 *
 * Run: mvn -B -q test -Dtest=StartApp -Dstart=true -Dsurefire.failIfNoSpecifiedTests=false
 * With -Dstart.type=3 (or 2, 4) the device holds the stored account of a seeded user of that business type, as
 * after an earlier login, so the start logs it in and opens its main screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    private static final long SETTLE_MS = 10000;

    @Test
    public void start() throws Exception {
        Assume.assumeTrue("run with -Dstart=true", Boolean.getBoolean("start"));
        String type = System.getProperty("start.type", "");
        if (!type.isEmpty()) {
            JsonObject u = seededUser(type);
            Object sdl = shareDataLocal();
            sdl.getClass().getMethod("setUserLoginInfo", String.class, String.class, String.class)
                    .invoke(sdl, Store.str(u, "tjid"), Store.str(u, "password"), type);
            // the device also holds the session of that earlier login
            sdl.getClass().getMethod("setStringValue", String.class, String.class)
                    .invoke(sdl, "app_session_key", server.store().openSession(u));
        }
        System.out.println("Backend stand-in: " + server.url("old") + " (old), " + server.url("res") + " (res), "
                + server.url("ny") + " (ny), " + server.url("oil") + " (oil)");

        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        File dir = new File("target/start");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= 12; n++) {
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(name).asSubclass(Activity.class);
            } catch (Exception e) {
                System.out.println("The app asked for " + intent + ", which is not an activity of this build.");
                break;
            }
            Activity screen;
            try {
                screen = Robolectric.buildActivity(cls, intent).setup().get();
            } catch (Throwable t) {
                System.out.println("Screen " + n + ": " + name + " failed to open: " + t);
                t.printStackTrace(System.out);
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
            report(n, screen, dir);
            intent = waitForNext();
            if (intent == null) {
                System.out.println("(the app waits for the user on " + cls.getSimpleName() + ")");
            }
        }
    }

    private static Intent waitForNext() throws Exception {
        long end = System.currentTimeMillis() + SETTLE_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    private static void report(int n, Activity screen, File dir) {
        View decor = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            texts.add("[dialog] " + String.join(" | ", dialogTexts));
        }
        System.out.println("Screen " + n + ": " + screen.getClass().getName());
        for (String t : texts) System.out.println("    " + t);
        File png = new File(dir, String.format("%02d-%s.png", n, screen.getClass().getSimpleName()));
        try {
            int w = decor.getWidth(), h = decor.getHeight();
            if (w == 0 || h == 0) {
                w = screen.getResources().getDisplayMetrics().widthPixels;
                h = screen.getResources().getDisplayMetrics().heightPixels;
                decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, w, h);
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            decor.draw(canvas);
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("    screenshot: " + png.getPath());
        } catch (Throwable t) {
            System.out.println("    (no screenshot: " + t + ")");
        }
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            String text = tv.getText() == null ? "" : tv.getText().toString().trim();
            if (text.isEmpty() && v instanceof EditText && tv.getHint() != null) {
                text = "[" + tv.getHint() + "]";
            }
            if (!text.isEmpty()) out.add(text.replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
