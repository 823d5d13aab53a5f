package com.melvero.mca.go.thematic.host;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * Activity that hosts a channel catalog.
 */
public interface ChannelHost {
    /**
     * The thematic fragments cast their activity to this type, so every hosting activity must
     * implement it.
     */
    public long getChannelId();
    public ItaasChannel getChannel();
}
