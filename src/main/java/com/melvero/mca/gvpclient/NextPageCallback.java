/*
 * Handles one page of a paginated request: it records the page in the channel database, forwards
 * the page to the original listener, and adds its size to the shared aggregate list. When the
 * running total matches the expected count, it records completion and reports the whole list. On
 * failure it records a zero count for the page key and reports a page failure.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Request callback for a paginated request.
 * <p>
 * Sends progress updates using the specified GvpRequestListener,
 * then a success event to onGvpRequestSuccess when all paged
 * responses have been received.
 */
final class NextPageCallback extends GvpRequestListener
{
    //
    // Constructors
    //

    NextPageCallback(final GvpRequest paginatedRequest,
                     final ChannelDatabase clientListCache,
                     final String cacheKey,
                     final GvpRequestListener listener,
                     final long nextPageCount,
                     final GVPPaginatedList rList,
                     final boolean includeSingles,
                     final String completeKey)
    {
        request = paginatedRequest;
        listCache = clientListCache;
        this.cacheKey = cacheKey;
        this.listener = listener;
        count = nextPageCount;
        responseList = rList;
        includeSingleList = includeSingles;
        paginatedCompleteKey = completeKey;
    }

    //
    // GvpRequestListener implementation
    //

    @Override
    public final void onGvpRequestSuccess(final Object response)
    {
        final GVPPaginatedList result = (GVPPaginatedList) response;

        // The page key is stored with this callback's count before any checks, so it is recorded
        // even when the page is empty.
        new StringBuilder("[getNextPage.onGvpRequestSuccess] ").append(request.toString());

        // add the new results...
        GVPClient.insertPaginatedRequest(listCache, cacheKey, count);

        // send the results...
        listener.onPageSuccess(result);

        if (result != null && result.list != null && responseList != null)
        {
            // paginatedCount grows by each page's size whether or not the items are kept in the
            // list.
            responseList.paginatedCount += result.list.size();

            if (includeSingleList)
            {
                synchronized(responseList.list) {
                    // The insert index is clamped to the current size, so a page with offset 50
                    // that arrives when the list holds 20 items goes in at 20. The lock guards the
                    // list that other page callbacks of the same request also modify.
                    responseList.list.addAll(Math.min(result.offset, responseList.list.size()), result.list);
                }
            }
        }

        // only fire the success if we got all of our data
        if (responseList.paginatedCount == responseList.count)
        {
            // With count 100 and a running total of 75, a 25-item page makes the totals equal and
            // fires success here.
            GVPClient.insertPaginatedRequest(listCache, paginatedCompleteKey, count);
            listener.onGvpRequestSuccess(responseList);
        }
    }


    @Override
    public final void onGvpRequestFailure(final ApiException e)
    {
        new StringBuilder("[getNextPage.onGvpRequestSuccess] ").append(e.getMessage()).append(" ").append(request.toString());
        // Stores 0 instead of count under the page key before reporting the failure.
        GVPClient.insertPaginatedRequest(listCache, cacheKey, 0L);
        listener.onPageFailure();
    }
    //
    // internal members
    //
    final GvpRequest request;
    final ChannelDatabase listCache;
    final String cacheKey;
    final GvpRequestListener listener;
    final long count;
    final GVPPaginatedList responseList;
    final boolean includeSingleList;
    final String paginatedCompleteKey;
}
