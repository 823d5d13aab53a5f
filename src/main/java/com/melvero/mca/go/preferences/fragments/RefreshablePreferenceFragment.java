package com.melvero.mca.go.preferences.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.preference.PreferenceFragment;

import com.melvero.mca.go.webview.navigation.NavigationTarget;

/**
 * A preference screen that can bring its values up to date, as the root screen does when a
 * second-level screen closes.
 */
public abstract class RefreshablePreferenceFragment extends PreferenceFragment {

    public abstract void refresh();

    /**
     * Refreshes the activity's root preference screen, found by the PREFERENCES tag it was added
     * under; an activity without one is left alone.
     */
    public static void refreshRoot(Activity activity) {
        Fragment root = activity != null ? activity.getFragmentManager().findFragmentByTag(NavigationTarget.PREFERENCES.name()) : null;
        if (root instanceof RefreshablePreferenceFragment) {
            ((RefreshablePreferenceFragment) root).refresh();
        }
    }
}
