/*
 * Mutable bundle of settings for an image crop request, filled with defaults on construction.
 * Callers change the public fields directly before use. Each instance gets a fresh output Uri from
 * CropHelper.
 */
package com.galtenia.tapp.util.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class CropParams {

	public static final int DEFAULT_OUTPUT = 300;
	public static final String CROP_TYPE = "image/*";
	public static final int OUTPUT_BIG = 300;
	public static final int OUTPUT_SMALL = 120;
	/**
	 * The format name comes from the JPEG enum constant of Bitmap.CompressFormat.
	 */
	public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString();

	public static final int DEFAULT_ASPECT = 1;
	public static final int DEFAULT_COMPRESS_QUALITY = 90;
	/**
	 * Compression limits apply only when compress is set to true.
	 */
	public static final int DEFAULT_COMPRESS_WIDTH = 640;
	public static final int DEFAULT_COMPRESS_HEIGHT = 854;
	public String type;
	public String outputFormat;
	public String crop;
	public boolean scale;
	public boolean returnData;
	public boolean noFaceDetection;
	public boolean scaleUpIfNeeded;
	public boolean enable;
	public boolean rotateToCorrectDirection;
	public boolean compress;
	public int outputX;
	public int outputY;
	public Uri uri;
	public int aspectX;
	public int aspectY;

	public int compressQuality;
	public int compressWidth;
	public int compressHeight;
	public Context context;

	/**
	 * Defaults give a 1:1 aspect and 300x300 output, request no returned data, and keep
	 * compression off with quality 90 and a 640x854 limit.
	 */
	public CropParams(Context context) {
		this.context = context;
		type = CROP_TYPE;
		outputFormat = OUTPUT_FORMAT;

		crop = "true";
		scale = true;
		returnData = false;
		noFaceDetection = true;
		scaleUpIfNeeded = true;
		enable = true;
		rotateToCorrectDirection = false;

		compress = false;
		compressQuality = DEFAULT_COMPRESS_QUALITY;
		compressWidth = DEFAULT_COMPRESS_WIDTH;
		compressHeight = DEFAULT_COMPRESS_HEIGHT;

		aspectX = DEFAULT_ASPECT;
		aspectY = DEFAULT_ASPECT;
		outputX = DEFAULT_OUTPUT;
		outputY = DEFAULT_OUTPUT;

		// The output Uri is generated last, after all other defaults are set.
		refreshUri();
	}

	/**
	 * Call again to get a new target Uri before reusing these params for another crop.
	 */
	public void refreshUri() {
		uri = CropHelper.generateUri();
	}
}
