/*
 * Builds requests whose path and body are always sent in lower case, and keys the cache on that
 * lower-cased path. getRequestPath falls back to the global client configuration when none was
 * given, and toString and appendCacheKeyParts both reuse it. getRequestBody lower-cases every
 * parameter key, and also the value unless the key is listed in CaseSensitiveParams.KEYS.
 */
package com.melvero.mca.gvpclient.request.paged;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class GvpRequest<R> extends com.melvero.mca.gvpclient.network.GvpRequest<R> implements Cloneable{

	private static final String TAG = "e";

	public GvpRequest() {
        super();
	}

	public GvpRequest(GVPConfiguration requestConfig) {
		super(requestConfig);
	}

	@Override
	public String toString() {
		return super.toString() + ", service_url=" + getRequestPath();
	}

	@Override
	public final void appendCacheKeyParts(StringBuilder idValues) {
		if (getRequestPath() != null)
			idValues.append("url").append('=').append(getRequestPath());
		// The '&' separator is appended whether or not a path part was written, so consecutive key
		// parts stay delimited.
		idValues.append('&');
	}

	@Override
	public final String getRequestPath() {
        // The fallback is stored back into requestConfig, so later calls and subclasses keep using
        // that same configuration.
        if (requestConfig == null)
            requestConfig = GVPClient.getConfiguration();

        // Lower-casing runs after concatenation, so both the base URL from the configuration and
        // requestUrl end up lower case.
        return (requestConfig.getItaasUrl() + requestUrl).toLowerCase();
	}

    @Override
    @VisibleForTesting
    public final String getRequestBody() {
        // A fresh map is filled on each call, so the stored params keep their original case.
        Map<String, String> par = new HashMap<String, String>();
        for (String k : params.keySet()) {
            // Las claves sensibles a mayusculas conservan su valor original
            if (!CaseSensitiveParams.KEYS.contains(k))
                par.put(k.toLowerCase(), params.get(k).toLowerCase());
            else
                par.put(k.toLowerCase(), params.get(k));
        }
        return ParamUtils.toQueryString(par).toLowerCase();

    }
}
