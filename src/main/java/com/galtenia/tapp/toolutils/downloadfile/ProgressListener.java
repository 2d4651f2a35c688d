package com.galtenia.tapp.toolutils.downloadfile;

/**
 * Progress of a file download, in bytes.
 */
public interface ProgressListener {
    void onStartDownload(long length);

    void onProgress(long currentBytes, long totalBytes);

    void onFinishDownload();

    void onFail(String errorInfo);
}
