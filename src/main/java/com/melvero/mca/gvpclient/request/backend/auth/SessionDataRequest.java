/*
 * Posts the device id and type from the configuration, with no session token, and reads the new
 * token as an AccessToken from the envelope. The parameters match those of DeviceDataRequest; only
 * the path differs.
 */
package com.melvero.mca.gvpclient.request.backend.auth;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Auth/SignInAnonymous: an anonymous token for this device.
 */
public class SessionDataRequest extends AuthRequest<AccessToken> {

    public SessionDataRequest(GVPConfiguration requestConfig) {
        super(requestConfig, "POST", "Auth/SignInAnonymous");
        params.put("deviceId", requestConfig.deviceId);
        // String.valueOf turns the device type into text for params.
        params.put("deviceType", String.valueOf(requestConfig.deviceType));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<AccessToken>>() {}.getType();
    }
}
