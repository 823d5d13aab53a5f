/*
 * Wraps a caller's RoboSpice listener for one GvpRequest. A success is not passed on directly: the
 * response goes to a CacheWriteTask on the local executor, and a CacheWriteListener receives that
 * task's result. A failure goes straight to the wrapped listener when one exists.
 */
package com.melvero.mca.gvpclient;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.network.GvpResponse;

final class CachingRequestListener<T> implements RequestListener<GvpResponse<T>> {

    static final String TAG = "ae";

    final GvpRequest<T> request;
    final RequestListener<GvpResponse<T>> listener;

    CachingRequestListener(GvpRequest<T> gvpRequest, RequestListener<GvpResponse<T>> listener) {
        this.listener = listener;
        this.request = gvpRequest;
    }

    @Override
    public final void onRequestSuccess(GvpResponse response) {

        // The task reaches the originating request through this wrapper.
        CacheWriteListener writeListener = new CacheWriteListener(this, response);

        GVPClient.executeLocal(new CacheWriteTask(this, response), writeListener);
    }

    @Override
    public final void onRequestFailure(SpiceException spiceException) {
        if (listener != null) {
            listener.onRequestFailure(spiceException);
        }
    }
}
