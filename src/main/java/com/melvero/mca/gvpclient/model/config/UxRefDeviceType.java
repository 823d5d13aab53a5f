/*
 * Holds one device name string for each device class, bound from configuration JSON by key; an
 * absent key leaves its field null.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * Device names used in the recommendation uxref keys.
 */
public class UxRefDeviceType {

    @Key("PHONE")
    public String phone;

    @Key("TABLET")
    public String tablet;

    @Key("STB")
    public String stb;

    @Override
    public String toString() {
        return "UxRefDeviceType [phone=" + phone + ", tablet=" + tablet + ", stb=" + stb + "]";
    }
}
