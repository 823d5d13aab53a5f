package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * A subscription of the user; incompatible holds the ids of subscriptions it excludes.
 */
public class Subscription {

    @Key("ID")
    public long id;

    @Key("ExternalUrl")
    public String externalUrl;

    @Key("Incompatible")
    public List<Long> incompatible;

    public Subscription() {
    }

    public Subscription(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Subscription [id=" + id + ", externalUrl=" + externalUrl + ", incompatible=" + incompatible + "]";
    }
}
