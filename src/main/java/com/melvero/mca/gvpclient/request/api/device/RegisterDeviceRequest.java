/*
 * Posts the device type, id and label together with the session token and reads a Boolean answer.
 * userId is optional.
 */
package com.melvero.mca.gvpclient.request.api.device;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Device/Register: registers this device for the signed-in user; true when registered.
 */
public class RegisterDeviceRequest extends AuthRequest<Boolean> {

    public RegisterDeviceRequest(GvpSession session, String deviceType, String deviceId, String label, String userId) {
        super(session, "POST", "Device/Register");
        params.put("deviceType", deviceType);
        params.put("deviceId", deviceId);
        params.put("label", label);
        // A null userId leaves the parameter out entirely. For example, a call with userId null
        // sends only deviceType, deviceId, label and token.
        if (userId != null) {
            params.put("userId", userId);
        }
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
