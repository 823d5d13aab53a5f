package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * Key values of the instance, one field per requested component.
 */
public class KeyValues {

    @Key("GLOBAL")
    public Global global;

    @Key("SPHANDROID")
    public AndroidKeyValues sphAndroid;

    @Key("TABANDROID")
    public AndroidKeyValues tabAndroid;

    /**
     * Valid once the global component has arrived.
     */
    public boolean isValid() {
        return global != null;
    }

    @Override
    public String toString() {
        return "KeyValues [global=" + global + ", sphAndroid=" + sphAndroid + ", tabAndroid=" + tabAndroid + "]";
    }
}
