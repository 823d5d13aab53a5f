package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Session callback that holds one track request and replays it on the fragment once a session
 * exists. It carries the media id, the product and tag types and an opaque extra.
 */
final class PlayTrackCallback implements SessionCallback {

    final VoDPlayerFragment fragment;
    final long mediaId;
    final ProductType productType;
    final TagType tagType;
    /**
     * Passed through to the fragment as is, without being read here.
     */
    final Object extra;

    PlayTrackCallback(VoDPlayerFragment playerFragment, long mediaId, ProductType productType, TagType tagType, Object extra) {
        fragment = playerFragment;
        this.mediaId = mediaId;
        this.productType = productType;
        this.tagType = tagType;
        this.extra = extra;
    }

    /**
     * A failed session request does nothing, so the track is not played and nothing is reported.
     */
    @Override
    public final void onSessionRequestFailure(ApiException error) {
        String tag = VoDPlayerFragment.TAG;
    }

    @Override
    public final void onNewSession(GvpSession session) {
        String tag = VoDPlayerFragment.TAG;
        // All the stored arguments reach playTrack exactly as they were given to the constructor.
        fragment.playTrack(session, mediaId, productType, tagType, extra);
    }

}
