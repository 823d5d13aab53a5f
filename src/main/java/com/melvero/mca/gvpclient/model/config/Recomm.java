/*
 * Recommendation service settings in which most @Key fields are single strings, while
 * RAP_ENTRY_POINT is parsed into a map from app-section ids, written as strings, to URLs that
 * getContentWiseUrl searches.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

import java.util.HashMap;

/**
 * Configuración del servicio de recomendación
 */
public class Recomm {

    private final static String TAG = "Recomm";
    /**
     * Map key whose URL is returned when no entry matches the requested section id.
     */
    private final static String DEFAULT_KEY = "default";
    
    @Key("UXREF_DEVICE_TYPE")
    public UxRefDeviceType uxrefDeviceType;
    
    @Key("UXR_SEARCH_GHOST")
    public String uxrSearchGhost;
    
    @Key("UXR_SEARCH")
    public String uxSearch;
    
    @Key("UXR_VOD_SIMILAR")
    public String uxrVoDSimilar;
    
    @Key("UXR_LIVE_NOW")
    public String uxLiveNow;
    
    @Key("UXR_AUTOCOMPLETE")
    public String uxrAutocomplete;
    
    @Key("UXR_SIMILAR")
    public String uxrSimilar;
    
    @Key("UXR_DASHBOARD")
    public String uxrDashboard;
    
    @Key("RAP_ENTRY_POINT")
    public HashMap<String, String> rapEntryPoint;

	@Override
	public String toString() {
		return "RECOMM [uxrefDeviceType=" + uxrefDeviceType +  
				", uxrSearchGhost=" + uxrSearchGhost +
				", uxSearch=" + uxSearch +
				", uxrVoDSimilar=" + uxrVoDSimilar +
				", uxLiveNow=" + uxLiveNow +
				", uxrAutocomplete=" + uxrAutocomplete +
				", rapEntryPoint=" + rapEntryPoint + "]";
	}
	
	/**
	 * Retorna la URL, si existe, de recomendación contentwise basado en el id de la seccion de la app
	 */
	public String getContentWiseUrl(int entryPointId) {
	    // A null or empty map yields null without any search.
	    if (rapEntryPoint != null && !rapEntryPoint.isEmpty()) {
	        // Map keys are strings, so the numeric id is converted once before the loop; for
	        // example 12 is compared as "12".
	        String idStr = String.valueOf(entryPointId);
	        String value;
	        String defaultUrl = null;
	        // An exact id match returns at once, even if "default" was met earlier; the default
	        // URL is only the fallback after the whole map has been scanned, and null if it is
	        // absent.
	        for (String key : rapEntryPoint.keySet()) {
                value = rapEntryPoint.get(key);
                if (idStr.equals(key)) {
                    return value;
                } else if (key.equals(DEFAULT_KEY)) {
                    defaultUrl = value;
                }
            }
	        
	        return defaultUrl;
	    } 
	    
	    return null;
	}
}
