package com.melvero.mca.go.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity;
import com.melvero.mca.go.preferences.fragments.MainPreferenceFragment;
import com.melvero.mca.go.preferences.fragments.QualityPreferenceFragment;
import com.melvero.mca.go.preferences.listeners.PreferenceListener;
import com.melvero.mca.go.preferences.network.NetworkPreferences;
import com.melvero.mca.go.preferences.parental.ChallengePreference;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.impl.pin.CheckPinRequest;
import com.melvero.mca.gvpclient.request.service.auth.VerifyCredentialsRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.go.webview.navigation.NavigationTarget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import gt.movistar.go.R;

/**
 * The preferences screen against the backend replacement: its hub and the account dialogs it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private GvpSession session;
    private PayTVPreferenceActivity activity;
    private PreferenceFragment hub;
    private int paired;
    /** Held here, because the challenge holds its listener weakly. */
    private final PreferenceListener pairing = () -> paired++;

    @Before
    public void setUp() throws Exception {
        session = SignedIn.session(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(PayTVPreferenceActivity.class).setup().get();
        hub = (PreferenceFragment) activity.getFragmentManager().findFragmentByTag(NavigationTarget.PREFERENCES.name());
    }

    private void pick(String key) {
        final Preference entry = hub.findPreference(key);
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
    }

    /** Waits for the next dialog, types the text in it and confirms it. */
    private AlertDialog type(AlertDialog previous, String text) throws InterruptedException {
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit_dialog_input)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Asks the server until it says yes, as the change typed last may still be on its way. */
    private static boolean eventually(Supplier<GvpRequest<Boolean>> request) throws InterruptedException {
        final Boolean[] answer = new Boolean[1];
        for (int i = 0; i < 50 && !Boolean.TRUE.equals(answer[0]); i++) {
            answer[0] = null;
            GVPClient.execute(request.get(), new GvpRequestListener<Boolean>() {
                @Override public void onGvpRequestSuccess(Boolean result) { answer[0] = result; }
                @Override public void onGvpRequestFailure(ApiException exception) { answer[0] = false; }
            });
            TestBackend.await(() -> answer[0] != null);
        }
        return answer[0];
    }

    private static void titles(PreferenceGroup group, List<CharSequence> into) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            final Preference preference = group.getPreference(i);
            if (preference instanceof PreferenceGroup) titles((PreferenceGroup) preference, into);
            else into.add(preference.getTitle());
        }
    }

    /** The hub lists the settings; picking one opens its screen, and back returns to the hub. */
    @Test
    public void theHubOpensItsSecondLevelScreens() {
        assertTrue(hub instanceof MainPreferenceFragment);
        final List<CharSequence> entries = new ArrayList<>();
        titles(hub.getPreferenceScreen(), entries);
        assertTrue(entries.toString(), entries.contains(activity.getString(R.string.pref_quality)));
        assertTrue(entries.toString(), entries.contains(activity.getString(R.string.pref_change_password)));

        pick("key_pref_quality");
        assertFalse(activity.isAtRootLevel());
        assertTrue(activity.getFragmentManager().findFragmentByTag(NavigationTarget.PREFERENCES_SECOND_LEVEL.name())
                instanceof QualityPreferenceFragment);
        activity.onBackPressed();
        assertTrue(activity.isAtRootLevel());
    }

    /** The quality screen's switch turns on the alert before playing over mobile data. */
    @Test
    public void theMobileDataAlertFollowsTheQualityScreensSwitch() {
        pick("key_pref_quality");
        final PreferenceFragment quality = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentByTag(NavigationTarget.PREFERENCES_SECOND_LEVEL.name());
        final ListView list = (ListView) quality.getView().findViewById(android.R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NetworkPreferences.isMobileDataAlertEnabled(activity));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == quality.findPreference(NetworkPreferences.KEY_MOBILE_DATA_ALERT)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        assertTrue(NetworkPreferences.isMobileDataAlertEnabled(activity));
        assertFalse(NetworkPreferences.isDataSaverEnabled(activity));
    }

    /** A user without a purchase PIN sets one up, typed twice; the server then takes it. */
    @Test
    public void aFirstPurchasePinIsTypedTwiceAndEnabled() throws Exception {
        pick("key_pref_purchase_pin");
        final AlertDialog first = type(null, "4321");
        assertEquals(activity.getString(R.string.pref_new_purchase_pin_message), message(first));
        final AlertDialog second = type(first, "4321");
        assertEquals(activity.getString(R.string.pref_confirm_new_purchase_pin_message), message(second));

        assertTrue(eventually(() -> new CheckPinRequest(session, PinType.PURCHASECONTROL, "4321")));
        // the hub follows at once, without a second-level screen closing
        TestBackend.await(() -> activity.getString(R.string.pref_pin_enabled)
                .equals(String.valueOf(hub.findPreference("key_pref_purchase_pin").getSummary())));
    }

    /** The password changes once the current one is verified and the new one typed twice. */
    @Test
    public void thePasswordChangesAfterTheCurrentOneIsVerified() throws Exception {
        pick("key_pref_password");
        final AlertDialog current = type(null, "ana123");
        assertEquals(activity.getString(R.string.pref_password_message), message(current));
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != current);
        final AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) next.findViewById(R.id.edit_dialog_input)).setText("nova1234");
        ((EditText) next.findViewById(R.id.edit_dialog_confirm)).setText("nova1234");
        next.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(eventually(() -> new VerifyCredentialsRequest(GVPClient.getConfiguration(), "ana", "nova1234")));
    }

    /** Picks the entry, and returns the second-level screen it opened. */
    private PreferenceFragment open(String key) {
        pick(key);
        return (PreferenceFragment) activity.getFragmentManager().findFragmentByTag(NavigationTarget.PREFERENCES_SECOND_LEVEL.name());
    }

    private Preference ageLimit() throws InterruptedException {
        final Preference limit = open("key_pref_age_rating").findPreference("key_pref_age_rating_limit");
        TestBackend.await(() -> limit.getSummary() != null);
        return limit;
    }

    /** Picks the limit of the given entry on the open age limit screen; the dialog closes, and the pick is sent. */
    private void pickLimit(int entry) {
        final PreferenceFragment screen = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentByTag(NavigationTarget.PREFERENCES_SECOND_LEVEL.name());
        final ListView list = (ListView) screen.getView().findViewById(android.R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        final AlertDialog limits = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(limits).clickOnItem(entry);
        // the platform closes the dialog after the pick from its window, which this host has not attached
        limits.dismiss();
    }

    /** The age limit picked on its screen is the user's, which the VOD player checks, and is kept on the account. */
    @Test
    public void theAgeLimitPickedIsTheUsers() throws Exception {
        final Preference limit = ageLimit();
        pickLimit(1);
        shadowOf(Looper.getMainLooper()).idle();

        TestBackend.await(() -> UserManager.currentUser.minimumAgeRating == 12);
        assertEquals(activity.getString(R.string.pref_age_rating_value, 12), limit.getSummary().toString());

        // back out of the app (its first screen clears the user), then a new start loads the user again
        activity.onBackPressed();
        activity.onBackPressed();
        activity = Robolectric.buildActivity(PayTVPreferenceActivity.class).setup().get();
        hub = (PreferenceFragment) activity.getFragmentManager().findFragmentByTag(NavigationTarget.PREFERENCES.name());
        assertEquals(activity.getString(R.string.pref_age_rating_value, 12), ageLimit().getSummary().toString());
    }

    /** The code another device shows (ab12cd, waiting to be paired in the data) is sent as a challenge; the server takes it. */
    @Test
    public void aPairingCodeIsSentAsAChallenge() throws Exception {
        new ChallengePreference(activity, hub.getPreferenceManager(), pairing).showChallengeDialog(-1);
        type(null, "ab12cd");
        TestBackend.await(() -> paired == 1);
    }

    /** A code no device waits to be paired with is refused; the dialog asks again with the error. */
    @Test
    public void anUnknownPairingCodeIsRefused() throws Exception {
        new ChallengePreference(activity, hub.getPreferenceManager(), pairing).showChallengeDialog(-1);
        final AlertDialog typed = type(null, "zz99zz");
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != typed);
        assertEquals(activity.getString(R.string.pref_challenge_error), message(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(0, paired);
    }

    /** Waits for the devices screen's list, and pairs the device of the code from the screen; returns how many were listed. */
    private int pair(PreferenceFragment devices, String code) throws InterruptedException {
        final PreferenceGroup list = (PreferenceGroup) devices.findPreference("key_pref_devices_list");
        TestBackend.await(() -> list.getPreferenceCount() > 0);
        final Preference pair = devices.findPreference("key_pref_device_pair");
        pair.getOnPreferenceClickListener().onPreferenceClick(pair);
        type(null, code);
        return list.getPreferenceCount();
    }

    /** A device paired from the devices screen (ef34gh, waiting in the data) joins its list at once. */
    @Test
    public void aDevicePairedFromTheDevicesScreenJoinsItsList() throws Exception {
        final PreferenceFragment devices = open("key_pref_devices");
        final int listed = pair(devices, "ef34gh");
        final PreferenceGroup list = (PreferenceGroup) devices.findPreference("key_pref_devices_list");
        TestBackend.await(() -> list.getPreferenceCount() == listed + 1);
    }

    /**
     * Answers that come after their screen was left: a device paired (ij56kl, waiting in the data)
     * and an age limit picked show on the screens opened again.
     */
    @Test
    public void answersAfterTheScreenWasLeftShowWhenItIsOpenedAgain() throws Exception {
        final PreferenceFragment devices = open("key_pref_devices");
        final int listed = pair(devices, "ij56kl");
        activity.onBackPressed();

        ageLimit();
        pickLimit(2);
        // back before the main looper runs anything the server answers
        new Handler(Looper.getMainLooper()).post(activity::onBackPressed);
        TestBackend.await(() -> UserManager.currentUser.minimumAgeRating == 16);
        assertEquals(activity.getString(R.string.pref_age_rating_value, 16), ageLimit().getSummary().toString());
        activity.onBackPressed();

        final PreferenceGroup again = (PreferenceGroup) open("key_pref_devices").findPreference("key_pref_devices_list");
        TestBackend.await(() -> again.getPreferenceCount() == listed + 1 && !devices.isAdded());
    }
}
