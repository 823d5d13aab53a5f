/*
 * Chrome client for the fragment's WebView that keeps its base class's bridge actions and consumes
 * every console message itself.
 */
package com.melvero.mca.go.webview.fragments;

import android.webkit.ConsoleMessage;

import com.melvero.hybridge.HybridgeWebChromeClient;
import com.melvero.hybridge.JsAction;

final class ConsoleChromeClient extends HybridgeWebChromeClient
{
	final WebviewFragment fragment;
	
	public ConsoleChromeClient(WebviewFragment fragment, JsAction[] actions)
	{
		super(actions);
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onConsoleMessage(ConsoleMessage msg)
	{
		if (msg != null)
		{
			StringBuilder builder1 = new StringBuilder();
			builder1.append("[onConsoleMessage] ").append(msg.message());
			builder1.append(" [").append(msg.sourceId()).append("]");
		}
		
		// Returning true marks each message, null included, as handled, so WebView skips its
		// default console output.
		return true;
	}
}
