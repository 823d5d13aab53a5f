/*
 * Maps a catalog genre's pid and title, both kept as raw strings.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

public class ItaasGenre {
    @Key("Pid")
    public String pid;
    @Key("Title")
    public String title;

    @Override
    public String toString() {
        return "ItaasGenre [pid=" + pid + ", title=" + title + "]";
    }
}
