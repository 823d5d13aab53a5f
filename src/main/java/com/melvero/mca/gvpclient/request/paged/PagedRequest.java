package com.melvero.mca.gvpclient.request.paged;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.Request;

import java.util.List;

/**
 * Content-API request for a list of ids whose answer comes in pages. Offset and limit live both in
 * fields and in the "offset" and "limit" params.
 */
public abstract class PagedRequest extends PaginatedUrlRequest<GVPPaginatedList> implements Request {

    protected int offset;
    protected int limit;

    public PagedRequest() {
    }

    public PagedRequest(GVPConfiguration requestConfig, List<String> ids, String paramName, int offset, int limit) {
        super(requestConfig, ids, paramName);
        setOffset(offset);
        setLimit(limit);
    }

    @Override
    public void onPageLoaded(Object page) {
        // to be overriden
    }

    @Override
    public final int getLimit() {
        return limit;
    }

    @Override
    public final void setLimit(int limit) {
        this.limit = limit;
        params.put("limit", String.valueOf(limit));
    }

    @Override
    public final void setOffset(int offset) {
        this.offset = offset;
        params.put("offset", String.valueOf(offset));
    }
}
