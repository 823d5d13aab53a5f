package com.melvero.mca.gvpclient.model.param;

/**
 * Names of the key/value components; each is a top-level key of KeyValues.
 */
public enum KeyValuesComponent {
    GLOBAL("GLOBAL"),
    SPHANDROID("SPHANDROID"),
    TABANDROID("TABANDROID"),
    ANDROIDTV("ANDROIDTV"),
    GVPPLAYER("GVPPLAYER"),
    GVPNOTIFICATIONS("GVPNOTIFICATIONS");

    private final String value;

    KeyValuesComponent(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value();
    }

    public final String value() {
        return value;
    }
}
