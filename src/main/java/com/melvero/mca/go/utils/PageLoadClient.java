/*
 * WebView client that keeps clicked links inside the WebView and calls the given ActivityCallback
 * when a page finishes loading.
 */
package com.melvero.mca.go.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvero.mca.go.common.activities.callbacks.ActivityCallback;

final class PageLoadClient extends WebViewClient {

	final ActivityCallback listener;

	PageLoadClient(ActivityCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false; // We want to stay within web view on link clicked.
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
				
		// Runs for each finished page, including pages opened from links inside the WebView.
		listener.execute();

	}
}
