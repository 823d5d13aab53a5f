package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * The live streams the user may play.
 */
public class UserAvailableStreams {

    @Key("Collection")
    public List<LiveStream> collection;

    @Override
    public String toString() {
        return "UserAvailableStreams [collection=" + collection + "]";
    }
}
