/*
 * Posts the device and registration details together with the session token and reads a Boolean
 * answer from the GvpResponse envelope.
 */
package com.melvero.mca.gvpclient.network.requests.login;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Session/Login: opens the session of this device for the token; true when opened.
 */
public class LoginRequest extends AuthRequest<Boolean> {

    /**
     * The four strings go into params unchanged under their own names. Unlike the
     * configuration-based requests, deviceType already arrives as text here.
     */
    public LoginRequest(GvpSession session, String deviceType, String exhibitionId, String deviceId, String registrationId) {
        super(session, "POST", "Session/Login");
        params.put("deviceType", deviceType);
        params.put("exhibitionId", exhibitionId);
        params.put("deviceId", deviceId);
        params.put("registrationId", registrationId);
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
