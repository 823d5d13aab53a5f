/*
 * Binds the channel mapping block of the configuration JSON to fields through their @Key names.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The CHANNELMAP group. Missing ids stay -1.
 */
public class ChannelMap {

    @Key("ENABLE_CHANNEL_MAPPING")
    public boolean enableChannelMapping;

    /**
     * The -1 start value keeps an absent id apart from a real id of 0.
     */
    @Key("TVOD_CHANNEL_ID")
    public int tvTVoDChannelId = -1;

    @Key("VOD_CHANNEL_CATCHUP_ID")
    public int vodChannelCatchupId = -1;

    @Override
    public String toString() {
        return "ChannelMap [enableChannelMapping=" + enableChannelMapping + ", tvTVoDChannelId=" + tvTVoDChannelId
                + ", vodChannelCatchupId=" + vodChannelCatchupId + "]";
    }
}
