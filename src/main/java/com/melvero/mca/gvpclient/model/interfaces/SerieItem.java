package com.melvero.mca.gvpclient.model.interfaces;

/**
 * Interfaz que deben implementar todos los elementos de serie/Temporada/episodio.
 * 
 */
public interface SerieItem extends VoDItem {

	/**
	 * Número de temporada.
	 */
	public int getSeasonNumber();

	/**
	 * Orden asignado al episodio.
	 */
	public int getOrderEpisode();

	/**
	 * Nombre de la serie a la que pertenece.
	 */
	public String getSerieName();
	
}
