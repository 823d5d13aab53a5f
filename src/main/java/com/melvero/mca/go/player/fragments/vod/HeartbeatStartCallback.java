/*
 * Starts the playback heartbeat once a session is available. It reads the interval from the GVP
 * instance settings, marks the fragment's heartbeat as active, and posts the first heartbeat onto
 * the fragment's handler. Session failures go to the hosting activity.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Callback to schedule the playback heartbeat on success or forward the error on failure.
 */
final class HeartbeatStartCallback implements SessionCallback {

    final VoDPlayerFragment fragment;

    HeartbeatStartCallback(VoDPlayerFragment playerFragment) {
        fragment = playerFragment;
    }

    @Override
    public final void onSessionRequestFailure(ApiException apiException) {
        String tag = VoDPlayerFragment.TAG;
        // The failure is dropped when the fragment has no activity. The activity must implement
        // SessionCallback.
        if (fragment.getActivity() != null) {
            ((SessionCallback) fragment.getActivity()).onSessionRequestFailure(apiException);
        }
    }

    @Override
    public final void onNewSession(GvpSession session) {
        String tag = VoDPlayerFragment.TAG;
        // A null session schedules nothing and leaves heartbeatActive unchanged.
        if (session != null) {
            // The interval is in seconds. For example, 30 becomes a delay of 1000 * 30 = 30000 ms,
            // and a value of zero or below disables the heartbeat entirely.
            int playbackHeartbeatIntervalS = GVPConfiguration.getInstanceSettings().playbackHeartbeatInterval;
            if (playbackHeartbeatIntervalS > 0) {
                // The flag is set before posting, so it already reads true by the time the
                // runnable can run.
                fragment.heartbeatActive = true;
                fragment.getHeartbeatHandler().postDelayed(fragment.heartbeatRunnable, 1000L * playbackHeartbeatIntervalS);
            }
        }
    }
}
