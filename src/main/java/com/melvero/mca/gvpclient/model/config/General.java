/*
 * Holds general backend parameters read from configuration JSON; each @Key field takes the value
 * found under the named JSON key, and a field whose key is absent from the payload keeps its
 * initializer.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * Domain object en el que se almacenan determinados parámetros del backend
 */
public class General {
	
	/**
	 * Sentinel used as the default of genreChildrenId, so a value of -1 means the
	 * GENRE_CHILDREN_ID key was not supplied.
	 */
	public final static int EMPTY_GENRE_CHILDREN = -1;

	@Key("GENRE_CHILDREN_ID")
	public int genreChildrenId = EMPTY_GENRE_CHILDREN;
	
	@Key("PC_CLIENT_URL")
	public String webClient;
	
    @Key("THUMBBOX_URL")
    public String thumboxUrl = null;
    
    @Key("SPOTLIGHT_HTTP_URL")
    public String spotlightHttpUrl = null;
    
    @Key("SPOTLIGHT_HTTPS_URL")
    public String spotlightHttpsUrl = null;
	
	@Key("DEFAULT_ORDERINGS")
	public DefaultOrdering defaultOrdering;

	
	@Override
	public String toString() {
		return "General [ genreChildrenId=" + genreChildrenId + 
				", webclient=" + webClient +
				", thumboxurl=" + thumboxUrl +
				"spotlightHttpUrl=" + spotlightHttpUrl +
				"spotlightHttpsUrl=" + spotlightHttpsUrl +
				", defaultOrdering=" + defaultOrdering +  
				"]";
	}
	
}
