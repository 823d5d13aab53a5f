/*
 * Requests the channels flagged as menus (ca_ismenu True) from contents/all, starting at offset 0.
 * It asks only for title and menutype plus the child relation, filtered by the configured device
 * type. It keeps PaginatedRequest's empty onPageLoaded, so pages stay as parsed, and takes its
 * response type from ChannelMenuType. Server errors are retried with the same policy arguments as
 * ChannelListRequest.
 */
package com.melvero.mca.gvpclient.request.paged.itaas;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.request.paged.PaginatedRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;
import com.melvero.mca.gvpclient.cache.ServerErrorRetryPolicy;

import java.lang.reflect.Type;

public final class ChannelMenuRequest extends PaginatedRequest<ItaasChannel> {

	private final static String TAG17 = ChannelListRequest.class.getSimpleName();

    public ChannelMenuRequest() {
        super();
    }

    public ChannelMenuRequest(GVPConfiguration requestConfig, int limit) {
        super(requestConfig, 0, limit);
        requestUrl = "contents/all";

        params.put("ca_ismenu", "True");

        params.put("contentTypes", "CHA");

        params.put("includeAttributes", "ca_devicetypes");

        // requestConfig must be non-null, since deviceType is read from it directly.
        params.put("ca_devicetypes", "null|" + String.valueOf(requestConfig.deviceType));

        String[] fields = { "title", "menutype" };
        params.put("fields", ParamUtils.join(fields));

        String[] includeRelations = { "child" };
        params.put("includeRelations", ParamUtils.join(includeRelations));

        setRetryPolicy(new ServerErrorRetryPolicy(maxRetries, 250L));
    }

    @Override
	public final Type getResponseType() {
		return new ChannelMenuType(this).getType();
	}
}
