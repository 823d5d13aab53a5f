package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.local.ResultListener;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Hands the response processed by CacheWriteTask to the caller's listener. If the processing
 * failed, the response is handed on as it arrived.
 */
final class CacheWriteListener implements ResultListener<GvpResponse> {

    final CachingRequestListener parent;
    final GvpResponse response;

    CacheWriteListener(CachingRequestListener parent, GvpResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void onSuccess(GvpResponse result) {
        deliver(result);
    }

    @Override
    public final void onError(ApiException exception) {
        deliver(response);
    }

    private void deliver(GvpResponse result) {
        if (parent.listener != null) {
            parent.listener.onRequestSuccess(result);
        }
    }
}
