/*
 * Changes a PIN of one type: the type goes by its value(), the current and new PIN as the given
 * strings, and the answer parses as a Boolean.
 */
package com.melvero.mca.gvpclient.request.impl.pin;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST User/Pin/Change: replaces the PIN of the type; true when the current PIN was right.
 */
public class ChangeCurrentPinRequest extends AuthRequest<Boolean> {

    public ChangeCurrentPinRequest(GvpSession session, PinType pinType, String currentPin, String newPin) {
        super(session, "POST", "User/Pin/Change");
        params.put("pinType", String.valueOf(pinType.value()));
        params.put("currentPin", currentPin);
        // The new PIN is sent under "pin", the same name CheckPinRequest and EnablePinRequest use,
        // while the old one goes as "currentPin".
        params.put("pin", newPin);
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
