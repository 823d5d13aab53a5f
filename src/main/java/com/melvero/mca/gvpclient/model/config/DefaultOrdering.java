package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * The DEFAULT_ORDERINGS entry of the GENERAL group: the orderings offered in catalogs, and those
 * offered while recommendations are active.
 */
public class DefaultOrdering {

    @Key("ORDERINGS")
    public List<OrderDefinition> orderings;

    @Key("RECOMM_ORDERINGS")
    public List<OrderDefinition> recommOrderings;

    @Override
    public String toString() {
        return "DefaultOrdering [orderings=" + orderings + ", recommOrderings=" + recommOrderings + "]";
    }
}
