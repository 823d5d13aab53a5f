/*
 * Works from the configuration alone, without a session token, and posts only the phone. The
 * envelope's content is read as a Boolean.
 */
package com.melvero.mca.gvpclient.request.backend.auth;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Auth/ResetPassword: sends a new password to the phone; true when sent.
 */
public class PasswordResetRequest extends AuthRequest<Boolean> {

    public PasswordResetRequest(GVPConfiguration requestConfig, String phone) {
        super(requestConfig, "POST", "Auth/ResetPassword");
        // The phone is put unchanged, with no format check here.
        params.put("phone", phone);
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
