/*
 * Asks the server for a device challenge, sending the device type and id exactly as the caller
 * gives them, as strings, and reads the answer as a Boolean.
 */
package com.melvero.mca.gvpclient.request.impl.device;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Device/Challenge: asks for a challenge for registering the device; true when sent.
 */
public class ChallengeRequest extends AuthRequest<Boolean> {

    public ChallengeRequest(GvpSession session, String deviceType, String deviceId) {
        super(session, "POST", "Device/Challenge");
        params.put("deviceType", deviceType);
        // Same two params as DeviceActionRequest; only the path differs.
        params.put("deviceId", deviceId);
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
