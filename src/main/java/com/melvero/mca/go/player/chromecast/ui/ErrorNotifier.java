package com.melvero.mca.go.player.chromecast.ui;

import com.melvero.mca.go.player.events.bus.common.PlaybackErrorEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a cast error to the user: the activity closes the player and shows the message.
 */
public final class ErrorNotifier {

    private ErrorNotifier() {
    }

    public static void show(String message) {
        EventBus.getDefault().post(new PlaybackErrorEvent(message));
    }
}
