/*
 * Builds intents for picking an image from the gallery, taking a photo and running the system
 * cropper, then turns the activity result into a callback on a CropHandler. The caller starts an
 * intent with the matching request code and forwards onActivityResult to handleResult, which
 * routes by request code: a camera result may start a second, crop request, while crop and pick
 * results go to onPhoto. onPhoto either passes the image URI through or, when CropParams asks for
 * compression, downscales it into a new JPEG in the shared cache folder, which clearCacheDir
 * empties.
 */
package com.galtenia.tapp.util.pic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 相册选图、拍照和系统裁剪的意图，以及结果的处理（按 CropParams 裁剪或压缩）。
 * 请求码：127 裁剪结果，128 拍照，129 相册选图。
 */
public class CropHelper {

	public static final int REQUEST_CROP = 127;
	public static final int REQUEST_CAMERA = 128;
	public static final int REQUEST_PICK = 129;

	public static final String CROP_CACHE_FOLDER = "PhotoCropper";

	/**
	 * The folder on external storage is created with any missing parents the first time it is
	 * needed.
	 */
	private static File cacheDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), CROP_CACHE_FOLDER);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static Uri generateUri() {
		// The timestamp gives each call a distinct file name, unless two calls fall in the same
		// millisecond, in which case they get the same URI.
		return Uri.fromFile(new File(cacheDir(), "crop_cache_file_" + System.currentTimeMillis() + ".jpg"));
	}

	public static Intent buildGalleryIntent(CropParams params) {
		Intent intent;
		// With cropping enabled, the gallery request also carries the crop extras, so the picker
		// can write a cropped image to params.uri.
		if (params.enable) {
			intent = buildCropIntent(Intent.ACTION_GET_CONTENT, params);
			intent.setType(params.type);
		} else {
			intent = new Intent(Intent.ACTION_GET_CONTENT).setType(params.type);
		}
		return intent;
	}

	public static Intent buildCameraIntent(CropParams params) {
		// The camera writes the full photo to params.uri instead of returning a thumbnail in the
		// result.
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
	}

	public static Intent buildCropFromUriIntent(CropParams params) {
		// The source image and the EXTRA_OUTPUT target are both params.uri, so the cropped result
		// overwrites the photo in place.
		Intent intent = buildCropIntent("com.android.camera.action.CROP", params);
		intent.setDataAndType(params.uri, "image/*");
		return intent;
	}

	private static Intent buildCropIntent(String action, CropParams params) {
		return new Intent(action)
				.putExtra("crop", params.crop)
				.putExtra("scale", params.scale)
				.putExtra("aspectX", params.aspectX)
				.putExtra("aspectY", params.aspectY)
				.putExtra("outputX", params.outputX)
				.putExtra("outputY", params.outputY)
				.putExtra("return-data", params.returnData)
				.putExtra("outputFormat", params.outputFormat)
				.putExtra("noFaceDetection", params.noFaceDetection)
				.putExtra("scaleUpIfNeeded", params.scaleUpIfNeeded)
				.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
	}

	public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		if (handler == null) {
			return;
		}
		// Cancel is reported for every request code; results other than OK or CANCELED are dropped
		// without a callback.
		if (resultCode == Activity.RESULT_CANCELED) {
			handler.onCancel();
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		CropParams params = handler.getCropParams();
		if (params == null) {
			handler.onFailed("CropHandler's params MUST NOT be null!");
			return;
		}
		switch (requestCode) {
			case REQUEST_CROP:
				// After a crop the image is read from params.uri, the output location set in
				// buildCropIntent.
				onPhoto(handler, params, params.uri);
				break;
			case REQUEST_CAMERA:
				if (params.enable) {
					// The handler starts the cropper with REQUEST_CROP, so the cropped image comes
					// back through this method a second time.
					handler.handleIntent(buildCropFromUriIntent(params), REQUEST_CROP);
				} else {
					onPhoto(handler, params, params.uri);
				}
				break;
			case REQUEST_PICK:
				// A gallery pick returns the chosen image's URI in the result data; without it
				// there is nothing to process.
				Uri picked = data == null ? null : data.getData();
				if (picked == null) {
					handler.onFailed("Data MUST NOT be null!");
				} else {
					onPhoto(handler, params, picked);
				}
				break;
		}
	}

	private static void onPhoto(CropHandler handler, CropParams params, Uri uri) {
		if (params.compress) {
			Uri compressed = compress(params.context, uri, params);
			if (compressed == null) {
				handler.onFailed("压缩图片失败");
			} else {
				handler.onCompressed(compressed);
			}
		} else {
			handler.onPhotoCropped(uri);
		}
	}

	private static Uri compress(Context context, Uri uri, CropParams params) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (in != null) {
				in.close();
			}
			if (bitmap == null) {
				return null;
			}
			// The scale is capped at 1, so images are only ever shrunk. Example: a 4000x3000 image
			// with limits of 800x800 gives min(0.2, 0.267) = 0.2, so the output is 800x600.
			float scale = Math.min(1f, Math.min((float) params.compressWidth / bitmap.getWidth(),
					(float) params.compressHeight / bitmap.getHeight()));
			// Math.max(1, ...) keeps each side at least one pixel for very narrow images.
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
			Uri out = generateUri();
			FileOutputStream fos = new FileOutputStream(new File(out.getPath()));
			scaled.compress(Bitmap.CompressFormat.JPEG, params.compressQuality, fos);
			fos.close();
			return out;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean clearCacheDir() {
		File dir = cacheDir();
		boolean ok = true;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				// The &= records any failed delete but keeps deleting the rest; only entries
				// directly inside the folder are removed.
				ok &= f.delete();
			}
		}
		return ok;
	}
}
