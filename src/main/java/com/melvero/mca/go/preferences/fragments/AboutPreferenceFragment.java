/*
 * Fills the summaries of the about screen's two entries: the installed package's versionName from
 * the package manager, and the device id from the client configuration when there is one.
 */
package com.melvero.mca.go.preferences.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;

import gt.movistar.go.R;

/**
 * The app's version and the id this device is registered with.
 */
public class AboutPreferenceFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_about);
        // If the lookup of the app's own package fails, the version entry keeps the summary the
        // XML gives it.
        try {
            findPreference("key_pref_about_version").setSummary(getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        GVPConfiguration configuration = GVPClient.getConfiguration();
        // Without a configuration the device entry keeps its default summary.
        if (configuration != null) {
            findPreference("key_pref_about_device").setSummary(configuration.deviceId);
        }
    }
}
