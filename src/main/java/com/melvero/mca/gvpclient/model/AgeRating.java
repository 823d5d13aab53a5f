/*
 * An age rating read from the ID and Name keys; it implements Serializable, so Java serialization
 * can store it.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class AgeRating implements Serializable {

    @Key("ID")
    public long id;

    @Key("Name")
    public String name;

    @Override
    public String toString() {
        return "AgeRating [id=" + id + ", name=" + name + "]";
    }
}
