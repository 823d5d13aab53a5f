/*
 * Immutable carrier of a playback error: its PlayerError type, a free extra string, whether the
 * user is shown the error, and a separate string for analytics, all set once in the constructor.
 */
package com.melvero.mca.go.player.eventbus.events.playback;

import com.melvero.mca.track.type.PlayerError;

/**
 * A playback error; showError tells whether the user sees it.
 */
public class PlayerErrorEvent {
    public final PlayerError errorType;
    public final String extra;
    public final boolean showError;
    public final String analyticsExtra;

    public PlayerErrorEvent(PlayerError errorType, String extra, boolean showError, String analyticsExtra) {
        this.errorType = errorType;
        this.extra = extra;
        this.showError = showError;
        this.analyticsExtra = analyticsExtra;
    }
}
