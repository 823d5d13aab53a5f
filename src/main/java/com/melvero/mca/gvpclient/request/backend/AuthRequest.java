package com.melvero.mca.gvpclient.request.backend;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;

/**
 * Request to the GVP API: requestUrl is the path under the configuration's API URL. A request
 * made for a session sends the session token as the "token" parameter. POST requests send their
 * parameters form-encoded in the body, GET requests in the query.
 */
public abstract class AuthRequest<R> extends GvpRequest<R> {

    public AuthRequest() {
        super();
    }

    public AuthRequest(GVPConfiguration requestConfig, String method, String path) {
        super(requestConfig);
        this.method = method;
        this.requestUrl = path;
    }

    public AuthRequest(GvpSession session, String method, String path) {
        this(session.configuration, method, path);
        params.put("token", session.token.token);
    }

    @Override
    protected String getRequestPath() {
        if (requestConfig == null) {
            requestConfig = GVPClient.getConfiguration();
        }
        return requestConfig.getApiUrl() + requestUrl;
    }

    @Override
    public String getRequestBody() {
        return ParamUtils.toQueryString(params);
    }

    @Override
    protected void appendCacheKeyParts(StringBuilder sb) {
        sb.append("url").append('=').append(requestUrl).append('&');
    }
}
