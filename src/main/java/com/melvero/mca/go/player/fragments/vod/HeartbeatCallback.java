/*
 * Handles the replies to playback heartbeat requests. It tells the fragment when the session has
 * expired, and stops the heartbeat on certain error codes.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class HeartbeatCallback extends GvpRequestListener {

    final VoDPlayerFragment fragment;

    HeartbeatCallback(VoDPlayerFragment playerFragment) {
        fragment = playerFragment;
    }

    @Override
    public final void onGvpRequestSuccess(Object response) {
        // The response must be a non-null Boolean. It is unboxed below, and false means the
        // session is no longer valid.
        Boolean sessionIsNotExpired = (Boolean)response;
        String tag = VoDPlayerFragment.TAG;
        new StringBuilder("HeartbeatRequestListener[onGvpRequestSuccess] response: ").append(sessionIsNotExpired);
        if (!sessionIsNotExpired) {
            fragment.onSessionExpired();
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException apiException) {
        String tag = VoDPlayerFragment.TAG;
        // Error code -100001, or codes -100002 and -100003, stop the heartbeat. Any other failure
        // leaves it running.
        boolean isSessionExpired = apiException.getErrorCode() == -100001;
        boolean isNoActiveGoDevice = apiException.getErrorCode() == -100002 || apiException.getErrorCode() == -100003;
        if (isSessionExpired || isNoActiveGoDevice) {
            fragment.stopHeartbeat();
        }

    }

}
