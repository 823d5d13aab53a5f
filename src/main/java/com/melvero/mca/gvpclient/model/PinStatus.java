package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * State of one PIN of the user; type is a PinType value.
 */
public class PinStatus {

    @Key("Type")
    public int type;

    @Key("IsEnabled")
    public boolean isEnabled;

    @Key("FirstUse")
    public boolean firstUse;

    @Override
    public String toString() {
        return "PinStatus [type=" + type + ", isEnabled=" + isEnabled + ", firstUse=" + firstUse + "]";
    }
}
