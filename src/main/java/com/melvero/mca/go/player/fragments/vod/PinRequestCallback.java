/*
 * Listener for the PIN request. On success and on failure alike, it dismisses the loading dialog,
 * records the end of the PIN dialog and resumes the player. A failure also resets the PIN state,
 * counts one more PIN error and tracks the error under the given label.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.PlayerEventType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * GvpRequestListener for the PIN request, resuming the player once it ends.
 */
final class PinRequestCallback extends GvpRequestListener {

    final VoDPlayerFragment fragment;
    final String label;

    PinRequestCallback(VoDPlayerFragment playerFragment, String string) {
        fragment = playerFragment;
        label = string;
    }

    @Override
    public final void onGvpRequestFailure(ApiException error) {
        String tag = VoDPlayerFragment.TAG;

        // The PIN state is cleared before counting, so the next attempt starts fresh while
        // pinErrorCount keeps the running total.
        fragment.resetPinState();

        fragment.pinErrorCount++;

        fragment.dismissLoadingDialog();

        int errorCode = error.getErrorCode();

        fragment.trackPlayerError(AnalyticsEventType.PLAYER_ERROR_GVP, errorCode, label + ": " + error.getMessage());

        fragment.trackPlayerEvent(PlayerEventType.DIALOG_PIN_END);

        // Playback resumes even after a failed PIN request.
        fragment.resumeAfterPin();
    }

    @Override
    public final void onGvpRequestSuccess(Object resultado) {
        String tag = VoDPlayerFragment.TAG;

        fragment.dismissLoadingDialog();

        fragment.trackPlayerEvent(PlayerEventType.DIALOG_PIN_END);

        fragment.resumeAfterPin();
    }
}
