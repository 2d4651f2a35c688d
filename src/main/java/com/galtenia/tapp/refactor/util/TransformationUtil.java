package com.galtenia.tapp.refactor.util;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * Glide target that shows an image at the full width of its ImageView and sets the view's height
 * to keep the image's proportions.
 */
public class TransformationUtil extends ImageViewTarget<Drawable> {

    public TransformationUtil(ImageView target) {
        super(target);
    }

    @Override
    protected void setResource(Drawable resource) {
        view.setImageDrawable(resource);
        if (resource == null || resource.getIntrinsicWidth() <= 0) {
            return;
        }
        int width = view.getWidth();
        if (width <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) ((float) width * resource.getIntrinsicHeight() / resource.getIntrinsicWidth());
        view.setLayoutParams(params);
    }
}
