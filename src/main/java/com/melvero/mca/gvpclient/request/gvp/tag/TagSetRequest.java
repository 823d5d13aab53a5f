/*
 * Sets a user's tag on a content with the same three identifying params as TagRemoveRequest, plus
 * an optional value param; the answer parses as a Boolean.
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
 * POST User/Tags/Set: tags a content for the user, with an optional value such as a resume position.
 */
public class TagSetRequest extends AuthRequest<Boolean> {

    public TagSetRequest(GvpSession session, ProductType productType, long contentId, TagType tagType, Object value) {
        super(session, "POST", "User/Tags/Set");
        params.put("productType", String.valueOf(productType.value()));
        params.put("contentId", String.valueOf(contentId));
        params.put("tagType", String.valueOf(tagType.value()));
        // With a null value the param is left out entirely rather than sent as "null"; a value
        // such as 1200 goes as "1200", through its toString.
        if (value != null) {
            params.put("value", String.valueOf(value));
        }
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
