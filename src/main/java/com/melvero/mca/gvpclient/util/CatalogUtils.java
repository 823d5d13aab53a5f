package com.melvero.mca.gvpclient.util;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.itaas.ItaasQualityType;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.QualityType;

import java.util.HashMap;
import java.util.List;

/**
 * Catalog utilities for item construction
 */
public final class CatalogUtils {
	
	//Logcat TAG
	private static final String TAG = CatalogUtils.class.getSimpleName();
	

	
	/**
	 * Parse to CatalogItemType
	 */
	public static CatalogItemType parseCatalogType( String catalogId ){

		CatalogItemType catalogItemType = CatalogItemType.UNKNOWN;
		
		if( catalogId == null || catalogId.isEmpty() ) {
			catalogItemType = CatalogItemType.BANNER;
		}
		else if( catalogId.startsWith("MOV") ) {
			catalogItemType = CatalogItemType.MOVIE;
		}
		else if( catalogId.startsWith("SER") ) {
			catalogItemType = CatalogItemType.SERIE;
		}
		else if( catalogId.startsWith("SEA") ) {
			catalogItemType = CatalogItemType.SEASON;
		}
		else if( catalogId.startsWith("EPI") ) {
			catalogItemType = CatalogItemType.EPISODE;
		}
		else if( catalogId.startsWith("LCH") ) {
			catalogItemType = CatalogItemType.LIVECHANNEL;	
		}
		else if( catalogId.startsWith("CHA") ) {
			catalogItemType = CatalogItemType.VOD_CHANNEL;
		}
		else if( catalogId.startsWith("SUB")) {
			catalogItemType = CatalogItemType.SUBSCRIPTION;
		}
		
		return catalogItemType;
		
	}

	
	
	/**
	 * Parse and select quality type for Vod Item
	 * @param customProperties HashMap with custom properties
	 * @return Quality code
	 */
	public static int parseQualityType( HashMap<String, List<String>> customProperties ) {
		
		if( customProperties == null || customProperties.isEmpty() ) {
			return QualityType.UNKNOWN.value();
		}

		for( String key : customProperties.keySet() ) {
			if( key.toLowerCase().equals("CA_DeviceTypes_Qualities".toLowerCase()) ) {
				
				//Get values of key
				List<String> values = customProperties.get(key);
				
				//Get device type for playback
				String deviceID = String.valueOf(GVPClient.getConfiguration().deviceType);
				
				for( String v : values ) {
					
					//First, find value with my device id
					if( v.startsWith(deviceID) ) {
						String quality = v.substring( v.lastIndexOf("-") + 1); //Get last part
						return ItaasQualityType.fromString(quality).getIntValue();
					}
					
				}
			}
		}
		
		//If there is no matches
		return QualityType.UNKNOWN.value();
		
	}
	
	
}
