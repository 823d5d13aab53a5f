package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * The channel map assigned to the user.
 */
public class ChannelUserMap {

    @Key("ID")
    public long id;

    @Override
    public String toString() {
        return "ChannelUserMap [id=" + id + "]";
    }
}
