package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QQ SDK's share to QQ. shareToQQ keeps each share's params in {@link #sent},
 * where a run or test reads them back, sends them nowhere, and reports the share complete
 * (posted on the main looper).
 */
public class QQShare {

  public static final String SHARE_TO_QQ_KEY_TYPE = "type";
  public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
  public static final String SHARE_TO_QQ_TITLE = "title";
  public static final String SHARE_TO_QQ_TARGET_URL = "target_url";
  public static final String SHARE_TO_QQ_SUMMARY = "summary";
  public static final String SHARE_TO_QQ_IMAGE_URL = "image_url";
  public static final String SHARE_TO_QQ_APP_NAME = "app_name";
  public static final String SHARE_TO_QQ_EXT_INT = "ext_int";

  /** Every share's params, oldest first. */
  public static final List<Bundle> sent = new ArrayList<Bundle>();

  public QQShare(Context context, QQToken token) {
  }

  public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
    sent.add(params);
    // Completes for any params, without the user acting in QQ as the SDK requires.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        listener.onComplete(new JSONObject());
      }
    });
  }
}
