/*
 * Signs in using only the configuration, so no session token is sent. The device id and type come
 * from requestConfig, and the answer is an AccessToken in the envelope.
 */
package com.melvero.mca.gvpclient.request.backend.auth;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Auth/SignInDevice: a token for this trusted device.
 */
public class DeviceDataRequest extends AuthRequest<AccessToken> {

    public DeviceDataRequest(GVPConfiguration requestConfig) {
        super(requestConfig, "POST", "Auth/SignInDevice");
        params.put("deviceId", requestConfig.deviceId);
        // deviceType goes through String.valueOf because params hold text.
        params.put("deviceType", String.valueOf(requestConfig.deviceType));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<AccessToken>>() {}.getType();
    }
}
