/*
 * Builds the search on the app-wide configuration rather than on a session, so no session token is
 * added. The account and user ids go out as decimal text, and the query and field go out as given.
 */
package com.melvero.mca.gvpclient.network.requests.search;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.Autocomplete;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * GET Search/Suggestions: the suggested terms for the query, from the given autocomplete field,
 * for the user.
 */
public class SuggestionsRequest extends AuthRequest<Autocomplete> {

    public SuggestionsRequest(long accountId, String query, String field, long userId) {
        // The configuration is taken from GVPClient when the request is constructed.
        super(GVPClient.getConfiguration(), "GET", "Search/Suggestions");
        params.put("accountId", String.valueOf(accountId));
        params.put("query", query);
        params.put("field", field);
        params.put("userId", String.valueOf(userId));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Autocomplete>>() {}.getType();
    }
}
