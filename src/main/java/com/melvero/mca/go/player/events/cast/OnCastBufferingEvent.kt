package com.melvero.mca.go.player.events.cast

/**
 * Event to inform that there is buffering (only for Cast playback);
 */
class OnCastBufferingEvent
