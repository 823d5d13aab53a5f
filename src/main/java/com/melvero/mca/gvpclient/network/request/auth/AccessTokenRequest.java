/*
 * Asks for the token using only the configuration, so no session token is sent. The device id and
 * type come from requestConfig, and the answer is an AccessToken inside the GvpResponse envelope.
 */
package com.melvero.mca.gvpclient.network.request.auth;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Analytics/Token: a token for sending analytics events from this device.
 */
public class AccessTokenRequest extends AuthRequest<AccessToken> {

    public AccessTokenRequest(GVPConfiguration requestConfig) {
        super(requestConfig, "POST", "Analytics/Token");
        params.put("deviceId", requestConfig.deviceId);
        // params hold text, so the device type is turned into a string first.
        params.put("deviceType", String.valueOf(requestConfig.deviceType));
    }

    @Override
    public Type getResponseType() {
        // The anonymous TypeReference subclass keeps the full generic type at runtime, so the
        // parser can build an AccessToken for the content.
        return new TypeReference<GvpResponse<AccessToken>>() {}.getType();
    }
}
