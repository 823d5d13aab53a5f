/*
 * Holds in-app registration and password-reminder URLs plus a webview flag, read from the JSON
 * keys named in @Key; missing keys leave both URLs null and the flag false.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

public class InAppSettings {

	@Key("URL_REGISTRATION")
	public String urlRegistration = null;

	@Key("URL_REMEMBER_PASSWORD")
	public String urlRememberPassword = null;
	
	@Key("WEBVIEW_REGISTRATION")
	public boolean webviewRegistration = false;
	
	@Override
	public String toString() {
		return "InAppSettings [ urlRegistration=" + urlRegistration + 
				" urlRememberPassword=" + urlRememberPassword +
				" webviewRegistration=" + webviewRegistration +
				"]";
	}
}
