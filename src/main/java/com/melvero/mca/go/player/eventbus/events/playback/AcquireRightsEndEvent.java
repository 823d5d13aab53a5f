/*
 * Immutable event with a single flag telling whether rights acquisition succeeded.
 */
package com.melvero.mca.go.player.eventbus.events.playback;

/**
 * Rights acquisition ended.
 */
public class AcquireRightsEndEvent {
    public final boolean success;

    public AcquireRightsEndEvent(boolean success) {
        this.success = success;
    }
}
