/*
 * Base for offset/limit paged requests that keeps offset and limit both as fields and as "offset"
 * and "limit" entries in the inherited params map. Each constructor and setter that takes them
 * updates both copies, so they stay in step. Both clone and copy go through copyWithPaging, which
 * takes the parent's copy and then carries over the two paging fields.
 */
package com.melvero.mca.gvpclient.request.paged;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.Request;

import java.util.Map;

public abstract class PaginatedRequest<T> extends GvpRequest<GVPPaginatedList<T>> implements Request {

	protected int offset;
	protected int limit;

    @Override
    public Object clone() {
        return copyWithPaging();
    }

    @Override
    public final PaginatedRequest<T> copy() {
        return copyWithPaging();
    }

    private PaginatedRequest<T> copyWithPaging() {
        // The parent copy is cast raw, and the paging fields are set explicitly after it.
        PaginatedRequest copy = (PaginatedRequest) super.copy();
        copy.limit = this.limit;
        copy.offset = this.offset;
        return copy;

    }

    /**
     * Leaves offset and limit at 0 and puts no paging entries into params.
     */
    public PaginatedRequest() {
	}

	/**
	 * For offset 20 and limit 10, params gets "offset"="20" and "limit"="10".
	 */
	public PaginatedRequest(GVPConfiguration requestConfig, int offset, int limit) {
		super(requestConfig);
		this.offset = offset;
		this.limit = limit;
        Map<String, String> params = this.params;
        int currentOffset = this.offset;
        int currentLimit = this.limit;
        params.put("offset", String.valueOf(currentOffset));
        params.put("limit", String.valueOf(currentLimit));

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
        this.params.put("limit", String.valueOf(limit));
    }

    @Override
    public final void setOffset(int offset) {
        this.offset = offset;
        this.params.put("offset", String.valueOf(offset));
    }
}
