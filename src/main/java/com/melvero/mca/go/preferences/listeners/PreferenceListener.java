package com.melvero.mca.go.preferences.listeners;

/**
 * Told when a preference action (a device removed, a device paired) succeeded on the server.
 */
public interface PreferenceListener {

    void onSuccess();
}
