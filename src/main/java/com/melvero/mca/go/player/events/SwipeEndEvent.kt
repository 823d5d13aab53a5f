package com.melvero.mca.go.player.events

/**
 * Null object event
 */
class SwipeEndEvent
