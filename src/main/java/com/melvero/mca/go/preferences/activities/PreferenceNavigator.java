/*
 * Navigation contract implemented by PayTVPreferenceActivity: one root-level query plus one method
 * per second-level preference screen.
 */
package com.melvero.mca.go.preferences.activities;

public interface PreferenceNavigator {

    public boolean isAtRootLevel();

    public void showAgeRating();

    public void showNotifications();

    public void showDevices();

    public void showAbout();

    public void showQuality();

    public void showPrivacyPolicy();

}
