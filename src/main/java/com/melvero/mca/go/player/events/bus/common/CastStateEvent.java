package com.melvero.mca.go.player.events.bus.common;

/**
 * The cast state changed; state is a cast framework CastState value.
 */
public class CastStateEvent {
    public final int state;

    public CastStateEvent(int state) {
        this.state = state;
    }
}
