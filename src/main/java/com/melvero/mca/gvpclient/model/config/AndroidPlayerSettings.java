package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The PLAYER group of an Android component. A missing quality stays -1, which means none.
 */
public class AndroidPlayerSettings {

    @Key("MOBILE_DEFAULT_VIDEO_QUALITY")
    public int mobileDefaultVideoQuality = -1;

    @Override
    public String toString() {
        return "AndroidPlayerSettings [mobileDefaultVideoQuality=" + mobileDefaultVideoQuality + "]";
    }
}
