/*
 * Holds the compression settings for a taken or picked photo: a size limit, a target width and
 * height, and a mode flag that TakePhotoUtil reads to choose between local and Luban compression.
 */
package com.galtenia.tapp.refactor.util.take_photo;

public class CompressBean {

    private int maxSize;
    private int width;
    private int height;
    /**
     * 1 means local compression and 2 means Luban; the constructor starts at 1, and only the two
     * mode setters change it.
     */
    private int mode;
    private boolean showProgressBar;
    private boolean enableRawFile;

    public CompressBean(int maxSize, int width, int height) {
        mode = 1;
        showProgressBar = true;
        enableRawFile = false;
        this.maxSize = maxSize;
        this.width = width;
        this.height = height;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isLocalCompressMode() {
        return mode == 1;
    }

    public boolean isLubanCompressMode() {
        return mode == 2;
    }

    public void setLocalCompressMode() {
        mode = 1;
    }

    public void setLubanCompressMode() {
        mode = 2;
    }

    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    public void setShowProgressBar(boolean show) {
        showProgressBar = show;
    }

    public boolean isEnableRawFile() {
        return enableRawFile;
    }

    public void setEnableRawFile(boolean enableRawFile) {
        this.enableRawFile = enableRawFile;
    }
}
