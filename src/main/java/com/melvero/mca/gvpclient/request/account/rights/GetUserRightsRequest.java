/*
 * Asks for the user's rights with the session token, starting at offset 0 with PagedAuthRequest's
 * limit of 50. The answer is a GVPPaginatedList of UserRight inside the envelope.
 */
package com.melvero.mca.gvpclient.request.account.rights;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.PagedAuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * GET User/Rights: the products the user may watch, paged.
 */
public class GetUserRightsRequest extends PagedAuthRequest<UserRight> {

    public GetUserRightsRequest(GvpSession session) {
        // Offset 0 asks for the first page. Later pages come from copies of the request given
        // other offsets through setOffset.
        super(session, "User/Rights", 0);
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<GVPPaginatedList<UserRight>>>() {}.getType();
    }
}
