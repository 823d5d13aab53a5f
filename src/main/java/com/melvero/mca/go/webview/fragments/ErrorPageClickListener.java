/*
 * Listener set on the whole error page in onCreateView; it keeps the owning fragment, and its
 * onClick takes no action.
 */
package com.melvero.mca.go.webview.fragments;

import android.view.View;

/**
 * Click listener for the error page
 */
final class ErrorPageClickListener implements View.OnClickListener
{
	final WebviewFragment fragment;

	ErrorPageClickListener(WebviewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
	}
}
