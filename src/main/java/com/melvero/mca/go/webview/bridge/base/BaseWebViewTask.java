package com.melvero.mca.go.webview.bridge.base;

import android.app.Activity;
import android.os.AsyncTask;

import com.melvero.hybridge.HybridgeBroadcaster;

import org.json.JSONObject;

/**
 * Task of a page action: the bridge runs it with the page's message and its broadcaster, through
 * which the task reports the new state.
 */
public abstract class BaseWebViewTask extends AsyncTask<Object, Void, JSONObject> {

    public HybridgeBroadcaster mHybridge;

    protected final Activity activity;

    protected BaseWebViewTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * params are the message and the broadcaster; returns the message.
     */
    protected final JSONObject prepareForBackgroundTask(Object[] params) {
        mHybridge = (HybridgeBroadcaster) params[1];
        return (JSONObject) params[0];
    }
}
