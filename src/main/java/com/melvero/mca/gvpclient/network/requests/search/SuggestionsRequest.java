package com.melvero.mca.gvpclient.network.requests.search;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * GET Search/Suggestions: up to count terms of the given field that start with the query.
 */
public class SuggestionsRequest extends AuthRequest<List<String>> {

    public SuggestionsRequest(long accountId, String query, String field, long count) {
        super(GVPClient.getConfiguration(), "GET", "Search/Suggestions");
        params.put("accountId", String.valueOf(accountId));
        params.put("query", query);
        params.put("field", field);
        params.put("count", String.valueOf(count));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<List<String>>>() {}.getType();
    }
}
