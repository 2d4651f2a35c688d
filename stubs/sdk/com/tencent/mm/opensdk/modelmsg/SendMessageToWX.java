// Stand-in for the WeChat open SDK's share request (the SDK is not served by any registry): the
// message and the scene (chat or moments) the app hands to IWXAPI.sendReq.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
