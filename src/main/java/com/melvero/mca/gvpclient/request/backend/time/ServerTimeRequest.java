/*
 * Asks for the server time with no params of its own; Jackson reads the payload of the GvpResponse
 * as a Long, so values past the int range still fit.
 */
package com.melvero.mca.gvpclient.request.backend.time;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * GET Config/ServerTime: the server's Unix time in seconds.
 */
public class ServerTimeRequest extends AuthRequest<Long> {

    public ServerTimeRequest(GVPConfiguration requestConfig) {
        super(requestConfig, "GET", "Config/ServerTime");
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<Long>>() {}.getType();
    }
}
