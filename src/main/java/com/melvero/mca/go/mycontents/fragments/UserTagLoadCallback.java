/*
 * Waits for a session before loading user tags: the tag, product type and tag type given at
 * construction are passed, with the new session, to loadUserTags. A session failure is forwarded
 * to the hosting activity, which is cast to SessionCallback, so that activity must implement it or
 * the cast throws ClassCastException.
 */
package com.melvero.mca.go.mycontents.fragments;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class UserTagLoadCallback implements SessionCallback {
    final UserTag tag;
    final ProductType productType;
    final TagType tagType;
    final MyTVUserTagFragment fragment;

    UserTagLoadCallback(MyTVUserTagFragment fragment, UserTag tag, ProductType productType, TagType tagType) {
        this.fragment = fragment;
        this.tag = tag;
        this.productType = productType;
        this.tagType = tagType;
    }

    @Override
    public final void onSessionRequestFailure(ApiException error) {
        ((SessionCallback)fragment.getActivity()).onSessionRequestFailure(error);
    }

    @Override
    public final void onNewSession(GvpSession session) {
        MyTVUserTagFragment.loadUserTags(fragment, session, tag, productType, tagType);
    }
}
