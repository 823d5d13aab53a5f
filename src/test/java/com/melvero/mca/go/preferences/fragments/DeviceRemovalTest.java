/*
 * Signs in as "ana" against the test backend, opens the devices fragment and removes the device
 * marked as this one, then checks what the server says about it. The steps must run in order. The
 * device id goes into "gvp.xml" before connecting, and the session must exist before the fragment
 * is added. The fragment must have listed both devices before one is clicked. The final
 * DeviceDataRequest reuses the configuration that connect returned, so it asks about the device
 * that was just removed and must be refused.
 */
package com.melvero.mca.go.preferences.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.backend.auth.DeviceDataRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The devices screen lists the account's devices from the server; one removed, once
 * confirmed, is no longer registered to the account and leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRemovalTest {

    /** A field, because the client holds waiting callbacks weakly. */
    private SessionCallback signIn;
    private GvpSession session;

    @Test
    public void aConfirmedRemovalUnregistersTheDevice() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Gives this test its own device id before connecting and signing in; it differs from the
        // "dev-ana-tablet" id that ParentalPinChangeTest signs in with, and the tablet entry is
        // expected to survive the removal.
        activity.getSharedPreferences("gvp.xml", 0).edit().putString("did", "dev-removal-test").commit();
        // Kept for the DeviceDataRequest at the end, which must speak for the same device.
        GVPConfiguration configuration = TestBackend.connect(activity);
        // Drops any session the client still holds from an earlier test, so this sign-in starts
        // fresh.
        GVPClient.setSession(null);
        signIn = new SessionCallback() {
            @Override public void onNewSession(GvpSession newSession) { session = newSession; }
            @Override public void onSessionRequestFailure(ApiException exception) { throw new AssertionError(exception); }
        };
        GVPClient.signIn(activity, signIn, "ana", "ana123");
        // Polls until onNewSession has stored the session; the fragment added below needs a
        // signed-in client to load the list.
        TestBackend.await(() -> session != null);

        DevicesPreferenceFragment fragment = new DevicesPreferenceFragment();
        // commitNow attaches the fragment at once, so findPreference on the next line already
        // finds the category.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final PreferenceCategory list = (PreferenceCategory) fragment.findPreference("key_pref_devices_list");
        // the account's devices as the server lists them: data.json's tablet and this one, marked
        TestBackend.await(() -> list.getPreferenceCount() == 2);
        assertEquals("ANA TABLET", list.getPreference(0).getTitle().toString());
        // Only the current device gets a summary; the tablet has none.
        assertNull(list.getPreference(0).getSummary());
        Preference device = list.getPreference(1);
        assertEquals(activity.getString(R.string.pref_device_this), device.getSummary().toString());
        // Calls the click listener directly, as a tap would; it opens the confirmation dialog that
        // is read as the latest AlertDialog.
        device.getOnPreferenceClickListener().onPreferenceClick(device);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming starts the removal, which is asynchronous; that is why the count is awaited
        // below instead of checked at once.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The list is rebuilt from the server after the removal, leaving only the tablet.
        TestBackend.await(() -> list.getPreferenceCount() == 1);
        assertEquals("ANA TABLET", list.getPreference(0).getTitle().toString());
        // A one-element array, so the anonymous listener can write the exception that the await
        // lambda then reads.
        final ApiException[] refused = new ApiException[1];
        // Only the failure callback is overridden; a successful answer would leave refused[0] null
        // and the await would keep polling.
        GVPClient.execute(new DeviceDataRequest(configuration), new GvpRequestListener<AccessToken>() {
            @Override public void onGvpRequestFailure(ApiException exception) { refused[0] = exception; }
        });
        TestBackend.await(() -> refused[0] != null);
        // The check is on the API error code carried by the exception, not on its class.
        assertEquals(20, refused[0].getCode());
    }
}
