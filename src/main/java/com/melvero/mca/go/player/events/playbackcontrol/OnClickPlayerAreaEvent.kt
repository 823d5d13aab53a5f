package com.melvero.mca.go.player.events.playbackcontrol

/**
 * Event to indicate that user has clicked on player
 * Null object event
 */
class OnClickPlayerAreaEvent
