package com.melvero.mca.go.webview.fragments;

/**
 * Runnable launched from the UI thread to establish the page as completed
 */
final class UncloakRunnable implements Runnable
{
	final WebviewFragment fragment;
	
	UncloakRunnable(WebviewFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public final void run()
	{
		fragment.handler.removeCallbacks(fragment.loadingRunnable);
		fragment.urlLoading = false;
		fragment.urlLoaded = true;
		fragment.setLoadingVisible(false);
	}
}
