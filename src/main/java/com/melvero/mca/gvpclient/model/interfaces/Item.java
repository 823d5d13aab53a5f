/*
 * Base contract of the other item interfaces: one long id.
 */
package com.melvero.mca.gvpclient.model.interfaces;

public interface Item {
	public long getId();
}
