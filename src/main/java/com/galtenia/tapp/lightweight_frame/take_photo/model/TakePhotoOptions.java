/*
 * Holds two flags that a caller sets through the Builder and hands to
 * TakePhoto.setTakePhotoOptions; both default to false. create returns the same instance the
 * setters wrote to, so one Builder yields one shared object, and the class is Serializable.
 */
package com.galtenia.tapp.lightweight_frame.take_photo.model;

import java.io.Serializable;

/**
 * How a pick runs: with the app's own gallery, and whether the image orientation is corrected.
 */
public class TakePhotoOptions implements Serializable {
    private boolean withOwnGallery;
    private boolean correctImage;

    public boolean isWithOwnGallery() {
        return withOwnGallery;
    }

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
