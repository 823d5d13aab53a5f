/*
 * Builds the request path, body and cache-key text for catalog queries on top of GvpRequest.
 * getRequestPath joins the configured URL for serviceName with requestUrl and lowercases the
 * result, and falls back to the global client configuration when none was given. toString and
 * appendCacheKeyParts both reuse that path, so serviceName and requestUrl need to be set before
 * either is called.
 */
package com.melvero.mca.gvpclient.request.recommendation;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class CatalogQuery<R> extends GvpRequest<R> implements Cloneable {

    protected String serviceName;

    public CatalogQuery()
    {
        super();
    }

    public CatalogQuery(GVPConfiguration cfg)
    {
        super(cfg);
        setPriority(0);
    }

    @Override
    public String toString() {
        return super.toString() + ", service_url=" + getRequestPath();
    }

    @Override
    public final void appendCacheKeyParts(StringBuilder out)
    {
        if(getRequestPath() != null) {
            out.append("url").append('=').append(getRequestPath());
        }

        out.append('&');
    }

    @Override
    @VisibleForTesting
    public final String getRequestPath()
    {
        if(requestConfig == null) {
            requestConfig = GVPClient.getConfiguration();
        }

        return (requestConfig.getCwUrl(serviceName) + requestUrl).toLowerCase();
    }

    @Override
    @VisibleForTesting
    public final String getRequestBody()
    {
        // The params are copied before encoding, and the whole query string, parameter values
        // included, is lowercased.
        final Map<String, String> paramsMap = new HashMap<String, String>(params);
        return ParamUtils.toQueryString(paramsMap).toLowerCase();
    }

}
