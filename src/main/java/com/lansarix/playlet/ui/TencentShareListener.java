/*
 * Reports the outcome of a Tencent share started from the video detail screen as short toasts.
 * Cancel and completion show fixed texts, and an error shows the message carried by the SDK's
 * UiError.
 */
package com.lansarix.playlet.ui;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class TencentShareListener implements IUiListener {

    final VideoDetailActivity activity;

    TencentShareListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity,"取消分享",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Object response) {
        Toast.makeText(activity,"分享成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(activity,error.errorMessage,Toast.LENGTH_SHORT).show();
    }
}
