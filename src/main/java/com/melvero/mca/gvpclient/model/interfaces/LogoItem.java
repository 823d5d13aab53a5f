/*
 * Adds a logo image URL to an item that has an id.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface LogoItem extends Item {
	public String getLogoImageUrl();
}
