package com.melvero.mca.gvpclient.model.itaas;

import com.melvero.mca.gvpclient.model.type.CatalogItemType;

/**
 * Tipos de elementos del catálogo.
 * 
 */

public enum ItaasContentType {

	/**
	 * NONE must stay first, because fromString returns values()[0] for unknown or null codes.
	 * Codes are matched case-sensitively.
	 */
	NONE(""),
	MOVIE("MOV"),
	SEASON("SEA"),
	EPISODE("EPI"),
	LIVESCHEDULE("LSC"),
	LIVESERIE("LSE"),
	LIVECHANNEL("LCH"),
	TRAILER("TRL"),
	SUBSCRIPTION("SUB"),
	PRODUCT("PRO"),
	MIBCHANNEL("CHA"),
	GENRE("GEN"), 
	LIVEPROGRAM("LPR"),
	LIVEEPISODE("LEP"),
	PERSON("PER"),
	CONTENTLINK("LNK"),
	SERIE("SER");
	
	private final String value;

	private ItaasContentType(String v) {
		value = v;
	}
	
	public final static ItaasContentType fromString(String v){
		try {
			for (ItaasContentType c: ItaasContentType.values()) {
				if (c.value().equals(v)) {
					return c;
				}
			}
			
			//Devuelve un NONE por defecto.
			return ItaasContentType.values()[0];
		} catch (Exception ex){
			return ItaasContentType.values()[0];
		}		
    }
	
	public final String value() {
        return this.value;
    }
	
	/**
	 * Método que devuelve el tipo relativo a las llamadas del ItaaS a partir del tipo de CatalogItemType.
	 * 
	 * @param apiItemType Tipo a buscar.
	 */
	public static ItaasContentType fromCatalogItemtType(CatalogItemType apiItemType){
		// apiItemType must not be null, because a switch on null throws. LIVEPROGRAM maps to
		// LIVESCHEDULE, and unlisted types fall through to NONE.
		switch(apiItemType){
			
			case MOVIE:
				return MOVIE;
				
			case SERIE:
				return SERIE;
				
			case LIVECHANNEL:
				return LIVECHANNEL;
				
			case LIVEPROGRAM:
				return LIVESCHEDULE;
				
			case SEASON:
				return SEASON;
				
			case EPISODE:
				return EPISODE;
			
			case GENRE:
				return GENRE;
				
			case PERSON:
				return PERSON;
				
			// All three subscription kinds map to the single SUBSCRIPTION code.
			case LIVESUBSCRIPTION:
			case VOD_SUBSCRIPTION:
			case SUBSCRIPTION:
				return SUBSCRIPTION;
							
			
		}
		
		//Retorna un NONE en cualquier otro caso.
		return ItaasContentType.NONE;
	}
	
}
