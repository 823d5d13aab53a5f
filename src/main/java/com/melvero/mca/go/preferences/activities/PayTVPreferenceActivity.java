/*
 * Hosts the preference screens. onCreate shows the main preference fragment as the root, and each
 * show* method pushes one second-level fragment on top with its own title. The atRootLevel flag
 * records which level is showing. A back press at the second level pops it, restores the saved
 * toolbar title and refreshes the root fragment, which is found by its tag; at the root, the
 * default back handling runs.
 */
package com.melvero.mca.go.preferences.activities;

import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.drawer.NavigationDrawerFragment;
import com.melvero.mca.go.preferences.fragments.AboutPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.AgeRatingPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.DevicesPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.MainPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.NotificationsPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.PrivacyPolicyFragment;
import com.melvero.mca.go.preferences.fragments.QualityPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.RefreshablePreferenceFragment;
import com.melvero.mca.go.webview.navigation.NavigationTarget;

import gt.movistar.go.R;

public class PayTVPreferenceActivity extends BaseActivity implements PreferenceNavigator {

    private static final String logTag = "PayTVPreferenceActivity";

    /**
     * True while only the root fragment is shown. showSecondLevelFragment sets it to false and
     * onBackPressed resets it, so it tracks one level of depth, not a count.
     */
    private boolean atRootLevel = true;
    /**
     * Title for the root level, taken from the "title_extra" extra when present and otherwise from
     * the drawer default. onBackPressed reapplies it after leaving a second-level screen.
     */
    private String currentTitle;

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Excludes the whole view hierarchy of the window from autofill, only on API 27 and
            // above.
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
        Bundle b = getIntent().getExtras();
        currentTitle = NavigationDrawerFragment.getDefaultTitle();
        if (b != null && b.containsKey("title_extra")) {
            currentTitle = b.getString("title_extra");
        }
        this.updateToolbar(currentTitle);
        replaceFragment(new MainPreferenceFragment(), NavigationTarget.PREFERENCES.code,
                NavigationDrawerFragment.getTitle(NavigationTarget.PREFERENCES), NavigationTarget.PREFERENCES.name()).commit();
        // Runs the replace at once, so the root fragment exists under the PREFERENCES tag before
        // onBackPressed looks it up.
        this.fragmentManager.executePendingTransactions();
    }

    @Override
    public void onBackPressed() {
        new StringBuilder("[onBackPressed] ").append(this);

        if (!atRootLevel) {
            this.atRootLevel = true;
            // Pops synchronously, so the root fragment is current again before its title is
            // restored and it is refreshed.
            fragmentManager.popBackStackImmediate();
            this.updateToolbar(currentTitle);
            // Uses the tag given in onCreate. The cast requires the root fragment to be a
            // RefreshablePreferenceFragment.
            RefreshablePreferenceFragment backFragm = (RefreshablePreferenceFragment) fragmentManager.findFragmentByTag(NavigationTarget.PREFERENCES.name());
            if (backFragm != null) {
                backFragm.refresh();
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected final boolean isHomeVisible() {
        return true;
    }

    @Override
    public final boolean isAtRootLevel() {
        return atRootLevel;
    }

    @Override
    public final void showAgeRating() {
        showSecondLevelFragment(new AgeRatingPreferenceFragment(), R.string.pref_age_rating_title);
    }

    @Override
    public final void showNotifications() {
        showSecondLevelFragment(new NotificationsPreferenceFragment(), R.string.pref_interested_areas_title);
    }

    @Override
    public final void showDevices() {
        showSecondLevelFragment(new DevicesPreferenceFragment(), R.string.pref_devices);
    }

    @Override
    public final void showAbout() {
        showSecondLevelFragment(new AboutPreferenceFragment(), R.string.pref_category_about);
    }

    @Override
    public final void showQuality() {
        showSecondLevelFragment(new QualityPreferenceFragment(), R.string.pref_quality);
    }

    @Override
    public final void showPrivacyPolicy() {
        showSecondLevelFragment(new PrivacyPolicyFragment(), R.string.pref_privacy_policy_title);
    }

    /**
     * Clears the root flag, then adds the fragment with the second-level target code and tag, and
     * runs the transaction at once.
     */
    private void showSecondLevelFragment(PreferenceFragment frag, int titleId) {
        atRootLevel = false;
        NavigationTarget targetLevel = NavigationTarget.PREFERENCES_SECOND_LEVEL;
        String computeTitle = getString(titleId);
        // Uppercases the first character and lowercases the rest, so "AGE RATING" becomes "Age
        // rating". The resource string must not be empty, or substring(0, 1) throws.
        computeTitle = computeTitle.substring(0, 1).toUpperCase() + computeTitle.substring(1).toLowerCase();
        addFragment(frag, targetLevel.code, computeTitle,
                targetLevel.name()).commit();
        this.fragmentManager.executePendingTransactions();
    }
}
