/*
 * Looks up one catalog item by id: the constructor sends the long id as decimal text, so 5012 goes
 * as "5012", and getResponseType makes Jackson read the payload as a SimpleItem.
 */
package com.melvero.mca.gvpclient.request.content.vod;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * GET Vod/Detail: the catalog item with the given id.
 */
public class VodDetailRequest extends AuthRequest<SimpleItem> {

    public VodDetailRequest(GvpSession session, long id) {
        super(session, "GET", "Vod/Detail");
        params.put("id", String.valueOf(id));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<SimpleItem>>() {}.getType();
    }
}
