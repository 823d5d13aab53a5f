package com.melvero.mca.go.landing.listeners;

/**
 * Listener used by the activity to be notified on image load
 * 
 * @see com.melvero.mca.go.landing.fragments.LandingFragment
 *
 */
public interface LandingFragmentListener {

	/**
	 * Callback for the final image load
	 */
	public void onAllImagesLoaded();
	
	/**
	 * Callback when the image load fails
	 */
	public void onImageLoadFailure(final Throwable t);
}
