package com.lansarix.playlet.util;

import android.content.Context;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;

/**
 * The app's Weibo settings, and the share API made from them.
 */
public class WeiboApiFactory {

    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String SCOPE = "all";

    /**
     * Receives the outcome of a Weibo authorization.
     */
    public interface AuthListener {
        void onSuccess(Oauth2AccessToken token);

        void onError(ErrorInfo error);

        void onCancel();
    }

    /**
     * 创建微博分享接口
     */
    public static IWeiboShareAPI createShareApi(Context context) {
        // The share API is made from context and APP_KEY; REDIRECT_URL and SCOPE take no part
        // here.
        return WeiboShareSDK.createWeiboAPI(context, APP_KEY);
    }
}
