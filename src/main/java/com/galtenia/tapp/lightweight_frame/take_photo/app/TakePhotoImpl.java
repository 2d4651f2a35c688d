/*
 * Runs a photo pick for an Activity or a support Fragment. A pick method stores the output Uri,
 * crop options and limit in fields and starts the picker intent. onActivityResult later turns the
 * returned Uris into file paths with toPath, passes each path through process (crop, then
 * compress) and reports a single outcome to the listener. The host must forward
 * onSaveInstanceState and onCreate so that those fields are back before a result that arrives
 * after recreation.
 */
package com.galtenia.tapp.lightweight_frame.take_photo.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.galtenia.tapp.lightweight_frame.take_photo.compress.CompressConfig;
import com.galtenia.tapp.lightweight_frame.take_photo.model.CropOptions;
import com.galtenia.tapp.lightweight_frame.take_photo.model.TImage;
import com.galtenia.tapp.lightweight_frame.take_photo.model.TResult;
import com.galtenia.tapp.lightweight_frame.take_photo.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Starts the camera, gallery or document picker, reads the picked files back in
 * onActivityResult, crops and compresses them as configured and reports to the listener.
 */
public class TakePhotoImpl implements TakePhoto {
    /**
     * The codes are consecutive, so onActivityResult can handle exactly the range 1001 to 1004
     * with one check.
     */
    public static final int REQUEST_CAPTURE = 1001;
    public static final int REQUEST_GALLERY = 1002;
    public static final int REQUEST_MULTIPLE = 1003;
    public static final int REQUEST_DOCUMENTS = 1004;

