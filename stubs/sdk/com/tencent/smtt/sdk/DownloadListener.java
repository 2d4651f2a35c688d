// Stand-in for the Tencent X5 (TBS) SDK's DownloadListener (com.tencent.smtt.sdk), which no registry serves:
// the platform web view's download callback, in the X5 type the app's code names.
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
