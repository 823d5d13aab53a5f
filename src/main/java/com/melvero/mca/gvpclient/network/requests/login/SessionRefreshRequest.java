/*
 * Sends the device type and id besides the session token and reads the Boolean answer out of the
 * GvpResponse envelope.
 */
package com.melvero.mca.gvpclient.network.requests.login;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Session/Logout: closes the session of this device; true when closed.
 */
public class SessionRefreshRequest extends AuthRequest<Boolean> {

    /**
     * Both strings are put unchanged. The token comes from the session through the AuthRequest
     * constructor.
     */
    public SessionRefreshRequest(GvpSession session, String deviceType, String deviceId) {
        super(session, "POST", "Session/Logout");
        params.put("deviceType", deviceType);
        params.put("deviceId", deviceId);
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
