package com.melvero.mca.go.player.control.cast;

import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.player.events.HeartBeatKickOutEvent;
import com.melvero.mca.go.player.fragments.live.cast.PlaybackOwner;

import org.greenrobot.eventbus.EventBus;

/**
 * Ends live playback on behalf of the heartbeat and the cast device.
 */
public final class CastController {

    private CastController() {
    }

    /**
     * The cast player stopped (idle reason cancelled): its heartbeat ends.
     */
    public static void onIdle() {
        PlaybackOwner.getInstance().stopHeartbeat();
    }

    /**
     * The backend ended the playback session: the heartbeat stops, any cast is stopped and the
     * player is told to stop.
     */
    public static void stop() {
        PlaybackOwner.getInstance().stopHeartbeat();
        CastManager cast = CastManager.peekInstance();
        if (cast != null && cast.hasActiveSession()) {
            cast.stop();
        }
        EventBus.getDefault().post(new HeartBeatKickOutEvent());
    }
}
