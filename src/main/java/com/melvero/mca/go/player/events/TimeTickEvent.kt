package com.melvero.mca.go.player.events

/**
 * Event to indicate the clocks
 * Null object event
 */
class TimeTickEvent
