package com.melvero.mca.go.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.melvero.mca.go.player.cast.bus.events.CastProgressEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a CastProgressEvent for each progress report of the remote media; subscribers read the
 * position from the manager themselves.
 */
final class CastProgressListener implements RemoteMediaClient.ProgressListener {

    final CastManager manager;

    CastProgressListener(CastManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onProgressUpdated(long progress, long duration) {
        EventBus.getDefault().post(new CastProgressEvent());
    }
}
