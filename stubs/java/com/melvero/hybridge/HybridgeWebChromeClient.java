package com.melvero.hybridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the JS bridge's WebChromeClient: the page sends a message with
 * prompt("hybridge", JSON.stringify(message)); the action it names runs (see HybridgeBroadcaster).
 */
public class HybridgeWebChromeClient extends WebChromeClient {

    private final JsAction[] actions;

    public HybridgeWebChromeClient(JsAction[] actions) {
        this.actions = actions;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (!"hybridge".equals(message)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        try {
            HybridgeBroadcaster.getInstance(view).handleMessage(view, actions, new JSONObject(defaultValue));
        } catch (JSONException e) {
            // not a message: nothing to run
        }
        result.confirm("");
        return true;
    }
}
