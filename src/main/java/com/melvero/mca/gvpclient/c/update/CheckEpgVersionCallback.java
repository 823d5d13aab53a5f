/*
 * Takes the EPG version returned by a request and passes it as a Long to the success callback
 * stored on the shared LiveDataUpdater; failures go to DefaultResponseHandler with the GvpCallback
 * given here.
 */
package com.melvero.mca.gvpclient.c.update;

import com.melvero.mca.gvpclient.callback.DefaultResponseHandler;
import com.melvero.mca.gvpclient.callback.GvpCallback;

public final class CheckEpgVersionCallback extends DefaultResponseHandler {
    public CheckEpgVersionCallback(LiveDataUpdater updater, GvpCallback gvpCallback) {
        super(gvpCallback);
        this.updater = updater;
    }

    final LiveDataUpdater updater;

    @Override
    public final void onGvpRequestSuccess(Object t) {
        // The response must be a Long; any other type throws ClassCastException before the
        // callback is reached.
        Long r = (Long) t;
        String str = LiveDataUpdater.TAG;
        new StringBuilder("[checkEpgVersion.onGvpRequestSuccess] epg ").append(r);

        updater.callback.onSuccess(r);
    }
}
