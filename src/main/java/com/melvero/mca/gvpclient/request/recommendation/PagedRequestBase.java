/*
 * Gives SearchQuery requests the same limit and offset paging, taking ids and a path at
 * construction. Each value lives both in a field and in params. copy and clone share copyFields,
 * which carries both fields onto the parent's copy.
 */
package com.melvero.mca.gvpclient.request.recommendation;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.Request;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import java.util.List;

public abstract class PagedRequestBase<T> extends SearchQuery<GVPPaginatedList<T>> implements Request
{
    protected int limit;
    protected int offset;

    public PagedRequestBase() {
        super();
    }

    /**
     * Constructs base paginated request object.
     */
    public PagedRequestBase(GVPConfiguration cfg, List<String> ids, String path) {
        super(cfg, ids, path);
    }

    private PagedRequestBase<T> copyFields() {
        final PagedRequestBase<T> clone = (PagedRequestBase<T>) super.copy();
        clone.limit = limit;
        clone.offset = offset;
        return clone;
    }

    @Override
    public final GvpRequest copy() {
        return copyFields();
    }

    @Override
    public Object clone() {
        return copyFields();
    }

    @Override
    public final int getLimit()
    {
        return limit;
    }

    @Override
    public final void setLimit(int limit)
    {
        this.limit = limit;
        // Unlike PagedQueryBase, every value is written here, so setLimit(-1) sends "limit=-1".
        params.put("limit", String.valueOf(this.limit));
    }

    @Override
    public final void setOffset(int offset)
    {
        this.offset = offset;
        params.put("offset", String.valueOf(this.offset));
    }

}
