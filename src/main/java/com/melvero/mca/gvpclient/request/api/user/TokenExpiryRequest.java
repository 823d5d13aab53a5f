/*
 * Sends only the session token and reads the expiry as a Long from the GvpResponse content.
 */
package com.melvero.mca.gvpclient.request.api.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * GET Session/TokenExpiry: when the token expires, in milliseconds since the epoch.
 */
public class TokenExpiryRequest extends AuthRequest<Long> {

    public TokenExpiryRequest(GvpSession session) {
        super(session, "GET", "Session/TokenExpiry");
    }

    @Override
    public Type getResponseType() {
        // The boxed Long is kept as the type argument so the parser builds a Long for the content.
        return new TypeReference<GvpResponse<Long>>() {}.getType();
    }
}
