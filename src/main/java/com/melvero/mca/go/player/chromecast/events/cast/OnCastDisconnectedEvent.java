package com.melvero.mca.go.player.chromecast.events.cast;

/**
 * The cast application disconnected; errorCode is the cast status code, 0 for a plain disconnect.
 */
public class OnCastDisconnectedEvent {
    public final int errorCode;

    public OnCastDisconnectedEvent(int errorCode) {
        this.errorCode = errorCode;
    }
}
