package com.melvero.mca.go.login.activities.hybridge.tasks;

import android.app.Activity;

import com.melvero.mca.go.webview.bridge.base.BaseWebViewTask;

import org.json.JSONObject;

/**
 * Task for the register close action; it passes its parameters on as the new hybridge state.
 */
public class RegisterCloseTask extends BaseWebViewTask {
        
    private static final String TAG = "RegisterCloseTask";
    
    public RegisterCloseTask(Activity activity) {
        super(activity);
    }
    
    @Override
    public JSONObject doInBackground(Object... params) {
        JSONObject jsonParams = prepareForBackgroundTask(params);
        // A NullPointerException thrown from updateState is caught, and the parameters are
        // returned either way.
        try {
            mHybridge.updateState(jsonParams);
        } catch (NullPointerException e) {
            new StringBuilder("Problem with JSON object ").append(e.getMessage());
        }
        // The prepared parameters are returned whether or not the state update succeeded.
        return jsonParams;
    }
}
