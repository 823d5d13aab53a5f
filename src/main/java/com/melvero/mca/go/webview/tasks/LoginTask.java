/*
 * Starts a trusted-device sign-in for the web view and returns the prepared payload right away.
 * LoginCallback adds the token to that same object later, so the returned value may not carry it
 * yet.
 */
package com.melvero.mca.go.webview.tasks;

import android.app.Activity;
import android.content.Context;

import com.melvero.mca.go.webview.bridge.base.BaseWebViewTask;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.SessionCallback;

import org.json.JSONObject;

public class LoginTask extends BaseWebViewTask {
	
	final static String TAG = "c";
	private Context context;

	@Override
	public JSONObject doInBackground(Object... params) {
		
		JSONObject result = prepareForBackgroundTask(params);

        // inicia sesión; el callback pasa el token a la webview
        SessionCallback callback = new LoginCallback(this, result);
        GVPClient.signInTrustedDevice(context, callback);
        return result;

	}

	public LoginTask(Activity activity) {
		super(activity);
		// The context is kept because sign-in needs one. The other tasks pass null to the base and
		// hold no context.
		context = activity;
	}
}
