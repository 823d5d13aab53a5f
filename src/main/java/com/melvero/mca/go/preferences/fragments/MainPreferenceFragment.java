/*
 * Builds the main preferences screen and sends every tap on the nine listed entries to one click
 * handler. Three keys start flows in place: the parental and purchase PIN entries fetch the user
 * and pass it to a PIN controller, and the password entry first signs in as a trusted device. The
 * other keys ask the hosting activity, which must implement PreferenceNavigator, to open a
 * sub-screen. refresh fills the two PIN summaries from the cached user and is called once at
 * creation.
 */
package com.melvero.mca.go.preferences.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.preference.Preference;

import com.melvero.mca.go.preferences.activities.PreferenceNavigator;
import com.melvero.mca.go.preferences.parental.ParentalControlController;
import com.melvero.mca.go.preferences.parental.ParentalPinControllerCallback;
import com.melvero.mca.go.preferences.parental.ParentalPinPreference;
import com.melvero.mca.go.preferences.parental.PurchasePinControllerCallback;
import com.melvero.mca.go.preferences.parental.PurchasePinPreference;
import com.melvero.mca.go.preferences.parental.UserRequestCallback;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.PinType;

import gt.movistar.go.R;

/**
 * The preferences hub: the PIN and password flows start here, every other entry opens its
 * second-level screen.
 */
public class MainPreferenceFragment extends RefreshablePreferenceFragment implements Preference.OnPreferenceClickListener {

    static final String KEY_PARENTAL_PIN = "key_pref_parental_pin";
    static final String KEY_PURCHASE_PIN = "key_pref_purchase_pin";
    static final String KEY_PASSWORD = "key_pref_password";
    /**
     * Every key here must exist in preferences_main, or findPreference returns null and onCreate
     * fails. The privacy policy key is matched by no case and reaches the switch's default branch.
     */
    private static final String[] KEYS = {KEY_PARENTAL_PIN, KEY_PURCHASE_PIN, KEY_PASSWORD, "key_pref_age_rating",
            "key_pref_devices", "key_pref_notifications", "key_pref_quality", "key_pref_about", "key_pref_privacy_policy"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_main);
        for (String key : KEYS) {
            findPreference(key).setOnPreferenceClickListener(this);
        }
        refresh();
    }

    /**
     * Shows whether each PIN is set, as far as the loaded user tells.
     */
    @Override
    public void refresh() {
        User user = UserManager.currentUser;
        // With no cached user, the summaries stay as the XML sets them.
        if (user != null) {
            findPreference(KEY_PARENTAL_PIN).setSummary(pinSummary(user, PinType.PARENTALCONTROL));
            findPreference(KEY_PURCHASE_PIN).setSummary(pinSummary(user, PinType.PURCHASECONTROL));
        }
    }

    private static int pinSummary(User user, PinType type) {
        // A PIN reads as enabled only when it is both past first use and enabled; an enabled PIN
        // still on first use reads as disabled.
        return !user.isFirstUse(type) && user.isEnabled(type) ? R.string.pref_pin_enabled : R.string.pref_pin_disabled;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Activity activity = getActivity();
        // The cast throws if the host activity is not a PreferenceNavigator, and it runs even for
        // the three PIN and password keys that never use the navigator.
        PreferenceNavigator navigator = (PreferenceNavigator) activity;
        switch (preference.getKey()) {
            case KEY_PARENTAL_PIN:
                UserManager.getInstance(activity).fetchUser(
                        new ParentalPinControllerCallback(new ParentalPinPreference(activity, getPreferenceManager())));
                break;
            case KEY_PURCHASE_PIN:
                UserManager.getInstance(activity).fetchUser(
                        new PurchasePinControllerCallback(new PurchasePinPreference(activity, getPreferenceManager())));
                break;
            case KEY_PASSWORD:
                GVPClient.signInTrustedDevice(activity,
                        new UserRequestCallback(new ParentalControlController(activity, getPreferenceManager())));
                break;
            case "key_pref_age_rating":
                navigator.showAgeRating();
                break;
            case "key_pref_devices":
                navigator.showDevices();
                break;
            case "key_pref_notifications":
                navigator.showNotifications();
                break;
            case "key_pref_quality":
                navigator.showQuality();
                break;
            case "key_pref_about":
                navigator.showAbout();
                break;
            // Any key not matched above opens the privacy policy; with KEYS as listed, that is
            // only key_pref_privacy_policy.
            default:
                navigator.showPrivacyPolicy();
                break;
        }
        // Returning true marks every click as handled.
        return true;
    }
}
