/*
 * Reacts to the device picker. Choosing a device starts a trusted-device sign-in whose session
 * runs the device action through DeviceActionCallback. Cancelling posts a close event.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.events.post.Navigator;
import com.melvero.mca.go.common.widgets.preferences.callbacks.DeviceSelectionCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.Device;

/**
 * Handles the device selection
 */
public final class DeviceSelectionListener implements DeviceSelectionCallback {
    final DevicePreferenceController controller;

    public DeviceSelectionListener(DevicePreferenceController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDeviceSelected(Device device) {
        // The chosen device travels inside DeviceActionCallback until a session exists to send the
        // request with.
        GVPClient.signInTrustedDevice(
                controller.getActivity(),
                new DeviceActionCallback(controller, device));
    }

    @Override
    public final void onCancel() {
        // Cancelling does not go back to the list but closes the screen through the navigator.
        Navigator.postClose();
    }
}
