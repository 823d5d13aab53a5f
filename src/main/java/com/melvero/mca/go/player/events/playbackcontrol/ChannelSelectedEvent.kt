package com.melvero.mca.go.player.events.playbackcontrol

import com.melvero.mca.gvpclient.model.LiveChannel

/**
 * Event to indicate that user has selected a channel
 */
class ChannelSelectedEvent (val liveChannel: LiveChannel)
