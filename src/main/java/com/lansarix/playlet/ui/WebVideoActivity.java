/*
 * Plays a video by loading its page URL, taken from an intent extra, into a WebView with the
 * action bar hidden. The WebView is paused and resumed along with the activity. In onDestroy it is
 * detached and destroyed before the base class runs.
 */
package com.lansarix.playlet.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lansarix.playlet.R;
import com.lansarix.playlet.util.StringUtil;

public class WebVideoActivity extends BaseActivity {

    private WebView webView;
    private RelativeLayout container;
    private Intent intent;
    
    private String videoHtmlUrl;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_test);
        ActionBar actionBar = getActionBar();
        actionBar.hide();
        
        intent = getIntent();

        // A null or blank URL leaves the WebView empty, since loadUrl is called only for a
        // non-blank value.
        videoHtmlUrl = intent.getStringExtra("com.lansarix.playlet.intent.action.extra.video_html_url");
        
        container  = (RelativeLayout) findViewById(R.id.webview_container);
        webView = (WebView) findViewById(R.id.webview);
        //设置js支持
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        
        // Plugins and DOM storage are turned on alongside JavaScript, file access is turned off,
        // and overview mode with a wide viewport fits the page width to the screen.
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(false);
        //开启local Storage
        webView.getSettings().setDomStorageEnabled(true);
        
        // A plain WebChromeClient gives the page the default handling for browser events, while
        // page navigation goes to VideoWebViewClient, which is given this activity.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new VideoWebViewClient(this));
        
        if(!StringUtil.isBlank(videoHtmlUrl)){
            webView.loadUrl(videoHtmlUrl);
        }
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the base class's onPause, and resumed before the base
        // class's onResume below.
        webView.onPause();
       
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    
    @Override
    protected void onDestroy() {
        // Removes the WebView from its container and clears its child views, then turns plugins
        // off before destroying it. The null checks skip teardown when either view was not found.
        if (container!=null && webView!=null) {
            container.removeView(webView);
            webView.removeAllViews();
            webView.getSettings().setPluginState(WebSettings.PluginState.OFF);
            webView.destroy();
        }
        
        super.onDestroy();
        
    }
}
