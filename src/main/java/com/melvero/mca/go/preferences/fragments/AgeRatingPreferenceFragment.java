package com.melvero.mca.go.preferences.fragments;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

/**
 * The account's parental age limit, picked from a list: contents rated above it ask for the
 * parental PIN. The limit picked is sent to the server, and on its yes kept on the loaded user
 * through UserManager; until then the list keeps the old value.
 */
public class AgeRatingPreferenceFragment extends PreferenceFragment implements UserListener, Preference.OnPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_age_rating);
        findPreference("key_pref_age_rating_limit").setOnPreferenceChangeListener(this);
        UserManager.getInstance(getActivity()).fetchUser(this);
    }

    @Override
    public void onUserLoaded(User user) {
        showLimit(user.minimumAgeRating);
    }

    @Override
    public void onUserError(ApiException e) {
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        GVPClient.getSession(getActivity(), new SetMinimumAgeRatingCallback(this, Integer.parseInt((String) value)));
        return false;
    }

    void showLimit(int rating) {
        ((ListPreference) findPreference("key_pref_age_rating_limit")).setValue(String.valueOf(rating));
        findPreference("key_pref_age_rating_limit").setSummary(rating > 0
                ? getActivity().getString(R.string.pref_age_rating_value, rating)
                : getActivity().getString(R.string.pref_age_rating_none));
    }
}
