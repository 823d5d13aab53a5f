/*
 * Connects the image loader back to one NetworkImageView. On success, the loaded bitmap goes
 * through the view's scale-type logic and the view's listener is told. On failure, it either draws
 * the error image or hides the view, depending on the flag fixed at construction.
 */
package com.melvero.mca.go.common.widgets.images.networkimages.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.melvero.mca.go.common.util.image.ImageCallback;

final class NetworkImageCallback implements ImageCallback {

	// ***************************************************************************************
	// SECTION 1. Attributes
	// ---------------------------------------------------------------------------------------
	
	/**
	 * The image view we want to update on callback
	 */
	final NetworkImageView imageView;

	/**
	 * If we want to show the error or not
	 */
	final boolean showError;
	
	// ***************************************************************************************
	// SECTION 2. Construction and Initialization
	// ---------------------------------------------------------------------------------------
	
	NetworkImageCallback (NetworkImageView imageView, boolean showError)
	{
		this.imageView = imageView;
		this.showError = showError;
	}
	
	// ***************************************************************************************
	// SECTION 3. Callback methods
	// ---------------------------------------------------------------------------------------

	@Override
	public final void onResourceReady (Object resource) {
		// The loader must deliver a BitmapDrawable, because any other resource type fails this
		// cast.
		BitmapDrawable bitmap = (BitmapDrawable) resource;
		// The two-argument overload makes the view visible and picks the scale type before setting
		// the bitmap.
		imageView.setImageBitmap(bitmap.getBitmap(), false);
		imageView.notifyListener();
	}

	@Override
	public final void onLoadFailed() {
		if (showError) {
			// There is no explicit notify here because setImageDrawableError notifies itself,
			// except when the requested size is zero and it returns early.
			imageView.setImageDrawableError ();
		}
		else
		{
			imageView.setVisibility(View.GONE);
			// Hiding is also a completed load, so the listener is told.
			imageView.notifyListener();
		}
	}
	
}
