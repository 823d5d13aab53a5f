package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import gt.movistar.go.R;

/**
 * Whether push notifications are received; registration follows the switch on the next start.
 */
public class NotificationsPreferenceFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_notifications);
    }
}
