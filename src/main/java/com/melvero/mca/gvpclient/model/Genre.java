/*
 * Maps a genre's ID and Name keys onto public fields for @Key-based JSON parsing.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

public class Genre {

    @Key("ID")
    public long id;

    @Key("Name")
    public String name;

    @Override
    public String toString() {
        return "Genre [id=" + id + ", name=" + name + "]";
    }
}
