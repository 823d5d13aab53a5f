package com.melvero.mca.gvpclient.network;

import java.util.concurrent.Callable;

/**
 * Runs one page request on the calling thread.
 */
final class RequestTask implements Callable<GvpResponse> {

    final GvpRequest request;

    RequestTask(GvpRequest request) {
        this.request = request;
    }

    @Override
    public final GvpResponse call() throws Exception {
        return request.performRequest();
    }
}
