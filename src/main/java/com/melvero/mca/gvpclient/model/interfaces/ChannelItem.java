package com.melvero.mca.gvpclient.model.interfaces;

/**
 * Interfaz que deben implementar todas las clases con elementos de canal
 * 
 */
public interface ChannelItem extends Item {

	/**
	 * Imagen del canal
	 */
	public String getChannelImageUrl();

}