    private final Activity activity;
    private final Fragment fragment;
    private final TakeResultListener listener;
    /**
     * These fields carry a pick from its intent to its result; onSaveInstanceState writes all of
     * them except takePhotoOptions.
     */
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions;
    private Uri outPutUri;
    private CropOptions cropOptions;
    /**
     * At most this many items of a multi-select result are kept.
     */
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.fragment = null;
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        // The activity is taken once, here, so the fragment must already be attached; the activity
        // serves the content resolver and the cache directory.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null bundle is a fresh start and keeps the defaults. Otherwise the saved pick state
        // comes back, so a late result still finds its output Uri and settings.
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("compressConfig");
            limit = savedInstanceState.getInt("limit", 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putSerializable("cropOptions", cropOptions);
        outState.putSerializable("compressConfig", compressConfig);
        outState.putInt("limit", limit);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        pickFromCapture(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        pickFromCapture(outPutUri, options);
    }

    private void pickFromCapture(Uri outPutUri, CropOptions options) {
        // The camera writes to this Uri, and onActivityResult reads capture results only from this
        // field, not from the returned intent.
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        start(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGallery() {
        pickFromGallery(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pickFromGallery(outPutUri, options);
    }

    private void pickFromGallery(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        start(intent, REQUEST_GALLERY);
    }

    @Override
    public void onPickMultiple(int limit) {
        pickMultiple(limit, null);
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        pickMultiple(limit, options);
    }

    private void pickMultiple(int limit, CropOptions options) {
        this.limit = limit;
        // Cleared so that compress never deletes a file from a multi-pick.
        this.outPutUri = null;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // A limit of 1 or less asks the picker for a single item.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        start(intent, REQUEST_MULTIPLE);
    }

    @Override
    public void onPickFromDocuments() {
        pickFromDocuments(null, null);
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        pickFromDocuments(outPutUri, options);
    }

    private void pickFromDocuments(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, REQUEST_DOCUMENTS);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // Compression applies to every later result until it is replaced; null turns it off.
        this.compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    private void start(Intent intent, int requestCode) {
        // When started from a fragment, the result returns to the fragment's onActivityResult,
        // which must forward it here.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other codes are ignored, so a host may forward every result here.
        if (requestCode < REQUEST_CAPTURE || requestCode > REQUEST_DOCUMENTS) {
            return;
        }
        // Any result other than OK is reported as cancel, and no file is read.
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        if (requestCode == REQUEST_CAPTURE) {
            if (outPutUri != null) {
                paths.add(toPath(outPutUri));
            }
        } else if (data != null) {
            // A multi-select answer comes as ClipData and a single pick as the data Uri; the
            // ClipData wins when both are present.
            ClipData clip = data.getClipData();
            if (clip != null) {
                // For example, five selected items with a limit of 3 keep the first three.
                for (int i = 0; i < clip.getItemCount() && i < limit; i++) {
                    paths.add(toPath(clip.getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                paths.add(toPath(data.getData()));
            }
        }
        ArrayList<TImage> images = new ArrayList<>();
        for (String path : paths) {
            // The first missing or unresolved path fails the whole pick, and only the images
            // processed before it are reported.
            if (path == null || !new File(path).exists()) {
                listener.takeFail(TResult.of(images), "no picture file");
                return;
            }
            images.add(process(path));
        }
        // An OK result with nothing usable, such as a capture with no stored Uri, ends in failure.
        if (images.isEmpty()) {
            listener.takeFail(TResult.of(images), "no picture picked");
        } else {
            listener.takeSuccess(TResult.of(images));
        }
    }

    /** A content Uri is copied into the cache directory so that callers always get a file path. */
    private String toPath(Uri uri) {
        // Tries these in order: the file Uri's own path, then the MediaStore DATA column, then a
        // copy of the content into a new pick_*.jpg in the cache directory. Returns null when the
        // copy fails too.
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // Query errors are swallowed so that a provider without that column falls through to
            // the copy.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        InputStream in = null;
        OutputStream os = null;
        try {
            File out = File.createTempFile("pick_", ".jpg", activity.getCacheDir());
            in = activity.getContentResolver().openInputStream(uri);
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            in.close();
            os.close();
            return out.getPath();
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(os);
        }
    }

    private TImage process(String path) {
        // The crop output replaces originalPath, so compression works on the cropped file.
        TImage image = TImage.of(path);
        String current = path;
        if (cropOptions != null) {
            current = crop(current, cropOptions);
            image.setOriginalPath(current);
        }
        if (compressConfig != null) {
            String compressed = compress(current, compressConfig);
            // A failed compression leaves compressed false and compressPath null; the image is
            // still reported.
            if (compressed != null) {
                image.setCompressPath(compressed);
                image.setCompressed(true);
            }
        }
        return image;
    }

    private String crop(String path, CropOptions options) {
        // Returns the input path when the file cannot be decoded, when neither a ratio nor a size
        // is set, or when writing fails.
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) return path;
        int w = src.getWidth(), h = src.getHeight();
        Bitmap out;
        if (options.getAspectX() > 0 && options.getAspectY() > 0) {
            // Takes the largest centred rectangle of the ratio. For 4000x3000 at 1:1, ch starts at
            // 4000, which is taller than 3000, so the crop is 3000x3000 at x offset 500.
            int cw = w, ch = w * options.getAspectY() / options.getAspectX();
            if (ch > h) {
                ch = h;
                cw = h * options.getAspectX() / options.getAspectY();
            }
            out = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        } else if (options.getOutputX() > 0 && options.getOutputY() > 0) {
            // Without a ratio, the image is stretched to exactly outputX by outputY.
            out = Bitmap.createScaledBitmap(src, options.getOutputX(), options.getOutputY(), true);
        } else {
            return path;
        }
        // Output goes to crop_ plus the source name in the cache directory, written at quality
        // 100.
        File file = outFile(path, "crop_");
        return write(out, file, 100) ? file.getPath() : path;
    }

    private String compress(String path, CompressConfig config) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This decode only reads the image size.
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        // Doubles the sample size until the longest side fits. For 4000 px with maxPixel 1200, the
        // check passes 4000 and 2000 and stops at 1000, so inSampleSize is 4. A maxPixel of 0 or
        // less skips this step.
        while (config.getMaxPixel() > 0 && longest / opts.inSampleSize > config.getMaxPixel()) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) return null;
        int quality = 90;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Steps JPEG quality down by 10 from 90 while the bytes exceed maxSize, stopping at 10
        // even if the file is still too large. A maxSize of 0 or less keeps quality 90.
        while (config.getMaxSize() > 0 && bos.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        File file = outFile(path, "compress_");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(bos.toByteArray());
            fos.close();
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(fos);
        }
        // After a crop, path is the crop_ file, so the raw file is deleted only when path is the
        // stored outPutUri file itself.
        if (!config.isEnableReserveRaw() && !file.getPath().equals(path)) {
            // the raw file is kept only when asked for; a picked gallery file is never removed
            if (outPutUri != null && path.equals(outPutUri.getPath())) new File(path).delete();
        }
        return file.getPath();
    }

    private File outFile(String path, String prefix) {
        // The name depends only on the source file name, so sources with the same name share one
        // output file and overwrite it.
        return new File(activity.getCacheDir(), prefix + new File(path).getName());
    }

    /**
     * Returns false rather than throwing when the file cannot be written.
     */
    private boolean write(Bitmap bitmap, File file, int quality) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.close();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(fos);
        }
    }

    /**
     * Runs in finally blocks after an explicit close, so the second close and any close failure
     * are ignored.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
