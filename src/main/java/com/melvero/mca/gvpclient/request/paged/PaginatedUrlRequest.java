/*
 * Service request whose path and cache key come from the configured base URL plus requestUrl,
 * lower-cased, as in the paged GvpRequest but over ServiceRequest. When no configuration was
 * given, getRequestPath falls back to the global one and stores it. Unlike that class,
 * getRequestBody lower-cases the whole query built from a copy of params, keys and values alike,
 * with no case-sensitive exceptions.
 */
package com.melvero.mca.gvpclient.request.paged;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.ServiceRequest;
import com.melvero.mca.gvpclient.request.UrlKeyedRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Peticion que incluye la url del servicio en la clave de cache.
 *
 * @param <T> clase de la entidad que contiene el listado
 */
public abstract class PaginatedUrlRequest<T> extends ServiceRequest<T> implements UrlKeyedRequest {

    private static final String TAG = "d";

    public PaginatedUrlRequest() {
        super();
    }

    public PaginatedUrlRequest(GVPConfiguration requestConfig, List<String> urlParams, String serviceName) {
        super(requestConfig, urlParams, serviceName);
    }

    @Override
    public String toString() {
        return super.toString() + ", service_url=" + getRequestPath();
    }

    @Override
    public final void appendCacheKeyParts(StringBuilder idValues) {
        // getRequestPath runs twice here, and each run re-reads the configuration and lower-cases
        // the path again.
        if (getRequestPath() != null)
            idValues.append("url").append('=').append(getRequestPath());
        idValues.append('&');
    }

    @Override
    public final String getRequestPath() {
        if (requestConfig == null)
            requestConfig = GVPClient.getConfiguration();

        return (requestConfig.getItaasUrl() + requestUrl).toLowerCase();
    }

    @Override
    @VisibleForTesting
    public final String getRequestBody() {
        // The HashMap copy means toQueryString works on a snapshot, not on the live params map.
        return ParamUtils.toQueryString(new HashMap<String, String>(params)).toLowerCase();

    }
}
