/*
 * Holds the URL decoded from the Url key of a restart-TV response.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class RestartTVUrl {

    @Key("Url")
    public String url;

    @Override
    public String toString() {
        return "RestartTVUrl [url=" + url + "]";
    }
}
