/*
 * User step of the upselling chain. A loaded user leads to retrieveUpsellingOffers with the saved
 * session, the parent's list and the user's type, while a user error sets UPSELLING_WITHOUT_INFO.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class UserTypeListener
    implements UserListener
{
    /**
     * Parent listener that supplies the fragment and the list.
     */
    final UserCheckListener parent;
    final GvpSession result;
    
    UserTypeListener(UserCheckListener usercheckcallback, GvpSession gvpsession)
    {
        super();
        parent = usercheckcallback;
        result = gvpsession;
    }

    @Override
    public final void onUserError(ApiException apiexception)
    {
        String s = LiveDetailFragment.TAG;
        parent.fragment.setDetailMode(DetailMode.UPSELLING_WITHOUT_INFO);
    }

    @Override
    public final void onUserLoaded(User user)
    {
        // A null user ends the chain here without changing the detail mode.
        if (user != null)
        {
            parent.fragment.retrieveUpsellingOffers(result, parent.list, user.getUserType());
        }
    }
}
