package com.melvero.mca.go.cast;

import com.google.android.gms.cast.framework.CastStateListener;
import com.melvero.mca.go.player.events.bus.common.CastStateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts every change of the cast state (a CastState value) on the event bus.
 */
final class CastStateHandler implements CastStateListener {

    final CastManager manager;

    CastStateHandler(CastManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCastStateChanged(int newState) {
        EventBus.getDefault().post(new CastStateEvent(newState));
    }
}
