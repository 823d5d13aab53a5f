package com.melvero.mca.gvpclient.request.media.resume;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * GET Vod/ResumeData: where the user left a content, as last saved with its watched tag.
 */
public class ResumeDataRequest extends AuthRequest<ResumeData> {

    public ResumeDataRequest(GvpSession session, long contentId) {
        super(session, "GET", "Vod/ResumeData");
        params.put("contentId", String.valueOf(contentId));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<ResumeData>>() {}.getType();
    }
}
