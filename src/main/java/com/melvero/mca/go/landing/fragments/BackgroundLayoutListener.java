/*
 * Waits for the fragment's background view to be laid out once, then starts two Glide loads sized
 * from that view's measured size. A square foreground image goes into imageView and a background
 * image goes into backgroundView. Each load reports to its own listener, and that listener sets
 * the matching loaded flag on the fragment. The listener reads the fragment's package-private
 * fields directly.
 */
package com.melvero.mca.go.landing.fragments;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

final class BackgroundLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final LandingFragment fragment;
	
	/**
	 * @param landingFragment
	 */
	BackgroundLayoutListener(final LandingFragment landingFragment) {
		super();
		this.fragment = landingFragment;
	}

	/* (non-Javadoc)
	 * @see android.view.ViewTreeObserver.OnGlobalLayoutListener#onGlobalLayout()
	 */
	@Override
	public final void onGlobalLayout() {
		//only handle the first layout pass
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			// It removes itself first, so later layout passes do not start duplicate loads; below
			// Jelly Bean only the older method name exists.
			this.fragment.backgroundView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		} else {
			this.fragment.backgroundView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}

		//set our foreground image
		int width = this.fragment.backgroundView.getMeasuredWidth();
		
		// Measured sizes are only valid here because this runs after a layout pass.
		int height = this.fragment.backgroundView.getMeasuredHeight();
		new StringBuilder("[onGlobalLayout] width=").append(width).append(" height=").append(height);

		//cargamos primero la imagen pequeña para que quepa bien
		final String imageUrl2 = ImageUrlBuilder.buildImageUrl(this.fragment.imageUrl, width, width);
		// The foreground URL uses the width for both sides, so a 720-pixel-wide view asks for a
		// 720x720 image.
		Glide .with(this.fragment)
				.load(imageUrl2)
				.listener(new ForegroundLoadListener(fragment))
				.into(this.fragment.imageView);
		
		int height2 = this.fragment.backgroundView.getHeight();
		int width2 = this.fragment.backgroundView.getWidth();
		new StringBuilder("[onStart] background width=").append(width2).append(" heigth=").append(height2);
		// modify url to set height and width
		String imageUrl = ImageUrlBuilder.buildBackgroundUrl(this.fragment.imageUrl, width, height);
		//cargamos la imagen de fondo
		Glide .with(this.fragment)
				.load(imageUrl)
				.listener(new BackgroundLoadListener(this.fragment))
				.into(this.fragment.backgroundView);
	}
}
