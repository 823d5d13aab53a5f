package com.melvero.mca.go.player.eventbus.events.playback;

/**
 * The first frame was rendered.
 */
public class RenderStartEvent {
}
