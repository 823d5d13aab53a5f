package com.melvero.mca.go.player.events.cast

/**
 * Event to inform that video is paused (only for Cast playback);
 * Null object event
 */
class OnCastPausedEvent
