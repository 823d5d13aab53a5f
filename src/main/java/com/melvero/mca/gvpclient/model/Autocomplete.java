/*
 * Wraps the suggestion list parsed from the Hits key; toString embeds that list's own string form.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * Suggested search terms.
 */
public class Autocomplete {

    @Key("Hits")
    public List<Hit> hits;

    @Override
    public String toString() {
        return "Autocomplete [hits=" + hits + "]";
    }
}
