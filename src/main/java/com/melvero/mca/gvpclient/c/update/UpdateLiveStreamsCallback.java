/*
 * Receives the live-stream list requested by EpgUpdater and hands it to the updater's shared
 * callback if one is set.
 */
package com.melvero.mca.gvpclient.c.update;

import com.melvero.mca.gvpclient.callback.DefaultResponseHandler;
import com.melvero.mca.gvpclient.callback.GvpCallback;

import java.util.List;

final class UpdateLiveStreamsCallback extends DefaultResponseHandler {

    final EpgUpdater epgUpdater;

    UpdateLiveStreamsCallback(EpgUpdater epgUpdater, GvpCallback gvpCallback) {
        super(gvpCallback);
        this.epgUpdater = epgUpdater;
    }

    @Override
    public final void onGvpRequestSuccess(Object t) {
        List epgList = (List) t;
        // A null response goes to onGvpRequestFailure with a null error, so
        // DefaultResponseHandler's failure path handles it.
        if (epgList != null) {
            new StringBuilder("[updateLiveStreams.onGvpRequestSuccess] resp count=").append(epgList.size());

            // A non-null list is dropped when no shared callback is set.
            if (epgUpdater.updater.callback != null) {
                epgUpdater.updater.callback.onSuccess(epgList);
            }
        } else {
            onGvpRequestFailure(null);
        }
    }
}
