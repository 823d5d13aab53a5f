/*
 * Builds the sign-in call from a configuration rather than a session: the constructor fills four
 * form params, taking the device id and type from the configuration, and getResponseType tells the
 * parser to read the body as a GvpResponse holding an AccessToken.
 */
package com.melvero.mca.gvpclient.request.backend.auth;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Auth/SignIn: a token for the user's credentials on this device.
 */
public class SignInRequest extends AuthRequest<AccessToken> {

    public SignInRequest(GVPConfiguration requestConfig, String userName, String password) {
        super(requestConfig, "POST", "Auth/SignIn");
        params.put("username", userName);
        params.put("password", password);
        params.put("deviceId", requestConfig.deviceId);
        // deviceType is turned into text with String.valueOf whatever its type, so 3 is sent as
        // "3".
        params.put("deviceType", String.valueOf(requestConfig.deviceType));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<AccessToken>>() {}.getType();
    }
}
