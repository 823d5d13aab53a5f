/*
 * Web view client for the login web view. It hands its JsAction table and an empty JSON state
 * object to the hybridge base class, and it overrides the load error callback with a method that
 * does nothing.
 */
package com.melvero.mca.go.login.activities;

import android.webkit.WebView;

import com.melvero.hybridge.HybridgeWebViewClient;
import com.melvero.hybridge.JsAction;

import org.json.JSONObject;

/**
 * Class for building the login type HybridgeWebViewClient.
 */
final class LoginWebViewClient extends HybridgeWebViewClient {
	final LoginInAppWebActivity activity;
	private final String className = getClass().getSimpleName();

	public LoginWebViewClient(LoginInAppWebActivity loginWebActivity, JsAction[] jsActions) {
		super(jsActions, new JSONObject());
		activity = loginWebActivity;
	}

	// Load errors are ignored.
	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}
}
