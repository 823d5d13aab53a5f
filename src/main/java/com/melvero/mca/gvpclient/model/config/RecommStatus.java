package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The RECOMM_STATUS group: whether recommendations are on.
 */
public class RecommStatus {

    @Key("ACTIVE")
    public boolean active;

    @Override
    public String toString() {
        return "RecommStatus [active=" + active + "]";
    }
}
