/*
 * Holds three values decoded from the group's upper-case keys; a key that is absent leaves its
 * string null or the activation flag false.
 */
package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * The DEFAULTSETTINGS group of an Android component.
 */
public class AndroidDefaultSettings {

    @Key("GCM_SENDER_ID")
    public String gcmSenderId;

    @Key("PANIC_BUTTON_ACTIVATION")
    public boolean panicButtonActivation;

    @Key("PANIC_BUTTON_PID")
    public String panicButtonPid;

    @Override
    public String toString() {
        return "AndroidDefaultSettings [gcmSenderId=" + gcmSenderId + ", panicButtonActivation=" + panicButtonActivation
                + ", panicButtonPid=" + panicButtonPid + "]";
    }
}
