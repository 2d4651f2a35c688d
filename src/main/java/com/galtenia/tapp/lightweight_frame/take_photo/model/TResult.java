/*
 * Wraps the image list of one pick for the listener. The list is kept by reference, not copied, so
 * later changes to it show through.
 */
package com.galtenia.tapp.lightweight_frame.take_photo.model;

import java.util.ArrayList;

/**
 * The images of one pick; getImage() is the first.
 */
public class TResult {
    private ArrayList<TImage> images;

    public static TResult of(ArrayList<TImage> images) {
        TResult result = new TResult();
        result.images = images;
        return result;
    }

    public static TResult of(TImage image) {
        ArrayList<TImage> list = new ArrayList<>();
        list.add(image);
        return of(list);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    public TImage getImage() {
        // Returns null for a missing or empty list, as a failed pick may pass.
        return images == null || images.isEmpty() ? null : images.get(0);
    }
}
