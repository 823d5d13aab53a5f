package com.melvero.mca.go.player.events.cast

/**
 * Event to indicate the subtitles used (only for Cast);
 * Null object event
 */
class OnCastSubtitlesReceivedEvent
