/*
 * Static helpers that configure a TakePhoto instance and then start a capture, gallery, multi-pick
 * or document pick, with or without cropping. The capture helpers and the single gallery crop
 * helper first enable or disable compression from a CompressBean. They then set options for own
 * gallery and image correction, and finally start the pick with a Uri for FileUtil's directory
 * file as the output target. The other helpers pass straight through without touching compression
 * or options, so those picks use whatever the TakePhoto instance was last given.
 */
package com.galtenia.tapp.refactor.util.take_photo;

import android.net.Uri;

import com.galtenia.tapp.lightweight_frame.take_photo.app.TakePhoto;
import com.galtenia.tapp.lightweight_frame.take_photo.compress.CompressConfig;
import com.galtenia.tapp.lightweight_frame.take_photo.model.CropOptions;
import com.galtenia.tapp.lightweight_frame.take_photo.model.LubanOptions;
import com.galtenia.tapp.lightweight_frame.take_photo.model.TakePhotoOptions;
import com.galtenia.tapp.refactor.util.FileUtil;

public class TakePhotoUtil {

    /**
     * Throws instead of returning, so the class cannot be instantiated even by reflection.
     */
    private TakePhotoUtil() {
        throw new Error("Do not need instantiate!");
    }

    /**
     * With aspect true, width and height only fix the crop ratio (800 and 600 give 4:3); otherwise
     * they fix the exact output size in pixels. Either way, own-crop is enabled.
     */
    private static CropOptions getCropOptions(int width, int height, boolean aspect) {
        CropOptions.Builder builder = new CropOptions.Builder();
        if (aspect) {
            builder.setAspectX(width).setAspectY(height);
        } else {
            builder.setOutputX(width).setOutputY(height);
        }
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    /**
     * Local mode caps the longer side, so width 1080 and height 1920 give a max pixel of 1920,
     * while Luban mode passes width and height separately. Both turn off keeping the raw file, and
     * any other mode yields null.
     */
    private static CompressConfig getCompressMode(CompressBean compressBean) {
        int maxSize = compressBean.getMaxSize();
        int width = compressBean.getWidth();
        int height = compressBean.getHeight();

        if (compressBean.isLocalCompressMode()) {
            return new CompressConfig.Builder().setMaxSize(maxSize)
                    .setMaxPixel(width >= height ? width : height)
                    .enableReserveRaw(false)
                    .create();
        }

        if (compressBean.isLubanCompressMode()) {
            CompressConfig compressConfig = CompressConfig.ofLuban(new LubanOptions.Builder().setMaxHeight(height)
                    .setMaxWidth(width)
                    .setMaxSize(maxSize)
                    .create());
            compressConfig.enableReserveRaw(false);
            return compressConfig;
        }

        return null;
    }

    public static void onPickFromCapture(TakePhoto takePhoto, CompressBean compressBean) {
        if (compressBean != null) {
            // A non-null bean enables compression with its config; a null bean disables
            // compression.
            takePhoto.onEnableCompress(getCompressMode(compressBean), true);
        } else {
            takePhoto.onEnableCompress(null, false);
        }
        takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder().setWithOwnGallery(true).setCorrectImage(true).create());
        takePhoto.onPickFromCapture(Uri.fromFile(FileUtil.getDirectoryFile()));
    }

    public static void onPickFromCaptureWithCrop(TakePhoto takePhoto, CompressBean compressBean, int width, int height, boolean aspect) {
        if (compressBean != null) {
            takePhoto.onEnableCompress(getCompressMode(compressBean), true);
        } else {
            takePhoto.onEnableCompress(null, false);
        }
        takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder().setWithOwnGallery(true).setCorrectImage(true).create());
        // The crop size comes from the width and height arguments, not from the bean, which only
        // drives compression.
        takePhoto.onPickFromCaptureWithCrop(Uri.fromFile(FileUtil.getDirectoryFile()), getCropOptions(width, height, aspect));
    }

    /**
     * Unlike the crop variant, this leaves compression and options as they were last set on
     * takePhoto.
     */
    public static void onPickFromGallery(TakePhoto takePhoto) {
        takePhoto.onPickFromGallery();
    }

    public static void onPickFromGalleryWithCrop(TakePhoto takePhoto, CompressBean compressBean, int width, int height, boolean aspect) {
        if (compressBean != null) {
            takePhoto.onEnableCompress(getCompressMode(compressBean), true);
        } else {
            takePhoto.onEnableCompress(null, false);
        }
        takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder().setWithOwnGallery(true).setCorrectImage(true).create());
        takePhoto.onPickFromGalleryWithCrop(Uri.fromFile(FileUtil.getDirectoryFile()), getCropOptions(width, height, aspect));
    }

    public static void onPickMultiple(TakePhoto takePhoto, int limit) {
        takePhoto.onPickMultiple(limit);
    }

    public static void onPickMultipleWithCrop(TakePhoto takePhoto, int limit, int width, int height, boolean aspect) {
        takePhoto.onPickMultipleWithCrop(limit, getCropOptions(width, height, aspect));
    }

    public static void onPickFromDocuments(TakePhoto takePhoto) {
        takePhoto.onPickFromDocuments();
    }

    /**
     * Documents crop writes to the same directory file Uri but sets no compression or options
     * first.
     */
    public static void onPickFromDocumentsWithCrop(TakePhoto takePhoto, int width, int height, boolean aspect) {
        takePhoto.onPickFromDocumentsWithCrop(Uri.fromFile(FileUtil.getDirectoryFile()), getCropOptions(width, height, aspect));
    }
}
