/*
 * Joins the service ids into one parameter and posts it together with the session token. The
 * answer is a Boolean in the envelope.
 */
package com.melvero.mca.gvpclient.request.api.user;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST User/Services/Accept: accepts the agreements of the given services, ids comma-separated.
 */
public class AcceptServicesAgreementRequest extends AuthRequest<Boolean> {

    public AcceptServicesAgreementRequest(GvpSession session, long[] serviceIds) {
        super(session, "POST", "User/Services/Accept");
        // A comma goes before every id except the first, so {3, 7, 9} becomes "3,7,9". An empty
        // array sends an empty string.
        StringBuilder ids = new StringBuilder();
        for (long id : serviceIds) {
            if (ids.length() > 0) ids.append(",");
            ids.append(id);
        }
        params.put("serviceIds", ids.toString());
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
