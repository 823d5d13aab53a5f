/*
 * Builds the cancel-recording call: scheduleId, programId and seriesId go as decimal text,
 * channelReferenceId and recordingId as the given strings, and the answer parses as a list of
 * PVRRecordingSchedule.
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
 * POST Pvr/Recordings/Cancel: stops a scheduled or running recording last known at lastKnownTime; answers the recordings changed.
 */
public class ScheduleUpdateRequest extends AuthRequest<List<PVRRecordingSchedule>> {

    public ScheduleUpdateRequest(GvpSession session, long scheduleId, long programId, String channelReferenceId, String recordingId, long lastKnownTime, long seriesId) {
        super(session, "POST", "Pvr/Recordings/Cancel");
        params.put("scheduleId", String.valueOf(scheduleId));
        params.put("programId", String.valueOf(programId));
        params.put("channelReferenceId", channelReferenceId);
        // recordingId is a String here, while RecordingModifyRequest takes it as a long.
        params.put("recordingId", recordingId);
        // The lastKnownTime argument travels under the param name lastModified, the same name
        // RecordingModifyRequest uses for its time value.
        params.put("lastModified", String.valueOf(lastKnownTime));
        params.put("seriesId", String.valueOf(seriesId));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<List<PVRRecordingSchedule>>>() {}.getType();
    }
}
