/*
 * Removes a user's tag from one content, identified by product type, content id and tag type; both
 * enums are sent by their value(), the id as decimal text, and the answer parses as a Boolean.
 */
package com.melvero.mca.gvpclient.request.gvp.tag;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST User/Tags/Remove: removes a tag of the user from a content; true when removed.
 */
public class TagRemoveRequest extends AuthRequest<Boolean> {

    public TagRemoveRequest(GvpSession session, ProductType productType, long contentId, TagType tagType) {
        super(session, "POST", "User/Tags/Remove");
        // value() is sent rather than the enum's name; TagSetRequest encodes the same three params
        // the same way.
        params.put("productType", String.valueOf(productType.value()));
        params.put("contentId", String.valueOf(contentId));
        params.put("tagType", String.valueOf(tagType.value()));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
