package com.melvero.mca.go.player.events.cast

/**
 * Null object event
 */
class CCPlayContentEvent
