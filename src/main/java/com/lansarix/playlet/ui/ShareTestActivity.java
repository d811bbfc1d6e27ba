/*
 * A test screen whose one button sends a Weibo message through the share API created in onCreate;
 * the click listener it registers holds this activity.
 */
package com.lansarix.playlet.ui;

import android.os.Bundle;

import com.lansarix.playlet.R;
import com.lansarix.playlet.util.WeiboApiFactory;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

/**
 * 分享测试界面：向微博发送一条测试消息
 */
public class ShareTestActivity extends BaseActivity {

    IWeiboShareAPI shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_test);
        // Created once per activity with WeiboApiFactory's key; shareByCapability relies on it
        // being set.
        shareApi = WeiboApiFactory.createShareApi(this);
        findViewById(R.id.share_test_weibo).setOnClickListener(new ShareWeiboClickListener(this));
    }

    /**
     * 按所选内容发送一条微博；测试界面只发送文字，不带图片、网页和视频对象
     */
    void shareByCapability(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasVideo) {
        // Only hasText has an effect; when it is false, an empty message is sent.
        WeiboMultiMessage message = new WeiboMultiMessage();
        if (hasText) {
            message.textObject = new TextObject();
            message.textObject.text = getString(R.string.share_test_text);
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the transaction id, so requests made at
        // different moments differ.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        shareApi.sendRequest(request);
    }
}
