/*
 * Tencent SDK UI listener that reports how a Qzone share ended by showing a short toast on the
 * login activity for cancel, error or completion.
 */
package com.lansarix.playlet.ui;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QzoneShareListener implements IUiListener {

  final LoginActivity activity;

  QzoneShareListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel() {
    Toast.makeText(activity, "ShareToQzone onCancel()",
        Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onError(UiError error) {
    // Neither the error details nor the completion response is inspected; each callback shows only
    // fixed text.
    Toast.makeText(activity, "ShareToQzone onError()", Toast.LENGTH_SHORT)
        .show();
  }

  @Override
  public void onComplete(Object response) {
    Toast.makeText(activity, "ShareToQzone onComplete()",
        Toast.LENGTH_SHORT).show();
  }

}
