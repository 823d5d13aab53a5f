package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * The LANGUAGE_ORDER group: language codes in order of preference.
 */
public class LanguageOrder {

    @Key("AUDIO")
    public List<String> audio;

    @Key("SUBTITLE")
    public List<String> subtitle;

    @Override
    public String toString() {
        return "LanguageOrder [audio=" + audio + ", subtitle=" + subtitle + "]";
    }
}
