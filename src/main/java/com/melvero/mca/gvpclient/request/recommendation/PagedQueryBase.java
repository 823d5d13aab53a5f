/*
 * Adds limit and offset paging to CatalogQuery, keeping each value both in a field and in the
 * params sent with the request. copy and clone both go through copyFields, which writes the two
 * fields onto the copy made by the parent class, so a copied request keeps its page position.
 */
package com.melvero.mca.gvpclient.request.recommendation;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.Request;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

public abstract class PagedQueryBase<T> extends CatalogQuery<GVPPaginatedList<T>> implements Request
{
    protected int limit;
    protected int offset;

    public PagedQueryBase() {
        super();
    }

    public PagedQueryBase(GVPConfiguration cfg)
    {
        super(cfg);
    }

    private PagedQueryBase<T> copyFields() {
        final PagedQueryBase<T> clone = (PagedQueryBase<T>) super.copy();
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
        // A negative value is stored in the field but not written to params, so setLimit(-1)
        // leaves any earlier "limit" parameter in place.
        if(limit >= 0) {
            params.put("limit", String.valueOf(limit));
        }
    }

    @Override
    public final void setOffset(int offset)
    {
        this.offset = offset;
        if(offset >= 0) {
            params.put("offset", String.valueOf(offset));
        }
    }

}
