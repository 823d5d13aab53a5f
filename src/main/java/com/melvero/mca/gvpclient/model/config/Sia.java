/*
 * Maps one boolean configuration flag, which reads false when its key is absent.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The SIA group.
 */
public class Sia {

    @Key("TVOD_ENABLE")
    public boolean tVodEnable;

    @Override
    public String toString() {
        return "Sia [tVodEnable=" + tVodEnable + "]";
    }
}
