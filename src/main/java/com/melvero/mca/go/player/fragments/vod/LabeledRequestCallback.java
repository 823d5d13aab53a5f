/*
 * Request listener that ignores success and records any failure as a GVP player error. The message
 * is tagged with a caller-supplied label.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * General GvpRequestListener to capture request failures sending a error
 * label for the same player error.
 */
final class LabeledRequestCallback extends GvpRequestListener {

    final VoDPlayerFragment fragment;
    final String label;

    LabeledRequestCallback(VoDPlayerFragment playerFragment, String string) {
        fragment = playerFragment;
        label = string;
    }

    @Override
    public final void onGvpRequestFailure(ApiException error) {
        String tag = VoDPlayerFragment.TAG;

        int errorCode = error.getErrorCode();

        // The label and the message are joined with a colon. For example, the label "Rate" and the
        // message "timeout" give "Rate: timeout".
        fragment.trackPlayerError(AnalyticsEventType.PLAYER_ERROR_GVP, errorCode, label + ": " + error.getMessage());
    }

    /**
     * Success needs no action, because this listener exists only to report failures.
     */
    @Override
    public final void onGvpRequestSuccess(Object resultado) {
        String tag = VoDPlayerFragment.TAG;
    }
}
