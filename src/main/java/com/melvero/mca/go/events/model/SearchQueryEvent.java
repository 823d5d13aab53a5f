package com.melvero.mca.go.events.model;

/**
 * Clase que contiene el evento para lanzar una búsqueda desde cualquier lugar.
 * 
 */
public final class SearchQueryEvent {
	public String keyType;
	
	public final String keyword;

	/**
	 * Defaults the key type to KeyWords; postKeywordSearch uses the other constructor.
	 */
	public SearchQueryEvent(String keyword) {

		this.keyType = "KeyWords";

		this.keyword = keyword;
	}

	/**
	 * Keyword comes first, then keyType.
	 */
	public SearchQueryEvent(String keyword, String keyType)	{
		this.keyword = keyword;
		this.keyType = keyType;
	}
}
