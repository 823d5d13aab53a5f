package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import gt.movistar.go.R;

/**
 * Playback over mobile networks: data saver and the mobile data alert (NetworkPreferences).
 */
public class QualityPreferenceFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_quality);
    }
}
