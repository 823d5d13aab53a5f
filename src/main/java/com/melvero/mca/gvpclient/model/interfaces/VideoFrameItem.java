/*
 * Adds a video frame image URL to an item that has an id.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface VideoFrameItem extends Item {
	public String getVideoFrameImageUrl();
}
