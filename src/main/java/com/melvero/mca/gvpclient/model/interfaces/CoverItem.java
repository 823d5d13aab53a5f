/*
 * Adds a cover image URL to an item that has an id.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface CoverItem extends Item {
	public String getCoverImageUrl();
}
