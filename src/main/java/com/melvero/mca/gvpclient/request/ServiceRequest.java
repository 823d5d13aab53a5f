package com.melvero.mca.gvpclient.request;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.util.List;

/**
 * Content-API request for a list of ids, sent comma-separated under one parameter.
 */
public abstract class ServiceRequest<T> extends GvpRequest<T> {

    public ServiceRequest() {
        super();
    }

    public ServiceRequest(GVPConfiguration requestConfig, List<String> ids, String paramName) {
        super(requestConfig);
        params.put(paramName, ParamUtils.join(ids));
    }
}
