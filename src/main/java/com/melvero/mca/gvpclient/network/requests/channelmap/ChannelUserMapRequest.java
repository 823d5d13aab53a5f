/*
 * Sends only the session token and parses the content as a ChannelUserMap. Only the session
 * constructor sets a cache key.
 */
package com.melvero.mca.gvpclient.network.requests.channelmap;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.ChannelUserMap;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * GET User/ChannelMap: the channel map of the user, cached per token.
 */
public class ChannelUserMapRequest extends AuthRequest<ChannelUserMap> {

    /**
     * Sets no path, method, token or cache key here.
     */
    public ChannelUserMapRequest() {
        super();
    }

    public ChannelUserMapRequest(GvpSession session) {
        super(session, "GET", "User/ChannelMap");
        // The key is computed last, after the super constructor has stored the path and the token,
        // so it is built from the finished request.
        cacheKey = getCacheKeyString();
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<ChannelUserMap>>() {}.getType();
    }
}
