/*
 * Sends only the session token, adds no parameters, and parses the envelope's content as a User.
 */
package com.melvero.mca.gvpclient.request.api.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * GET User: the signed-in user.
 */
public class GetUserRequest extends AuthRequest<User> {

    /**
     * session must carry a token because the AuthRequest constructor reads session.token.token.
     */
    public GetUserRequest(GvpSession session) {
        super(session, "GET", "User");
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<User>>() {}.getType();
    }
}
