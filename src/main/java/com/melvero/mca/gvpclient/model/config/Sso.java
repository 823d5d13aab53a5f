package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * Parámetros relativos a los sistemas de registro y autenticación de usuarios
 */
public class Sso {

    /**
     * Define si el usuario se autentica de forma externa
     */
	@Key("EXTERNAL_AUTH")
	public Boolean externalAuth = false;

    /**
     * Url para realizar el registro de usuario de la smarTV
     */
	@Key("EXTERNAL_AUTH_TV_REGISTER")
	public String externalAuthTVRegisterUrl;

	/**
	 * Password recovery URL used under external authentication. It is null when the backend omits
	 * the key.
	 */
	@Key("EXTERNAL_AUTH_PASSWORD_RECOVERY")
	public String externalAuthPasswordRecoveryUrl;
	
	/**
	 * Password change URL used under external authentication. It is null when the backend omits
	 * the key.
	 */
	@Key("EXTERNAL_AUTH_PASSWORD_CHANGE")
	public String externalAuthPasswordChangeUrl;

	@Override
	public String toString() {
		return "Sso [ externalAuth=" + externalAuth + 
				", externalAuthTVRegister=" + externalAuthTVRegisterUrl + 
				", externalAuthPasswordRecovery=" + externalAuthPasswordRecoveryUrl + 
				", externalAuthPasswordChange=" + externalAuthPasswordChangeUrl + 
				"]";
	}

}
