package com.melvero.mca.go.preferences.fragments;

import android.preference.PreferenceFragment;

/**
 * A preference screen that can bring its values up to date, as the root screen does when a
 * second-level screen closes.
 */
public abstract class RefreshablePreferenceFragment extends PreferenceFragment {

    public abstract void refresh();
}
