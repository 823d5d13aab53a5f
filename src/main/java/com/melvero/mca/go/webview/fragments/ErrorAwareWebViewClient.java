/*
 * WebView client base that hands the bridge actions and custom data to its superclass and sends
 * every page load error to the owning fragment's error screen.
 */
package com.melvero.mca.go.webview.fragments;

import android.webkit.WebView;

import com.melvero.hybridge.HybridgeWebViewClient;
import com.melvero.hybridge.JsAction;

import org.json.JSONObject;

/**
 * Overrides for native behavior in a {@link android.webkit.WebViewClient}
 */
class ErrorAwareWebViewClient extends HybridgeWebViewClient
{
	private final String tag = ErrorAwareWebViewClient.class.getSimpleName();
	final WebviewFragment fragment;
	
	public ErrorAwareWebViewClient(WebviewFragment fragment, JsAction[] actions, JSONObject customData)
	{
		super(actions, customData);	
		this.fragment = fragment;
		new StringBuilder().append("custom data=").append(customData);
	}
	
	/* ==============
	 * WebviewClient
	 */
		
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		// Any error code or URL leads here; showError also clears both loading flags and cancels
		// the pending timeout.
		fragment.showError();
	}
}
