package com.melvero.mca.go.player.controllers.live;

import com.melvero.mca.go.player.events.EpgUpdateEvent;
import com.melvero.mca.go.player.events.TimeTickEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns the live player's broadcasts into events for its playback controller.
 */
public final class LivePlayerController {

    private LivePlayerController() {
    }

    public static void onEpgFetchEnd() {
        EventBus.getDefault().post(new EpgUpdateEvent());
    }

    public static void onTimeTick() {
        EventBus.getDefault().post(new TimeTickEvent());
    }
}
