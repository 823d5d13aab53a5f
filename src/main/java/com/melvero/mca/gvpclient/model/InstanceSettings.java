/*
 * Holds backend instance settings decoded from JSON keys by @Key, and any field the response
 * leaves out keeps its Java default.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * Settings of the backend instance. rootChannelId stays -1 when absent.
 */
public class InstanceSettings {

    /**
     * The parser sets only keys it finds, so this -1 initializer survives when RootChannelId is
     * absent and stays distinct from a real id of 0.
     */
    @Key("RootChannelId")
    public int rootChannelId = -1;

    @Key("PlaybackHeartbeatInterval")
    public int playbackHeartbeatInterval;

    @Key("DeviceRegistrationUrl")
    public String deviceRegistrationUrl;

    @Key("ThumbBoxUrl")
    public String thumbBoxUrl;

    @Key("DisableContactUs")
    public boolean disableContactUs;

    @Key("IsGalNonDelegateAuthenticationFlag")
    public boolean isGalNonDelegateAuthenticationFlag;

    @Override
    public String toString() {
        return "InstanceSettings [rootChannelId=" + rootChannelId + ", playbackHeartbeatInterval=" + playbackHeartbeatInterval
                + ", deviceRegistrationUrl=" + deviceRegistrationUrl + ", thumbBoxUrl=" + thumbBoxUrl
                + ", disableContactUs=" + disableContactUs + ", isGalNonDelegateAuthenticationFlag=" + isGalNonDelegateAuthenticationFlag + "]";
    }
}
