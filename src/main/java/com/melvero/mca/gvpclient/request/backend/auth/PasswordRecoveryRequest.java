/*
 * Works from the configuration alone, without a session token, and posts only the email. The
 * envelope's content is read as a Boolean.
 */
package com.melvero.mca.gvpclient.request.backend.auth;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Auth/RecoverPassword: sends the recovery mail; true when sent.
 */
public class PasswordRecoveryRequest extends AuthRequest<Boolean> {

    public PasswordRecoveryRequest(GVPConfiguration requestConfig, String email) {
        super(requestConfig, "POST", "Auth/RecoverPassword");
        // The email is put unchanged, with no format check here.
        params.put("email", email);
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
