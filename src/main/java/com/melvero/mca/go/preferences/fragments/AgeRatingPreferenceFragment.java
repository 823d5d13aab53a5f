package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

/**
 * Shows the account's parental age limit: contents rated above it ask for the parental PIN.
 */
public class AgeRatingPreferenceFragment extends PreferenceFragment implements UserListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_age_rating);
        UserManager.getInstance(getActivity()).fetchUser(this);
    }

    @Override
    public void onUserLoaded(User user) {
        findPreference("key_pref_age_rating_limit").setSummary(user.minimumAgeRating > 0
                ? getActivity().getString(R.string.pref_age_rating_value, user.minimumAgeRating)
                : getActivity().getString(R.string.pref_age_rating_none));
    }

    @Override
    public void onUserError(ApiException e) {
    }
}
