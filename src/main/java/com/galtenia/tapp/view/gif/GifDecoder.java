/*
 * Reads a whole GIF stream into memory and hands the bytes to Glide's StandardGifDecoder; complete
 * then decodes every frame into its own Bitmap and keeps them in a list. Callers must call read
 * before complete. getFrameCount and getFrame serve only the frames stored by complete, and after
 * a failed read that list stays empty.
 */
package com.galtenia.tapp.view.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * GIF 解码：read 读入整个 GIF，complete 把每一帧解成一张 Bitmap（逐帧解码交给 Glide 的 gifdecoder）
 */
public class GifDecoder {

    /**
     * The provider allocates fresh bitmaps and arrays on each request; released bitmaps are
     * recycled, and released arrays are left to the garbage collector.
     */
    private final StandardGifDecoder decoder = new StandardGifDecoder(new com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider() {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
            bitmap.recycle();
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    });
    private final List<Bitmap> frames = new ArrayList<>();

    /**
     * 读入 GIF 数据，返回解码状态（0 为成功）
     */
    public int read(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[16384];
            // The loop ends when read returns -1 at the end of the stream.
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            is.close();
        } catch (IOException e) {
            try {
                is.close();
            } catch (IOException ignored) {
            }
            return com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OPEN_ERROR;
        }
        // The returned status is kept in the decoder, and complete checks it before decoding
        // frames.
        return decoder.read(out.toByteArray());
    }

    /**
     * 解出全部帧
     */
    public void complete() {
        frames.clear();
        if (decoder.getStatus() != com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OK) {
            return;
        }
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            // advance must be called before getNextFrame, so the first pass yields the first
            // frame.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) {
                break;
            }
            // Each frame is stored as its own immutable ARGB_8888 copy, separate from the bitmap
            // the decoder returned; a null frame stops decoding, and the list keeps the frames
            // decoded before it.
            frames.add(frame.copy(Bitmap.Config.ARGB_8888, false));
        }
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap getFrame(int n) {
        // An index outside the range gives null instead of throwing.
        return n >= 0 && n < frames.size() ? frames.get(n) : null;
    }
}
