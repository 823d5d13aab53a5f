/*
 * Lists the account's registered devices. On creation it asks for a session; once the session
 * arrives, it fetches the device list, stores it in devices and rebuilds the preference category,
 * marking the entry whose id matches this device's configured id. Tapping an entry asks for
 * confirmation and then hands the device to a DeviceSelectionListener, while the pair entry opens
 * a challenge dialog. Both flows report back through onSuccess, which tells them apart by the
 * removing field: set means a removal to drop locally, null means a pairing that triggers a fresh
 * fetch.
 */
package com.melvero.mca.go.preferences.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.preferences.listeners.PreferenceListener;
import com.melvero.mca.go.preferences.parental.ChallengePreference;
import com.melvero.mca.go.preferences.parental.DevicePreferenceController;
import com.melvero.mca.go.preferences.parental.DeviceSelectionListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.Device;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.impl.device.DeviceListRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The devices registered to the account, as the server lists them, this device marked; each is
 * removable after a confirmation. Also the pairing of another device with the code it shows.
 */
public class DevicesPreferenceFragment extends PreferenceFragment implements PreferenceListener, SessionCallback {

    /**
     * The last list from the server and the only source showDevices draws from; it is replaced
     * whole on each fetch.
     */
    final List<Device> devices = new ArrayList<>();
    /** The device whose removal was confirmed, dropped from the list once the server agrees. */
    Device removing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_devices);
        GVPClient.getSession(getActivity(), this);
        findPreference("key_pref_device_pair").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Cleared so that the next onSuccess reads as a pairing, even if an earlier
                // removal never reported back.
                removing = null;
                new ChallengePreference(getActivity(), getPreferenceManager(), DevicesPreferenceFragment.this)
                        .showChallengeDialog(-1);
                return true;
            }
        });
    }

    @Override
    public void onNewSession(GvpSession session) {
        GVPClient.execute(new DeviceListRequest(session), new GvpRequestListener<List<Device>>() {
            @Override
            public void onGvpRequestSuccess(List<Device> result) {
                // The list is refilled even while detached; only the drawing waits for isAdded,
                // because showDevices needs the activity and the preference screen.
                devices.clear();
                devices.addAll(result);
                if (isAdded()) {
                    showDevices();
                }
            }

            @Override
            public void onGvpRequestFailure(ApiException exception) {
                DialogHelper.showGenericErrorDialog(getActivity());
            }
        });
    }

    @Override
    public void onSessionRequestFailure(ApiException exception) {
        DialogHelper.showGenericErrorDialog(getActivity());
    }

    private void showDevices() {
        GVPConfiguration configuration = GVPClient.getConfiguration();
        PreferenceCategory list = (PreferenceCategory) findPreference("key_pref_devices_list");
        // Cleared first, so each call redraws from devices instead of adding to the old entries.
        list.removeAll();
        for (final Device device : devices) {
            Preference item = new Preference(getActivity());
            // Names are URL-decoded for display, so a name holding %20 shows a space.
            item.setTitle(decode(device.name));
            // Only the entry whose deviceId equals this device's configured id gets the summary;
            // without a configuration no entry is marked.
            if (configuration != null && configuration.deviceId.equals(device.deviceId)) {
                item.setSummary(R.string.pref_device_this);
            }
            item.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    confirmRemoval(device);
                    return true;
                }
            });
            list.addPreference(item);
        }
    }

    void confirmRemoval(final Device device) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.pref_device_remove_title)
                .setMessage(getActivity().getString(R.string.pref_device_remove_message, decode(device.name)))
                .setPositiveButton(R.string.pref_device_remove, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the removal starts, so that onSuccess knows which device to
                        // drop; cancelling the dialog leaves it unchanged.
                        removing = device;
                        new DeviceSelectionListener(new DevicePreferenceController(getActivity(), getPreferenceManager(),
                                DevicesPreferenceFragment.this)).onDeviceSelected(device);
                    }
                })
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .show();
    }

    /**
     * A device was removed: the list shows what is left; or paired: the list is asked again, while
     * the screen is shown (opened again, it asks anyway).
     */
    @Override
    public void onSuccess() {
        // With a removal pending, the device is dropped from the local list without a new fetch.
        // Otherwise a pairing succeeded, and a new session starts a fetch whose result redraws the
        // list again.
        if (removing != null) {
            devices.remove(removing);
            removing = null;
        } else if (isAdded()) {
            GVPClient.getSession(getActivity(), this);
        }
        // Redraws at once; after a pairing this shows the old list until the fetch returns.
        if (isAdded()) {
            showDevices();
        }
    }

    private static String decode(String label) {
        try {
            // Every Java platform must support UTF-8, so the catch that returns the raw label
            // stays a formality.
            return URLDecoder.decode(label, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return label;
        }
    }
}
