/*
 * Click listener that keeps a reference to the share test activity it is attached to.
 */
package com.lansarix.playlet.ui;

import android.view.View;

class ShareTestClickListener implements View.OnClickListener {

    final ShareTestActivity activity;

    ShareTestClickListener(ShareTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
