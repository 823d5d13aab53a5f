/*
 * Builds a paginated request to contents/all for the given content types, starting at offset 0
 * with the caller's limit; subclasses add their own params and replace the Jackson response type.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.paged.PaginatedRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.util.List;

public class AllContentsRequest<T> extends PaginatedRequest<T> {
	@SuppressWarnings("unused")
	private static final String tag = "g";

	public AllContentsRequest(){}

	public AllContentsRequest(GVPConfiguration cfgs, List<String> contentType, int limit) {
        super(cfgs, 0, limit);
		requestUrl = "contents/all";

        params.put("contentTypes", ParamUtils.joinList(contentType,
				true));

		// Assigned once here, so subclasses that add params afterwards reassign it.
		cacheKey = getCacheKeyString();

    }
    @Override
    public Type getResponseType(){
        return new AllContentsTypeRef(this).getType();
    }
}
