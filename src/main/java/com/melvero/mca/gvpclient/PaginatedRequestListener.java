/*
 * Handles the first page of a paginated request and requests the remaining pages. On success it
 * records the page's key with the server time and reports the page. If the list is shorter than
 * its total count, it clones the request once for each remaining offset and sends each clone
 * through GVPClient.getNextPage; otherwise it marks the whole request done and reports the list.
 * On failure it records the page with time 0 and reports both a page failure and the request
 * failure.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.Request;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class PaginatedRequestListener<T> extends GvpRequestListener<GVPPaginatedList<T>> {

    final ChannelDatabase cache;
    final String cacheKey;
    final GvpRequestListener<GVPPaginatedList<T>> listener;
    final Request request;
    final String pageRequestKey;
    final long cacheTime;
    final boolean forceRefresh;

    PaginatedRequestListener(ChannelDatabase cache,
                             String cacheKey,
                             GvpRequestListener<GVPPaginatedList<T>> listener,
                             Request request,
                             String pageRequestKey, long cacheTime, boolean forceRefresh) {
        this.cache = cache;
        this.cacheKey = cacheKey;
        this.listener = listener;
        this.request = request;
        this.pageRequestKey = pageRequestKey;
        this.cacheTime = cacheTime;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void onGvpRequestSuccess(final GVPPaginatedList<T> gvpPaginatedList) {

        // cacheKey is the request key joined to itself, which marks the first page as loaded at
        // the current server time.
        GVPClient.insertPaginatedRequest(cache, cacheKey, GVPConfiguration.getServerTime());
        listener.onPageSuccess(gvpPaginatedList);

        // paginatedCount holds the number of items actually received, which is then compared with
        // the server's total count.
        gvpPaginatedList.paginatedCount = gvpPaginatedList.list.size();
        // The response's limit is used when it is non-zero, otherwise the request's own limit. If
        // both are 0 the list is treated as complete.
        int limit = (gvpPaginatedList.limit != 0) ? gvpPaginatedList.limit : request.getLimit();

        if ((gvpPaginatedList.paginatedCount != gvpPaginatedList.count) && (limit != 0)) {
            int pageSize = request.getLimit();
            // For example, a request limit of 10 and a response limit of 25 give requestLimit 10.
            // With a count of 35, the loop then requests offsets 10, 20 and 30.
            int requestLimit = (pageSize != 0) ? Math.min(pageSize, limit) : limit;
            request.setLimit(requestLimit);
            // When one page of this size covers the whole count, no further pages are requested
            // and the overall request key is marked done at once.
            if (requestLimit >= gvpPaginatedList.count) {
                GVPClient.insertPaginatedRequest(cache, pageRequestKey, GVPConfiguration.getServerTime());
                listener.onGvpRequestSuccess(gvpPaginatedList);
                return;
            }

            int requestOffset = requestLimit;
            // All remaining pages are queued in this loop, without waiting for earlier pages to
            // finish.
            while (requestOffset < gvpPaginatedList.count) {

                try {
                    Request requestClone = (Request) request.clone();
                    requestClone.setOffset(requestOffset);

                    GVPClient.getNextPage(
                            cache,
                            (GvpRequest) requestClone,
                            pageRequestKey,
                            cacheTime,
                            forceRefresh,
                            gvpPaginatedList,
                            listener);
                }
                catch (CloneNotSupportedException e) {
                    // a page whose request cannot be cloned is skipped
                }

                // Steps by requestLimit, the page size of each clone.
                requestOffset += requestLimit;
            }
        }
        else {
            GVPClient.insertPaginatedRequest(cache, pageRequestKey, GVPConfiguration.getServerTime());
            listener.onGvpRequestSuccess(gvpPaginatedList);
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException apiException) {

        // Time 0 records the first page as not loaded.
        GVPClient.insertPaginatedRequest(cache, cacheKey, 0L);
        listener.onPageFailure();
        listener.onGvpRequestFailure(apiException);
    }
}
