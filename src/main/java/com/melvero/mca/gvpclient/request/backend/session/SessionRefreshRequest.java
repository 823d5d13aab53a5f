/*
 * Fetches the settings of the instance named in the configuration, sending its id as the
 * instanceId param and setting the cache key afterwards; the no-argument constructor lets the
 * class be created reflectively, so GvpResponse<InstanceSettings> can be read back as the type to
 * parse cached bodies with.
 */
package com.melvero.mca.gvpclient.request.backend.session;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * GET Config/InstanceSettings: the settings of the configured instance, cached by GVPClient.
 */
public class SessionRefreshRequest extends AuthRequest<InstanceSettings> {

    public SessionRefreshRequest() {
        super();
    }

    public SessionRefreshRequest(GVPConfiguration requestConfig) {
        super(requestConfig, "GET", "Config/InstanceSettings");
        params.put("instanceId", String.valueOf(requestConfig.getInstanceId()));
        cacheKey = getCacheKeyString();
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<InstanceSettings>>() {}.getType();
    }
}
