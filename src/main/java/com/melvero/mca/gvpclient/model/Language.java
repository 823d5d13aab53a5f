/*
 * Pairs a language code with its title, and is Serializable; instances are built either by the
 * JSON parser or directly from both values.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

public class Language implements Serializable {

    @Key("Code")
    public String code;

    @Key("Title")
    public String title;

    public Language() {
    }

    public Language(String code, String title) {
        this.code = code;
        this.title = title;
    }

    @Override
    public String toString() {
        return "Language [code=" + code + ", title=" + title + "]";
    }
}
