/*
 * Holds the text of one suggestion, decoded from the Hit key.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * One suggested search term.
 */
public class Hit {

    @Key("Hit")
    public String hit;

    @Override
    public String toString() {
        return "Hit [hit=" + hit + "]";
    }
}
