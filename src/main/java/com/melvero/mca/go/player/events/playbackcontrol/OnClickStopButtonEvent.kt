package com.melvero.mca.go.player.events.playbackcontrol

/**
 * Event to indicate that user has clicked the stop button
 * Null object event
 */
class OnClickStopButtonEvent
