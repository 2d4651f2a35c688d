package com.galtenia.tapp.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import stub.Store;

/**
 * The services tests: a fresh store for every test, the newer screens' services (RetrofitAPI)
 * pointed at the stand-in, and a seeded driver logged in the way the newer screens keep an account (session, member id and phone in SPUtils).
 */
public abstract class ServicesTestBase extends AppTestBase {

    @Before
    public void pointUploadsAtStandIn() {
        server.reset();
        RetrofitAPI.BASE_URL = server.url("ny");
        mediaScanner();
    }

    /** Installs the device's media scanner (below). */
    public static void mediaScanner() {
        ProviderInfo media = new ProviderInfo();
        media.authority = "media";
        Robolectric.buildContentProvider(MediaScanner.class).create(media);
    }

    /**
     * The device's media scanner: Android hands it the file a camera intent is asked to write
     * (an app of an older target passes a file: address), and it answers with the file's address.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            if ("scan_file".equals(method)) out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The seeded driver, logged in. */
    protected static JsonObject loginDriver() throws Exception {
        JsonObject u = loginAs("3");
        SPUtils.put("sessionId", appSessionKey());
        SPUtils.put("TjId", Store.str(u, "tjid"));
        SPUtils.put("imobile", Store.str(u, "mobile"));
        SPUtils.put("tel", Store.str(u, "mobile"));
        return u;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The item view at a position of a list, its screen drawn at the device's size (scrolled to the row). */
    protected static View row(RecyclerView list, int position) {
        android.content.Context c = list.getContext();
        while (!(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        layOutAtScreenSize((Activity) c);
        if (list.findViewHolderForAdapterPosition(position) == null && list.getAdapter() != null
                && position < list.getAdapter().getItemCount()) {
            list.scrollToPosition(position);
            layOutAtScreenSize((Activity) c);
        }
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    /** Taps a child view of a list row with a finger (lists whose items report their children's taps by touch). */
    protected static void tap(RecyclerView list, View child) {
        int[] at = new int[2], base = new int[2];
        child.getLocationOnScreen(at);
        list.getLocationOnScreen(base);
        float x = at[0] - base[0] + child.getWidth() / 2f, y = at[1] - base[1] + child.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A small PNG picture carrying words as tEXt chunks (what the OCR stand-in reads). */
    protected static File picture(File file, String... keyValues) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(2).putInt(2).put((byte) 8).put((byte) 2).put((byte) 0)
                .put((byte) 0).put((byte) 0).array());
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            chunk(out, "tEXt", (keyValues[i] + "\0" + keyValues[i + 1]).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int row = 0; row < 2; row++) raw.write(new byte[]{0, (byte) 200, 100, 50, (byte) 200, 100, 50});
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Answers the picture dialog with "album" and the gallery with the file. */
    protected static void pickFromAlbum(Activity a, File file) {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Answers the picture dialog with "camera" and the camera with the picture written where it was asked. */
    public static void shootWithCamera(Activity a, String... words) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        camera(a, words);
    }

    /** Answers the camera the screen started with the picture written where it was asked. */
    public static void camera(Activity a, String... words) throws Exception {
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(out.getPath()), words);
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    /** Whether the app stored the address of a picture that reached the stand-in's picture store (its domain, a slash, the key). */
    public static boolean uploaded(String address) {
        String files = server.url("res") + "files/";
        JsonObject held = store().part("services").getAsJsonObject("files");
        return address != null && address.startsWith(files) && held != null && held.has(address.substring(files.length()));
    }

    /** Drops the screens started so far (pickers and cameras), so the next wait sees only what follows. */
    public static void forgetStartedActivities() {
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    protected static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }
}
