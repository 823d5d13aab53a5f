/*
 * Runs the device action once a trusted-device session is ready. It is created by
 * DeviceSelectionListener with the chosen device. A failed session shows the generic error dialog,
 * and a new session sends the device action request for that device, with the result going to
 * DeviceRequestCallback.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.Device;
import com.melvero.mca.gvpclient.request.impl.device.DeviceActionRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Launches the device action once the session is created
 */
final class DeviceActionCallback implements SessionCallback {
    final DevicePreferenceController controller;
    final Device device;

    DeviceActionCallback(DevicePreferenceController controller,
                         Device device) {
        this.controller = controller;
        this.device = device;
    }

    @Override
    public final void onSessionRequestFailure(ApiException apiEx) {
        DialogHelper.showGenericErrorDialog(controller.getActivity());
    }

    @Override
    public final void onNewSession(GvpSession session) {
        // String concatenation turns device.deviceTypeId into the String the request takes, and it
        // is sent together with the device id.
        GVPClient.execute(
                new DeviceActionRequest(session, "" + device.deviceTypeId, device.deviceId),
                new DeviceRequestCallback(controller));
    }
}
