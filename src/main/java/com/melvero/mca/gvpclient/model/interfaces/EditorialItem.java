/*
 * Adds an editorial image URL to an item that has an id.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface EditorialItem extends Item {
	public String getEditorialImageUrl();
}
