package com.melvero.mca.go.player.cast.bus.events;

/**
 * The cast device reported playback progress.
 */
public class CastProgressEvent {
}
