/*
 * Shows the privacy policy as a preference screen, built only from one preferences XML resource
 * when the fragment is created.
 */
package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import gt.movistar.go.R;

/**
 * The privacy policy text.
 */
public class PrivacyPolicyFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_privacy_policy);
    }
}
