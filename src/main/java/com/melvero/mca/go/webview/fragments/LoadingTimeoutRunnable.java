/*
 * Timeout task that the fragment posts with its load delay; if the page has not reported uncloak
 * by then, the fragment shows its error view.
 */
package com.melvero.mca.go.webview.fragments;

/**
 * Class for loading process timeout
 */
final class LoadingTimeoutRunnable implements Runnable
{
	final WebviewFragment fragment;
	
	LoadingTimeoutRunnable(WebviewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void run()
	{
		try
		{
			StringBuilder builder = new StringBuilder();
			builder.append("[onCreateView.mLoadingRunnable]");
			builder.append(" isUrlLoaded: ").append(fragment.urlLoaded);

			// urlLoaded turns true only in UncloakRunnable, which also removes this runnable from
			// the handler.
			if (!fragment.urlLoaded)
			{
				fragment.showError();
			}
		}
		catch (IllegalArgumentException e)
		{
		}
	}
}
