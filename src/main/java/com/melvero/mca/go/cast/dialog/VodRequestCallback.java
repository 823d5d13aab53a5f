/*
 * First step in opening a cast VoD item in the app. Once GVPClient supplies a session, it hands
 * that session, the stored content id and the trailer flag to the dialog's showVodPlayer.
 */
package com.melvero.mca.go.cast.dialog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class VodRequestCallback implements SessionCallback {
    final long contentId;
    final boolean isTrailer;
    final CastControllerDialog dialog;

    VodRequestCallback(CastControllerDialog dialog, long contentId, boolean isTrailer) {
        this.dialog = dialog;
        this.contentId = contentId;
        this.isTrailer = isTrailer;
    }

    @Override
    public final void onNewSession(GvpSession session) {
        this.dialog.showVodPlayer(session, this.contentId, this.isTrailer);
    }

    @Override
    public final void onSessionRequestFailure(ApiException error) {
        String tag = CastControllerDialog.TAG;
        (new StringBuilder("[showVoDPlayer.onSessionRequestFailure] Exception: ")).append(error);
    }
}
