/*
 * Retry link listener: with a network connection it asks the fragment to load again, hides the
 * error page and shows the loading view; offline, the click does nothing.
 */
package com.melvero.mca.go.webview.fragments;

import android.view.View;

import com.melvero.mca.go.common.activities.BaseActivity;

/**
 * Listener which attempts to reload the WebView page
 */
final class RetryClickListener implements View.OnClickListener
{
	final WebviewFragment fragment;
	
	RetryClickListener(WebviewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		if (BaseActivity.isNetworkConnected())
		{
			fragment.loadUrl();
			fragment.hideError();
			fragment.setLoadingVisible(true);
		}
	}
}
