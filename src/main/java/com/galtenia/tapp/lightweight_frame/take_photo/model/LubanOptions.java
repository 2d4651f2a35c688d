/*
 * Carries width, height and byte-size bounds that CompressConfig.ofLuban turns into its pixel and
 * size limits; any field left unset stays 0. create returns the same instance the setters wrote
 * to.
 */
package com.galtenia.tapp.lightweight_frame.take_photo.model;

import java.io.Serializable;

/**
 * Bounds for Luban-style compression: width, height and size in bytes.
 */
public class LubanOptions implements Serializable {
    /**
     * Copied straight into CompressConfig's maxSize, so it is in bytes.
     */
    private int maxSize;
    private int maxHeight;
    private int maxWidth;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public static class Builder {
        private final LubanOptions options = new LubanOptions();

        public Builder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            options.maxHeight = maxHeight;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            options.maxWidth = maxWidth;
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
