/*
 * Session callback for reporting Android system errors from the VoD player fragment. A new session
 * is handed to the fragment's Android error report, and a failed session request is only tracked
 * as an analytics error.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class AndroidErrorCallback implements SessionCallback {

    final VoDPlayerFragment fragment;

    AndroidErrorCallback(VoDPlayerFragment playerFragment) {
        fragment = playerFragment;
    }

    @Override
    public final void onSessionRequestFailure(ApiException error) {
        String tag = VoDPlayerFragment.TAG;

        fragment.trackPlayerError(AnalyticsEventType.PLAYER_ERROR_ANDROID_SYSTEM, error.getErrorCode(), error.getMessage());
    }

    @Override
    public final void onNewSession(GvpSession result) {
        String tag = VoDPlayerFragment.TAG;

        // The fresh session is what the fragment needs to send the Android error report.
        fragment.reportAndroidError(result);
    }
}
