/*
 * Deletes a recording by a key of any type and answers with the single deleted
 * PVRRecordingSchedule.
 */
package com.melvero.mca.gvpclient.request.gvp.pvr;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Pvr/Recordings/Delete: deletes the recording with the given key; answers the deleted recording.
 */
public class ScheduleDeleteRequest extends AuthRequest<PVRRecordingSchedule> {

    public ScheduleDeleteRequest(GvpSession session, Object key) {
        super(session, "POST", "Pvr/Recordings/Delete");
        // String.valueOf turns any key into text: a Long 42 goes as "42", a string as itself, and
        // null as the text "null".
        params.put("key", String.valueOf(key));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<PVRRecordingSchedule>>() {}.getType();
    }
}
