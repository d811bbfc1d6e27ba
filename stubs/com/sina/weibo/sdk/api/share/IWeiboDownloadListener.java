package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's callback for a declined Weibo client download.
 */
public interface IWeiboDownloadListener {

  void onCancel();
}
