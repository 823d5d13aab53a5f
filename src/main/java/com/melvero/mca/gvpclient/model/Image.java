/*
 * Holds an image URL and type decoded from the Url and Type keys, with value equality so equal
 * images match in hash-based collections.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.Objects;

/**
 * An image URL; type is an ImageType value.
 */
public class Image {

    @Key("Url")
    public String url;

    @Key("Type")
    public int type;

    /**
     * Two images are equal only when both type and URL match, and Objects.equals lets two null
     * URLs compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Image that = (Image) o;
        return type == that.type && Objects.equals(url, that.url);
    }

    /**
     * Hashes the same two fields that equals compares, so equal images always share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(url, type);
    }

    @Override
    public String toString() {
        return "Image [url=" + url + ", type=" + type + "]";
    }
}
