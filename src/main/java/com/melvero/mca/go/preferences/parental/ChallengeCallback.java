/*
 * Handles the reply to the challenge request by reopening the challenge dialog with an error
 * message on failure, or by notifying the controller's preference listener on success.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

/**
 * Result of the challenge request
 */
final class ChallengeCallback extends GvpRequestListener {

    final ChallengePreference controller;

    ChallengeCallback(ChallengePreference controller) {
        this.controller = controller;
    }

    @Override
    public final void onGvpRequestFailure(ApiException apiEx) {
        controller.showChallengeDialog(R.string.pref_challenge_error);
    }

    @Override
    public final void onGvpRequestSuccess(Object result) {
        // The listener is held through a weak reference, so both the reference and its target must
        // be checked; if either is gone, success passes silently.
        if (controller.listener != null && controller.listener.get() != null) {
            controller.listener.get().onSuccess();
        }
    }
}
