/*
 * Adds a landscape cover image URL to an item that has an id.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface LandscapeCoverItem extends Item {
	public String getLandscapeCoverImageUrl();
}
