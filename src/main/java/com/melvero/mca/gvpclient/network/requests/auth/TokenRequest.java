/*
 * Sends only the current session token, which the AuthRequest session constructor adds, and
 * expects an AccessToken inside the GvpResponse envelope.
 */
package com.melvero.mca.gvpclient.network.requests.auth;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Session/RefreshToken: a new token in place of the session's token.
 */
public class TokenRequest extends AuthRequest<AccessToken> {

    /**
     * session must carry a token because the super constructor reads session.token.token.
     */
    public TokenRequest(GvpSession session) {
        super(session, "POST", "Session/RefreshToken");
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<AccessToken>>() {}.getType();
    }
}
