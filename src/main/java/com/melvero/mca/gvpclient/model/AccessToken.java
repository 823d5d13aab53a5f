package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.GVPConfiguration;

/**
 * A session token. expiration is in seconds of server time.
 */
public class AccessToken {

    @Key("Token")
    public String token;

    @Key("Expiration")
    public long expiration;

    /**
     * Expired once the server time has reached the expiration.
     */
    public boolean isExpired() {
        return expiration <= GVPConfiguration.getServerTime();
    }

    @Override
    public String toString() {
        return "AccessToken [token=" + token + ", expiration=" + expiration + "]";
    }
}
