package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * One catalog ordering: its id (an index of default_orderings_array) and the order value sent to
 * the catalog.
 */
public class OrderDefinition {

    @Key("ID")
    public int id;

    @Key("VALUE")
    public String value;

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "OrderDefinition [id=" + id + ", value=" + value + "]";
    }
}
