/*
 * Shares a webpage or a picture to WeChat through its open SDK, either to a chat or to the moments
 * timeline. One lazily made instance holds the application context and an API handle that is
 * registered with the share app id when it is built. Callers create a ShareContentWebpage or
 * ShareContentPic, which are inner classes and so are made through an instance, and each turns its
 * data into a WXMediaMessage. shareByWeixin checks that the app is installed, wraps that message
 * in a request and sends it. Both content kinds scale their bitmap into a square JPEG thumbnail
 * through thumb.
 */
package com.galtenia.tapp.toolutils;

import android.content.Context;
import android.graphics.Bitmap;

import com.galtenia.tapp.util.ConstantData;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享：0 分享给微信好友，1 分享到朋友圈
 */
public class WeixinShareManager {

    private static final int THUMB_SIZE = 150;

    private static WeixinShareManager instance;
    private final Context context;
    private final IWXAPI wxApi;

    private WeixinShareManager(Context context) {
        // Keeping the application context means the long-lived instance does not hold on to the
        // caller's Activity.
        this.context = context.getApplicationContext();
        wxApi = WXAPIFactory.createWXAPI(this.context, ConstantData.WX_SHARE_APPID);
        wxApi.registerApp(ConstantData.WX_SHARE_APPID);
    }

    public static WeixinShareManager getInstance(Context context) {
        // Only the first caller's context is used, and contexts passed in later calls are ignored.
        if (instance == null) {
            instance = new WeixinShareManager(context);
        }
        return instance;
    }

    /**
     * 分享内容
     */
    public abstract class ShareContent {
        protected abstract WXMediaMessage buildMessage();
    }

    /**
     * 分享网页
     */
    public class ShareContentWebpage extends ShareContent {
        private final String title;
        private final String content;
        private final String url;
        private final Bitmap bitmap;

        public ShareContentWebpage(String title, String content, String url, Bitmap bitmap) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.bitmap = bitmap;
        }

        @Override
        protected WXMediaMessage buildMessage() {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;
            // Without a bitmap the message is sent with no thumbnail.
            if (bitmap != null) {
                msg.thumbData = thumb(bitmap);
            }
            return msg;
        }
    }

    /**
     * 分享图片
     */
    public class ShareContentPic extends ShareContent {
        private final Bitmap bitmap;

        public ShareContentPic(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected WXMediaMessage buildMessage() {
            WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
            msg.thumbData = thumb(bitmap);
            return msg;
        }
    }

    /**
     * @param shareType 0 微信好友，1 朋友圈
     */
    public void shareByWeixin(ShareContent shareContent, int shareType) {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShortToastCenter(context, "您还没有安装微信，请先安装微信客户端");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id of the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = shareContent.buildMessage();
        // Any shareType other than 1 goes to a chat, so 0 and, for example, 5 both send to a
        // friend.
        req.scene = shareType == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    private static byte[] thumb(Bitmap bitmap) {
        // The thumbnail is always 150 by 150, so a non-square source is stretched rather than
        // cropped, and it is then compressed as JPEG at quality 85.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
