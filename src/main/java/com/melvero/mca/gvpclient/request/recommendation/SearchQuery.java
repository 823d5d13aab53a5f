/*
 * Builds the service URL, query string and cache-key text for multi-id search requests on top of
 * MultiIdRequest. getServiceUrl joins the configured URL for serviceName with requestUrl and
 * lowercases it, and uses the global client configuration when none was set. toString and
 * appendCacheKeyParts both reuse it, so serviceName should be set before either runs.
 */
package com.melvero.mca.gvpclient.request.recommendation;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.MultiIdRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SearchQuery<R> extends MultiIdRequest<R> implements Cloneable {

    protected String serviceName;

    public SearchQuery()
    {
        super();
    }

    public SearchQuery(GVPConfiguration cfg, List<String> ids, String path)
    {
        super(cfg, ids, path);
    }

    @Override
    public String toString() {
        return super.toString() + ", service_url=" + getServiceUrl();
    }

    @Override
    public final void appendCacheKeyParts(StringBuilder out)
    {
        if(getServiceUrl() != null) {
            out.append("url").append('=').append(getServiceUrl());
        }

        out.append('&');
    }

    @Override
    public final String getServiceUrl()
    {
        if(requestConfig == null) {
            requestConfig = GVPClient.getConfiguration();
        }

        return (requestConfig.getCwUrl(serviceName) + requestUrl).toLowerCase();
    }

    @Override
    @VisibleForTesting
    public final String getQueryString()
    {
        // Encodes a copy of params, and the whole result, values included, is lowercased.
        final Map<String, String> params = new HashMap<String, String>(this.params);
        return ParamUtils.toQueryString(params).toLowerCase();
    }

}
