/*
 * Stores the player-settings switch in the app's default shared preferences under KEY_ENABLED.
 */
package com.melvero.mca.go.player.settings;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether the user's player settings apply.
 */
public final class PlayerSettings {

    static final String KEY_ENABLED = "key_player_settings_enabled";

    private PlayerSettings() {
    }

    public static void setEnabled(Context context, boolean enabled) {
        // apply writes asynchronously, so the call returns before the value reaches disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
