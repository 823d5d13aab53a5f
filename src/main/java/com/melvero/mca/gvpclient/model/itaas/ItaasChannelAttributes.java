/*
 * Extended catalog attributes parsed from "ca_" JSON keys, each arriving as a list;
 * ItaasChannel.compactChannel reads requiresPin through its first value and scans externalurls for
 * the entry prefixed with the device type.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * Atributos extendidos de lo catálogos
 * 
 */

public class ItaasChannelAttributes {

	@Key("ca_requirespin")
	public List<String> requiresPin;
	
	@Key("ca_devicetypes")
	public List<String> deviceTypes;
	
	@Key("ca_externalurls")
	public List<String> externalurls;

	@Key("ca_auto")
	public List<Boolean> auto;

	@Override
	public String toString() {
		return "Attributes [" 
				+ "requiresPin=" + requiresPin 
				+ ", deviceTypes=" + deviceTypes 
				+ ", , externalUrls=" + externalurls 
				+ "auto=" + auto 
				+ "]";
	}

}
