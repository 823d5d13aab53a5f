package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.CatalogItemType;

/**
 * Banner 
 */
public interface BannerItem {

	/**
	 * ID del banner
	 */
	public long getBannerId();

	/**
	 * Nombre del elemento al que redirige el banner
	 */
	public String getName();

	/**
	 * Descripcion del banner
	 */
	public String getDescription();
	
	/**
	 * Imagen del banner
	 */
	public String getBannerImageUrl();

	/**
	 * Url al que redirige el banner
	 */
	public String getUrl();

	/**
	 * Tipo del catalogo hacia el que redirige el banner 
	 */
	public CatalogItemType getCatalogItemType();

	/**
	 * Fecha de incio del banner
	 */
	public long getStartDate();
	
}
