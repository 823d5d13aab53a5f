package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.widgets.preferences.callbacks.PinDialogCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;

/**
 * The pairing code typed in the challenge dialog: it is sent as the id of the device to pair, a
 * device of this app's type. Cancelling sends nothing.
 */
final class ChallengeDialogListener implements PinDialogCallback {

    final ChallengePreference controller;

    ChallengeDialogListener(ChallengePreference controller) {
        this.controller = controller;
    }

    @Override
    public final void onPositiveClick(String code) {
        GVPConfiguration configuration = GVPClient.getConfiguration();
        String deviceType = configuration != null ? String.valueOf(configuration.deviceType) : "";
        controller.requestChallenge(deviceType, code.trim());
    }

    @Override
    public final void onNegativeClick() {
    }
}
