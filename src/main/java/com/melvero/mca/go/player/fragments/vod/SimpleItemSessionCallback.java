/*
 * Session callback that requests the VoD detail of the fragment's current catalog item once a
 * session exists, with the reply handled by SimpleItemCallback. A session failure is reported to
 * the fragment as a load error.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.request.content.vod.VodDetailRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Requests the full item of the current content once a session is available.
 */
final class SimpleItemSessionCallback implements SessionCallback {

    final VoDPlayerFragment fragment;

    SimpleItemSessionCallback(VoDPlayerFragment playerFragment) {
        fragment = playerFragment;
    }

    @Override
    public final void onNewSession(GvpSession session) {
        // The fragment's catalogItem must be set, because its id selects the item to fetch.
        GVPClient.executeRequest(new VodDetailRequest(session, fragment.catalogItem.id), new SimpleItemCallback(this));
    }

    @Override
    public final void onSessionRequestFailure(ApiException error) {
        // A session failure ends loading the same way a failed detail request does.
        fragment.onLoadError();
    }
}
