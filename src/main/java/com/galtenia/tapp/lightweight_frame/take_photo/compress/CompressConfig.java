/*
 * Holds the limits applied by TakePhotoImpl's compress step: the longest side in pixels (1200 by
 * default) and the file size in bytes (100 KiB), plus whether the raw file is kept. Builder sets
 * fields on one instance and create returns it; ofLuban derives the limits from LubanOptions and
 * keeps the raw file by default.
 */
package com.galtenia.tapp.lightweight_frame.take_photo.compress;

import com.galtenia.tapp.lightweight_frame.take_photo.model.LubanOptions;

import java.io.Serializable;

/**
 * Compression limits: the largest side in pixels and the largest file in bytes.
 */
public class CompressConfig implements Serializable {
    private int maxPixel = 1200;
    private int maxSize = 100 * 1024;
    private boolean enableReserveRaw = true;
    private LubanOptions lubanOptions;

    public static CompressConfig ofLuban(LubanOptions options) {
        CompressConfig config = new CompressConfig();
        config.lubanOptions = options;
        config.maxSize = options.getMaxSize();
        // The larger Luban bound becomes the longest-side limit; for example, width 1080 and
        // height 1920 give 1920. Bounds left at 0 give 0, which turns that limit off in compress.
        config.maxPixel = Math.max(options.getMaxWidth(), options.getMaxHeight());
        return config;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public LubanOptions getLubanOptions() {
        return lubanOptions;
    }

    public void enableReserveRaw(boolean enableReserveRaw) {
        this.enableReserveRaw = enableReserveRaw;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
