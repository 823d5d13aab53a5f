/*
 * Checks a PIN of one type by sending the type's value() and the PIN string unchanged; the answer
 * is read as a Boolean through a TypeReference that keeps the GvpResponse<Boolean> generic type.
 */
package com.melvero.mca.gvpclient.request.impl.pin;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST User/Pin/Check: true when the PIN of the type is right.
 */
public class CheckPinRequest extends AuthRequest<Boolean> {

    public CheckPinRequest(GvpSession session, PinType pinType, String pin) {
        super(session, "POST", "User/Pin/Check");
        params.put("pinType", String.valueOf(pinType.value()));
        params.put("pin", pin);
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
