/*
 * Declares the photo-picking contract. The pick methods start a camera, gallery, multi-select or
 * documents pick, each optionally with cropping, while onEnableCompress and setTakePhotoOptions
 * configure the picks. The host must forward its onCreate, onSaveInstanceState and
 * onActivityResult calls so that a pick survives recreation and its outcome reaches the
 * TakeResultListener.
 */
package com.galtenia.tapp.lightweight_frame.take_photo.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galtenia.tapp.lightweight_frame.take_photo.compress.CompressConfig;
import com.galtenia.tapp.lightweight_frame.take_photo.model.CropOptions;
import com.galtenia.tapp.lightweight_frame.take_photo.model.TResult;
import com.galtenia.tapp.lightweight_frame.take_photo.model.TakePhotoOptions;

/**
 * Picks a photo from the camera, the gallery or the documents and hands the result to a
 * {@link TakeResultListener}.
 */
public interface TakePhoto {

    void onPickFromCapture(Uri outPutUri);

    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromGallery();

    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    void onPickMultiple(int limit);

    void onPickMultipleWithCrop(int limit, CropOptions options);

    void onPickFromDocuments();

    void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options);

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Receives one outcome per finished pick: success with the images, failure with the images
     * gathered so far and a message, or cancel when the picker returned no result.
     */
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
