// Stand-in for Capacitor's BridgeActivity, which is not served here: a WebView with JavaScript on,
// showing the app's page from its assets, as the content view.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class BridgeActivity extends Activity {

    private Bridge bridge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // This stub loads a file URL directly, whereas Capacitor serves app assets from a local
        // localhost server.
        webView.loadUrl("file:///android_asset/public/index.html");
        setContentView(webView);
        bridge = new Bridge(webView);
    }

    public Bridge getBridge() {
        return bridge;
    }
}
