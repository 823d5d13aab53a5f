/*
 * Posts the receiver's type, client id and name, plus a start flag, together with the session
 * token, and reads a Boolean from the envelope.
 */
package com.melvero.mca.gvpclient.request.api.cast;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Cast/StartSession: starts casting to a device of the given type.
 */
public class SendCastRequest extends AuthRequest<Boolean> {

    public SendCastRequest(GvpSession session, String deviceType, String clientId, String deviceName, boolean start) {
        super(session, "POST", "Cast/StartSession");
        params.put("deviceType", deviceType);
        params.put("clientId", clientId);
        params.put("deviceName", deviceName);
        // The boolean goes out as "true" or "false" through String.valueOf.
        params.put("start", String.valueOf(start));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
