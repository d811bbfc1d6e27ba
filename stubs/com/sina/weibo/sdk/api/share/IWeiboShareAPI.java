package com.sina.weibo.sdk.api.share;

import android.content.Intent;

/**
 * Stand-in for the Weibo SDK's share API; WeiboShareSDK.createWeiboAPI makes one.
 */
public interface IWeiboShareAPI {

  boolean isWeiboAppInstalled();

  boolean isWeiboAppSupportAPI();

  int getWeiboAppSupportAPI();

  boolean registerApp();

  void registerWeiboDownloadListener(IWeiboDownloadListener listener);

  boolean sendRequest(BaseRequest request);

  boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
