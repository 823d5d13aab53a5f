/*
 * Groups the default, player and in-app settings of one component, each decoded from its own
 * nested JSON object; a group missing from the response stays null.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * Key values of one Android component (phone or tablet).
 */
public class AndroidKeyValues {

    @Key("DEFAULTSETTINGS")
    public AndroidDefaultSettings defaultSettings;

    @Key("PLAYER")
    public AndroidPlayerSettings player;

    @Key("INAPP")
    public InAppSettings inApp;

    @Override
    public String toString() {
        return "AndroidKeyValues [defaultSettings=" + defaultSettings + ", player=" + player + ", inApp=" + inApp + "]";
    }
}
