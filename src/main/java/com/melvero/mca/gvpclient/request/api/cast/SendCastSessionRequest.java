/*
 * Posts the same device type, client id and name fields as SendCastRequest but without a start
 * flag, together with the session token. The answer is a Boolean in the GvpResponse envelope.
 */
package com.melvero.mca.gvpclient.request.api.cast;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Cast/RegisterDevice: registers the cast receiver as a device of the user.
 */
public class SendCastSessionRequest extends AuthRequest<Boolean> {

    /**
     * The three strings are put into params unchanged.
     */
    public SendCastSessionRequest(GvpSession session, String deviceType, String clientId, String deviceName) {
        super(session, "POST", "Cast/RegisterDevice");
        params.put("deviceType", deviceType);
        params.put("clientId", clientId);
        params.put("deviceName", deviceName);
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
