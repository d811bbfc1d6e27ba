/*
 * Wraps the SDK calls for sharing a web page: createApi and registerApp set up an IWXAPI with the
 * one app id, and shareWebPage builds a webpage message with a scaled thumbnail and sends it to
 * the chosen scene.
 */
package com.lansarix.playlet.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * 微信分享：网页分享到好友(scene 0)或朋友圈(scene 1)
 */
public class WxShareHelper {

    private static final String APP_ID = "YOUR_WX_APP_ID";

    public static IWXAPI createApi(Context context) {
        return WXAPIFactory.createWXAPI(context, APP_ID);
    }

    public static void registerApp(IWXAPI api) {
        api.registerApp(APP_ID);
    }

    /**
     * 分享网页，缩略图由thumb缩小而来
     */
    public static void shareWebPage(IWXAPI api, String url, String title, String description, Bitmap thumb, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        // thumb must not be null, because createThumbnail reads its size and shrinks it so that
        // its longer side is at most 150 px.
        message.setThumbImage(ImageUtils.createThumbnail(thumb));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id tags the request, one per share.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
