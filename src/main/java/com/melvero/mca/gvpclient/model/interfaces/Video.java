package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.QualityType;

/**
 * Interfaz que deben implementar todos los elementos que permiten reproducción de vídeo.
 * 
 */
public interface Video extends Item {

	/**
	 * Url a la que habrá que pedir el flujo.
	 */
	public String getUrl();

	/**
	 * Token de autenticación.
	 */
	public String getToken();

	/**
	 * Ruta del archivo local.
	 */
	public String getLocalMediaFile();

	/**
	 * Calidad del vídeo.
	 */
	public QualityType getQuality();

	/**
	 * Url del servidor de licencia 
	 */
	public String getLicenseServerUrl();
	
}
