/*
 * Web chrome client for the login web view that hands its JsAction table to the hybridge base
 * class and reports every console message as handled.
 */
package com.melvero.mca.go.login.activities;

import android.webkit.ConsoleMessage;

import com.melvero.hybridge.HybridgeWebChromeClient;
import com.melvero.hybridge.JsAction;

/**
 * HybridgeWebChromeClient that consumes the web view console messages.
 */
final class ConsoleWebChromeClient extends HybridgeWebChromeClient {
	final LoginInAppWebActivity activity;

	public ConsoleWebChromeClient(LoginInAppWebActivity loginWebActivity, JsAction[] jsActions) {
		super(jsActions);
		activity = loginWebActivity;
	}

	@Override
	public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		if (consoleMessage != null) {
			new StringBuilder("[onConsoleMessage] ").append(consoleMessage.message()).append(" [").append(consoleMessage.sourceId()).append("]");
		}
		// Returning true tells the WebView the message was handled, so it skips its default
		// console logging.
		return true;
	}
}
