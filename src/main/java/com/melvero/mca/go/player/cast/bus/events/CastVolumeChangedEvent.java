package com.melvero.mca.go.player.cast.bus.events;

/**
 * The cast device volume changed, from 0 to 1.
 */
public class CastVolumeChangedEvent {
    public final double volume;

    public CastVolumeChangedEvent(double volume) {
        this.volume = volume;
    }
}
