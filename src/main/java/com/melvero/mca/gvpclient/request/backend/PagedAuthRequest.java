/*
 * Adds offset and limit to a GET request that carries the session token. Each value is kept both
 * in a field and in params, so calling a setter changes what the next send asks for.
 */
package com.melvero.mca.gvpclient.request.backend;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.Request;

/**
 * GVP API request whose answer comes in pages of "limit" items from "offset" on.
 */
public abstract class PagedAuthRequest<T> extends AuthRequest<GVPPaginatedList<T>> implements Request {

    /**
     * The page size set by the session constructor. With 50 items per page, offset 100 asks for
     * the third page.
     */
    public static final int PAGE_LIMIT = 50;

    private int offset;
    private int limit;

    public PagedAuthRequest() {
        super();
    }

    public PagedAuthRequest(GvpSession session, String path, int offset) {
        super(session, "GET", path);
        setOffset(offset);
        setLimit(PAGE_LIMIT);
    }

    @Override
    public final int getLimit() {
        return limit;
    }

    @Override
    public final void setLimit(int limit) {
        // Both the field and the parameter are updated, so getLimit matches the limit that is
        // sent.
        this.limit = limit;
        params.put("limit", String.valueOf(limit));
    }

    @Override
    public final void setOffset(int offset) {
        // The next send starts from this position; for example, offset 50 with limit 50 covers
        // items 50 to 99.
        this.offset = offset;
        params.put("offset", String.valueOf(offset));
    }
}
