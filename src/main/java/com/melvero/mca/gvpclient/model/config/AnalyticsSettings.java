/*
 * Holds the ENABLED flag of the analytics group, which stays false when the key is missing.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The ANALYTICS group.
 */
public class AnalyticsSettings {

    @Key("ENABLED")
    public boolean enabled;

    @Override
    public String toString() {
        return "AnalyticsSettings [enabled=" + enabled + "]";
    }
}
