/*
 * Builds the upload on the app-wide configuration rather than on a session, so the AuthRequest
 * constructor adds no token and this class puts the given one in itself. The answer is read as a
 * GvpResponse wrapping a Boolean.
 */
package com.melvero.mca.gvpclient.network.request.analytics;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.json.JsonUtils;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * POST Analytics/Events: sends stored analytics events as a JSON list under "events".
 */
public class PendingSendRequest extends AuthRequest<Boolean> {

    /**
     * token must be non-null because token.token is read. The events list becomes one JSON string
     * before it goes into params.
     */
    public PendingSendRequest(AccessToken token, List events) {
        super(GVPClient.getConfiguration(), "POST", "Analytics/Events");
        params.put("token", token.token);
        params.put("events", JsonUtils.toJsonString(events));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
