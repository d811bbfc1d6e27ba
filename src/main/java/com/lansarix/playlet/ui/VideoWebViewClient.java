package com.lansarix.playlet.ui;

import android.webkit.WebViewClient;

/**
 * WebViewClient of the web video page. Being set at all keeps the page's links inside the
 * WebView instead of handing them to a browser.
 */
class VideoWebViewClient extends WebViewClient {

    final WebVideoActivity activity;

    /**
     * No WebViewClient method is overridden, so every page event keeps its default handling.
     */
    VideoWebViewClient(WebVideoActivity activity) {
        this.activity = activity;
    }
}
