/*
 * Maps an enabled flag and a registration URL from configuration JSON; registrationUrl stays null
 * when its key is absent.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The NETFLIX group.
 */
public class Netflix {

    @Key("ENABLED")
    public boolean enabled;

    @Key("REGISTRATION_URL")
    public String registrationUrl;

    @Override
    public String toString() {
        return "Netflix [enabled=" + enabled + ", registrationUrl=" + registrationUrl + "]";
    }
}
