/*
 * Enables a PIN of one type with exactly the same params as CheckPinRequest, pinType as value()
 * and pin as given; only the path differs, and the answer is likewise parsed as a Boolean.
 */
package com.melvero.mca.gvpclient.request.impl.pin;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST User/Pin/Enable: sets the first PIN of the type; true when set.
 */
public class EnablePinRequest extends AuthRequest<Boolean> {

    public EnablePinRequest(GvpSession session, PinType pinType, String pin) {
        super(session, "POST", "User/Pin/Enable");
        params.put("pinType", String.valueOf(pinType.value()));
        params.put("pin", pin);
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
