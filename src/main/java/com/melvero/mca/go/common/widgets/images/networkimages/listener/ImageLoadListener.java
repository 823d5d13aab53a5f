package com.melvero.mca.go.common.widgets.images.networkimages.listener;

/**
 * Told when a NetworkImageView has finished a load, whether it showed the image or not.
 */
public interface ImageLoadListener
{
	void onComplete();
}
