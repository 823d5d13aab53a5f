package com.melvero.mca.gvpclient.request;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.util.List;

/**
 * Recommendation request for a list of ids, sent comma-separated under one parameter. Subclasses
 * give the service URL and the query string.
 */
public abstract class MultiIdRequest<T> extends GvpRequest<T> {

    public MultiIdRequest() {
        super();
    }

    public MultiIdRequest(GVPConfiguration requestConfig, List<String> ids, String paramName) {
        super(requestConfig);
        params.put(paramName, ParamUtils.join(ids));
    }

    public abstract String getServiceUrl();

    public abstract String getQueryString();

    @Override
    protected final String getRequestPath() {
        return getServiceUrl();
    }

    @Override
    public final String getRequestBody() {
        return getQueryString();
    }
}
