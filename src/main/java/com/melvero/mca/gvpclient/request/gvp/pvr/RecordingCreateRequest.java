/*
 * Builds the create-recording call from six values, each sent as text under its own param name,
 * and parses the answer as a list of PVRRecordingSchedule. Every param is put on every call, so
 * seriesId and enableLookahead are always sent whatever their values.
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
 * POST Pvr/Recordings/Create: records a live schedule, or its series when seriesId is set; answers the recordings made.
 */
public class RecordingCreateRequest extends AuthRequest<List<PVRRecordingSchedule>> {

    public RecordingCreateRequest(GvpSession session, long scheduleId, long programId, long channelEpgId, long channelNumber, long seriesId, boolean enableLookahead) {
        super(session, "POST", "Pvr/Recordings/Create");
        params.put("scheduleId", String.valueOf(scheduleId));
        params.put("programId", String.valueOf(programId));
        params.put("channelEpgId", String.valueOf(channelEpgId));
        params.put("channelNumber", String.valueOf(channelNumber));
        params.put("seriesId", String.valueOf(seriesId));
        // A boolean becomes "true" or "false".
        params.put("enableLookahead", String.valueOf(enableLookahead));
    }

    @Override
    public Type getResponseType() {
        // The nested TypeReference keeps List<PVRRecordingSchedule> past erasure, so the list
        // holds schedule objects instead of plain maps.
        return new TypeReference<GvpResponse<List<PVRRecordingSchedule>>>() {}.getType();
    }
}
