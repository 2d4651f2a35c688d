// Stand-in for the WeChat open SDK's shared web page (the SDK is not served by any registry).
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
