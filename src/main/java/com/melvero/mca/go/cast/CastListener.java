package com.melvero.mca.go.cast;

import com.google.android.gms.cast.Cast;
import com.melvero.mca.go.player.cast.bus.events.CastVolumeChangedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receiver application callbacks of the cast session: a disconnection goes to the manager, a
 * volume change is posted on the event bus.
 */
final class CastListener extends Cast.Listener {

    final CastManager manager;

    CastListener(CastManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onApplicationDisconnected(int statusCode) {
        manager.onApplicationDisconnected(statusCode);
    }

    @Override
    public final void onVolumeChanged() {
        if (manager.castSession != null) {
            EventBus.getDefault().post(new CastVolumeChangedEvent(manager.castSession.getVolume()));
        }
    }
}
