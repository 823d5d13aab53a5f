package com.melvero.mca.gvpclient.network;

import com.melvero.mca.gvpclient.request.paged.ItaasConstants;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Maps a page offset to a page that is loaded asynchronously: the request is copied,
 * restricted to the items of that page and submitted to the executor.
 */
final class PageLoader implements Function {

    /**
     * Page subsets are subList views of this list, so it must not be structurally changed while
     * pages are still loading.
     */
    final List items;
    final GvpRequest request;
    final ExecutorService executor;

    PageLoader(List items, GvpRequest request, ExecutorService executor) {
        this.items = items;
        this.request = request;
        this.executor = executor;
    }

    @Override
    public final Object apply(Object value) {
        // A null offset fails here with a NullPointerException on unboxing.
        Integer offset = (Integer) value;
        int limit = offset + ItaasConstants.PAGE_SIZE;
        // The last page is shorter: with 45 items, a page size of 20 and offset 40, end is 45
        // rather than 60.
        int end = Math.min(items.size(), limit);

        // Offset equal to the size gives an empty page, and a larger offset throws
        // IndexOutOfBoundsException.
        List subset = items.subList(offset, end);
        // Each page gets its own copy, so concurrent pages never overwrite each other's items on
        // the shared request.
        GvpRequest pageRequest = request.copy();
        ((BatchRequest) pageRequest).setItems(subset);
        Future future = executor.submit(new RequestTask(pageRequest));
        return Observable.fromFuture(future);
    }
}
