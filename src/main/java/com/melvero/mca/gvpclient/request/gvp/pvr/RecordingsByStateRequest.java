/*
 * Fetches one page of recordings filtered by state, handing the path and offset to
 * PagedAuthRequest for paging; the state is added as a param, and the answer parses as a
 * GVPPaginatedList of PVRRecordingSchedule.
 */
package com.melvero.mca.gvpclient.request.gvp.pvr;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.PagedAuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * GET Pvr/Recordings: the recordings in one state, paged.
 */
public class RecordingsByStateRequest extends PagedAuthRequest<PVRRecordingSchedule> {

    public RecordingsByStateRequest(GvpSession session, PVRRecordingStateType state, int offset) {
        super(session, "Pvr/Recordings", offset);
        // The enum's value() is sent rather than its name.
        params.put("state", String.valueOf(state.value()));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<GVPPaginatedList<PVRRecordingSchedule>>>() {}.getType();
    }
}
