package com.melvero.mca.go.player.events.cast.state;

/**
 * The cast player went idle; idleReason is the cast idle reason.
 */
public class OnCastIdleEvent {
    public final int idleReason;

    public OnCastIdleEvent(int idleReason) {
        this.idleReason = idleReason;
    }
}
