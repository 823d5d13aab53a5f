/*
 * Second step of the challenge flow, run once a trusted-device session request has finished. A
 * failed session shows the generic error dialog. A new session is used to run the challenge
 * request for the stored device type and id, and its result goes to ChallengeCallback.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.request.impl.device.ChallengeRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class ChallengeRequestCallback implements SessionCallback {
    final ChallengePreference controller;

    final String deviceType;
    final String deviceId;

    ChallengeRequestCallback(ChallengePreference controller,
                             String deviceType,
                             String deviceId) {
        this.controller = controller;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    @Override
    public final void onSessionRequestFailure(ApiException apiEx) {
        // The session itself could not be obtained, so no challenge request is sent.
        DialogHelper.showGenericErrorDialog(controller.getActivity());
    }

    @Override
    public final void onNewSession(GvpSession session) {
        // The device type and id captured when requestChallenge was called are sent with the fresh
        // session.
        GVPClient.execute(
                new ChallengeRequest(session, deviceType, deviceId),
                new ChallengeCallback(controller));
    }
}
