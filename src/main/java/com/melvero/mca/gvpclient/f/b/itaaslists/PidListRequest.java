/*
 * Base for pid-list requests. The constructor passes the pid list to PaginatedUrlRequest under the
 * param name pids, targets the contents path and computes the cache key. Subclasses add params and
 * override getResponseType, while this class decodes to an untyped list.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.paged.PaginatedUrlRequest;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Fetches contents that match given pid list
 */
public class PidListRequest<T> extends PaginatedUrlRequest<T> {
    private static final String TAG = "y";

    public PidListRequest() {
        // no op
    }

    public PidListRequest(GVPConfiguration configuration, List<String> pidList) {
        super(configuration, pidList, "pids");

        this.requestUrl = "contents";
        this.cacheKey = getCacheKeyString();
    }

    @Override
    public Type getResponseType() {
        return new PidListType(this).getType();
    }
}
