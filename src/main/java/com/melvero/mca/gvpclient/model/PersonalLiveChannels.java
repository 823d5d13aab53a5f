package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * The user's subscribed and favorite channel ids, and the last channel watched (-1 for none).
 */
public class PersonalLiveChannels {

    @Key("UserChannels")
    public List<Long> userChannels;

    @Key("FavoriteChannels")
    public List<Long> favoriteChannels;

    @Key("LastChannel")
    public long lastChannel = -1;

    @Override
    public String toString() {
        return "PersonalLiveChannels [userChannels=" + userChannels + ", favoriteChannels=" + favoriteChannels
                + ", lastChannel=" + lastChannel + "]";
    }
}
