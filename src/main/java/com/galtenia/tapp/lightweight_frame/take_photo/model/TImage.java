/*
 * Describes one picked image as TakePhotoImpl fills it. originalPath is the picked file or, after
 * a crop, the cropped file; compressPath is set and compressed is true only when compression wrote
 * a file.
 */
package com.galtenia.tapp.lightweight_frame.take_photo.model;

import java.io.Serializable;

/**
 * One picked image: the file it came from and, when compression ran, the compressed file.
 */
public class TImage implements Serializable {
    private String originalPath;
    /**
     * Stays null until compression succeeds.
     */
    private String compressPath;
    private boolean compressed;

    public static TImage of(String path) {
        TImage image = new TImage();
        image.originalPath = path;
        return image;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
