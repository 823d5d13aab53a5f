/*
 * Sends only the session token and parses the content as a list of UserService. Only the session
 * constructor sets the cache key.
 */
package com.melvero.mca.gvpclient.request.api.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * GET User/Services: the services of the user, cached per token.
 */
public class UserServicesRequest extends AuthRequest<List<UserService>> {

    /**
     * Sets no path, method, token or cache key here.
     */
    public UserServicesRequest() {
        super();
    }

    public UserServicesRequest(GvpSession session) {
        super(session, "GET", "User/Services");
        // The key is computed only after the super constructor has stored the path and token, so
        // it is built from the complete request.
        cacheKey = getCacheKeyString();
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<List<UserService>>>() {}.getType();
    }
}
