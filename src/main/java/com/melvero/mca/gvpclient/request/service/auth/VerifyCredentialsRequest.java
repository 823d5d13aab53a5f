/*
 * Builds a POST from a GVPConfiguration rather than a GvpSession, sends the user name and password
 * as parameters, and parses the answer as a wrapped Boolean.
 */
package com.melvero.mca.gvpclient.request.service.auth;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Auth/VerifyCredentials: true when the user name and password are right; nothing signs in.
 */
public class VerifyCredentialsRequest extends AuthRequest<Boolean> {

    public VerifyCredentialsRequest(GVPConfiguration requestConfig, String userName, String password) {
        super(requestConfig, "POST", "Auth/VerifyCredentials");
        // The parameter key is lowercase username, while the Java argument is named userName.
        params.put("username", userName);
        params.put("password", password);
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
