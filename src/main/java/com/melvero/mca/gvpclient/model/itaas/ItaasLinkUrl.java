/*
 * Maps a link content's pid and target URL from catalog JSON, both as strings.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

/**
 * The URL of a link content.
 */
public class ItaasLinkUrl {
    @Key("Pid")
    public String pid;
    @Key("Url")
    public String url;

    @Override
    public String toString() {
        return "ItaasLinkUrl [pid=" + pid + ", url=" + url + "]";
    }
}
