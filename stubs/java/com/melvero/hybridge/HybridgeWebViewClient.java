package com.melvero.hybridge;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the JS bridge's WebViewClient. When a page has loaded, the app's custom data is
 * there as window.hybridgeCustomData. The page may also send a message by loading
 * "hybridge:" + encodeURIComponent(JSON.stringify(message)); the action it names runs (see
 * HybridgeBroadcaster).
 */
public class HybridgeWebViewClient extends WebViewClient {

    private final JsAction[] actions;
    private final JSONObject customData;

    public HybridgeWebViewClient(JsAction[] actions, JSONObject customData) {
        this.actions = actions;
        this.customData = customData;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.startsWith("hybridge:")) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        try {
            HybridgeBroadcaster.getInstance(view).handleMessage(view, actions,
                    new JSONObject(Uri.decode(url.substring("hybridge:".length()))));
        } catch (JSONException e) {
            // not a message: nothing to run
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (customData != null) {
            view.evaluateJavascript("window.hybridgeCustomData = " + customData + ";", null);
        }
    }
}
