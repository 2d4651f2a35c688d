/*
 * Decodes a GIF stream once in the constructor and caches the frame count; later calls fetch
 * decoded frames by index.
 */
package com.galtenia.tapp.view.gif.frameanimation;

import android.graphics.Bitmap;

import com.galtenia.tapp.view.gif.GifDecoder;

import java.io.InputStream;

public class GifResource {

	private int total;
	private GifDecoder mDecoder = new GifDecoder();

	public GifResource(InputStream is) {
		super();
		mDecoder.read(is);
		mDecoder.complete();
		total = mDecoder.getFrameCount();
	}


	public Bitmap getGifBitmap(int frameIndex) {
		// Returns null when no frames were decoded or the index reaches the count, e.g. index 3 of
		// 3 frames.
		if (total == 0 || frameIndex >= total) {
			return null;
		}
		return mDecoder.getFrame(frameIndex);
	}

	public int getTotal() {
		return total;
	}

	public String getAssetFileName(int frameIndex) {
		return "bitmap_frame_" + frameIndex;
	}

}
