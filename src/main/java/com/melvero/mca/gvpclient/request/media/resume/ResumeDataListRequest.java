/*
 * Asks for resume data for several contents at once: ParamUtils.joinIds turns the id list into one
 * contentIds param, and the answer parses as a GVPPaginatedList of ResumeData.
 */
package com.melvero.mca.gvpclient.request.media.resume;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * GET Vod/ResumeDataList: where the user left each of the contents, ids comma-separated.
 */
public class ResumeDataListRequest extends AuthRequest<GVPPaginatedList<ResumeData>> {

    public ResumeDataListRequest(GvpSession session, List<Long> contentIds) {
        super(session, "GET", "Vod/ResumeDataList");
        params.put("contentIds", ParamUtils.joinIds(contentIds));
    }

    @Override
    public Type getResponseType() {
        // The anonymous TypeReference keeps both generic levels for Jackson, the page list and its
        // ResumeData items.
        return new TypeReference<GvpResponse<GVPPaginatedList<ResumeData>>>() {}.getType();
    }
}
