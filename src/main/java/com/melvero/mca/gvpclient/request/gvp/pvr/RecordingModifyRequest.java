/*
 * Builds the modify-recording call: numeric and boolean values are sent as text, while
 * channelReferenceId and parentId pass through as the given strings. lastModified goes with the
 * other fields, and the answer parses as a list of PVRRecordingSchedule.
 */
package com.melvero.mca.gvpclient.request.gvp.pvr;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * POST Pvr/Recordings/Modify: changes a recording last modified at lastModified; answers the recordings changed.
 */
public class RecordingModifyRequest extends AuthRequest<List<PVRRecordingSchedule>> {

    public RecordingModifyRequest(GvpSession session, long recordingId, long programId, String channelReferenceId, String parentId, long lastModified, long seriesId, boolean enableLookahead) {
        super(session, "POST", "Pvr/Recordings/Modify");
        params.put("recordingId", String.valueOf(recordingId));
        params.put("programId", String.valueOf(programId));
        // Strings are put as they are, without String.valueOf, unlike the numeric params around
        // them.
        params.put("channelReferenceId", channelReferenceId);
        params.put("parentId", parentId);
        params.put("lastModified", String.valueOf(lastModified));
        params.put("seriesId", String.valueOf(seriesId));
        // Sent as "true" or "false".
        params.put("enableLookahead", String.valueOf(enableLookahead));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<List<PVRRecordingSchedule>>>() {}.getType();
    }
}
