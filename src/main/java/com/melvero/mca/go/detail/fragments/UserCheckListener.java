/*
 * Session step of the upselling chain. For a new session it fetches the user and hands
 * UserTypeListener both this listener and the session, so the offers request later gets the list
 * and the session. A session failure shows the session error.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

final class UserCheckListener
    implements SessionCallback
{
    final LiveDetailFragment fragment;
    /**
     * List carried unchanged through UserTypeListener to retrieveUpsellingOffers.
     */
    final List list;
    
    UserCheckListener(LiveDetailFragment livedetailfragment, List list1)
    {
        super();
        fragment = livedetailfragment;
        list = list1;
    }

    @Override
    public final void onSessionRequestFailure(ApiException apiexception)
    {
        fragment.showSessionError(apiexception);
    }

    @Override
    public final void onNewSession(GvpSession gvpsession)
    {
        UserManager.getInstance(fragment.getActivity()).fetchUser(new UserTypeListener(this, gvpsession));
    }
}
