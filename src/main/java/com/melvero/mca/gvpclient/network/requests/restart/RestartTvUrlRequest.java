/*
 * Sends three times and two enums with the session token: the times are longs sent as decimal
 * text, and the stream type and quality are sent by constant name. Unlike the other requests here,
 * it is run directly by execute(), which installs requestFactory as the HTTP client and then calls
 * performRequest.
 */
package com.melvero.mca.gvpclient.network.requests.restart;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.RestartTVUrl;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.StreamType;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;

/**
 * GET Playback/RestartTvUrl: the URL that plays a live schedule from startTime. Run on the calling
 * thread with execute(), on the client set in requestFactory.
 */
public class RestartTvUrlRequest extends AuthRequest<RestartTVUrl> {

    /**
     * Must be set before execute(), which uses it as the HTTP client for this call.
     */
    public OkHttpClient requestFactory;

    public RestartTvUrlRequest(GvpSession session, long startTime, long scheduleStart, long scheduleEnd,
                               StreamType streamType, QualityType quality) {
        super(session, "GET", "Playback/RestartTvUrl");
        params.put("startTime", String.valueOf(startTime));
        params.put("scheduleStart", String.valueOf(scheduleStart));
        params.put("scheduleEnd", String.valueOf(scheduleEnd));
        // name() is sent rather than value(). For StreamType.SS both give "SS".
        params.put("streamType", streamType.name());
        params.put("quality", quality.name());
    }

    public GvpResponse<RestartTVUrl> execute() throws IOException {
        // Overwrites any client set earlier, so this call always runs on requestFactory.
        okHttpClient = requestFactory;
        return performRequest();
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<RestartTVUrl>>() {}.getType();
    }
}
