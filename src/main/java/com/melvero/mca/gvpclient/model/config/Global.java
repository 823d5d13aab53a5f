/*
 * Top-level backend configuration in which each @Key field receives one named JSON section, parsed
 * into its own model object such as General or Sso. Callers reach a setting through its section
 * first, for example global.general.genreChildrenId. No field has an initializer, so a section
 * missing from the payload stays null and callers must check it before going deeper.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * Domain object en el que se almacenan toda la configuración del backend
 * 
 */
public class Global {

	@Key("LANGUAGE_ORDER")
	public LanguageOrder languageOrder;

	@Key("ANALYTICS")
	public AnalyticsSettings analytics;

	@Key("GENERAL")
	public General general;

	@Key("PLAYBACK")
	public GlobalPlayback playback;

	@Key("SIA")
	public Sia sia;
	
	@Key("RECOMM")
	public Recomm recomm;
	
	@Key("RECOMM_STATUS")
	public RecommStatus recommStatus;
	
	@Key("CHANNELMAP")
	public ChannelMap channelMap;
	
	@Key("NETFLIX")
	public Netflix netflix;
	
	@Key("SSO")
	public Sso sso;
	
	@Override
	public String toString() {
		return "Global [ channelMap=" + channelMap + 
				", analytics="+ analytics + 
				", languageOrder=" + languageOrder + 
				", general=" + general +
				", playback=" + playback +
				", sia=" + sia +
				", recomm=" + recomm +
				", recomstatus=" + recommStatus +
				", netflix=" + netflix +
				", sso=" + sso +   
				"]";
	}
	
}
