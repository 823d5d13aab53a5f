package com.melvero.mca.gvpclient.request.config.version;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * GET Epg/Version: the version number of the EPG data; it changes whenever the schedules do.
 */
public class EpgVersionRequest extends AuthRequest<Long> {

    public EpgVersionRequest(GvpSession session) {
        super(session, "GET", "Epg/Version");
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Long>>() {}.getType();
    }
}
