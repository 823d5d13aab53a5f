/*
 * Builds an authenticated GET for the user's current episodes and gives it a cache key. The
 * no-argument constructor only calls the superclass default constructor and sets no cache key
 * here.
 */
package com.melvero.mca.gvpclient.requests.content.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * GET User/CurrentEpisodes: the episode the user is at in each followed series, cached per token.
 */
public class UserRequest extends AuthRequest<List<CurrentEpisode>> {

    public UserRequest() {
        super();
    }

    public UserRequest(GvpSession session) {
        super(session, "GET", "User/CurrentEpisodes");
        // The key is computed only after the superclass has stored the session, method and path,
        // so it is derived from a fully set-up request.
        cacheKey = getCacheKeyString();
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<List<CurrentEpisode>>>() {}.getType();
    }
}
