package com.melvero.mca.go.player.events.playbackcontrol

/**
 * Event to indicate that user touched the screen
 */
class UserGestureEvent
