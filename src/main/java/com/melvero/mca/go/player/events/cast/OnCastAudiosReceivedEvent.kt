package com.melvero.mca.go.player.events.cast

/**
 * Event to indicate the audios used (only for Cast);
 * Null object event
 */
class OnCastAudiosReceivedEvent
