/*
 * Builds an authenticated GET with no parameters whose answer is parsed as a list of SimpleItem;
 * the caller supplies only the session.
 */
package com.melvero.mca.gvpclient.requests.content.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * GET User/Rented: the items the user has rented or bought.
 */
public class TransactionalRequest extends AuthRequest<List<SimpleItem>> {

    public TransactionalRequest(GvpSession session) {
        super(session, "GET", "User/Rented");
    }

    @Override
    public Type getResponseType() {
        // The anonymous TypeReference keeps the SimpleItem element type that erasure would drop.
        return new TypeReference<GvpResponse<List<SimpleItem>>>() {}.getType();
    }
}
