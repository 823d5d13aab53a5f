/*
 * Reports every WebView JavaScript console message as handled by returning true, so none is passed
 * on.
 */
package com.melvero.mca.go.utils;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class ConsoleLogClient extends WebChromeClient {
	
	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// Console messages are consumed here
		return true;
	}
}
