/*
 * Serializable so a list of them can travel as an intent extra, which ImagePreviewActivity reads.
 */
package com.galtenia.tapp.core.utils.ninegrid;

import java.io.Serializable;

/**
 * 预览的一张图片
 */
public class ImageInfo implements Serializable {

    public String bigImageUrl;

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
