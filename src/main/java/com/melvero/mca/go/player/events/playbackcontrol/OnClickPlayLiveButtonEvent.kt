package com.melvero.mca.go.player.events.playbackcontrol

/**
 * Null object event
 */
class OnClickPlayLiveButtonEvent
