/*
 * Reports the current playback as eight text parameters plus the session token, through
 * PlaybackRequest. It reads a Boolean from the GvpResponse envelope.
 */
package com.melvero.mca.gvpclient.network.requests.heartbeat;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.network.requests.PlaybackRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Playback/Heartbeat: tells the backend what is playing; false means playback must stop.
 */
public class HeartbeatRequest extends PlaybackRequest<Boolean> {

    /**
     * Every value arrives as a string and is put unchanged under a parameter of the same name, so
     * callers must format numbers such as interval and quality as text themselves.
     */
    public HeartbeatRequest(GvpSession session, String contentId, String channelId, String programName,
                            String programId, String callLetter, String streamId, String quality, String interval) {
        super(session, "POST", "Playback/Heartbeat");
        params.put("contentId", contentId);
        params.put("channelId", channelId);
        params.put("programName", programName);
        params.put("programId", programId);
        params.put("callLetter", callLetter);
        params.put("streamId", streamId);
        params.put("quality", quality);
        params.put("interval", interval);
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Boolean>>() {}.getType();
    }
}
