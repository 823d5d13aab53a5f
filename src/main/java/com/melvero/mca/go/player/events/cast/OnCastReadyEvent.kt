package com.melvero.mca.go.player.events.cast

/**
 * Event to indicate the Cast is ready
 * Null object event
 */
class OnCastReadyEvent
