/*
 * Sends the device type and id as given strings with no conversion, and reads the payload as a
 * Boolean; the method and path are fixed in the constructor, so every instance performs the same
 * call.
 */
package com.melvero.mca.gvpclient.request.impl.device;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Device/Unregister: removes a device of the user; true when removed.
 */
public class DeviceActionRequest extends AuthRequest<Boolean> {

    public DeviceActionRequest(GvpSession session, String deviceType, String deviceId) {
        super(session, "POST", "Device/Unregister");
        params.put("deviceType", deviceType);
        params.put("deviceId", deviceId);
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
