/*
 * Continues a user-rights load that had no session: after sign-in succeeds,
 * UserRightsCache.requestUserRights fetches the rights with the new session. If sign-in fails,
 * every registered AccountDataListener gets onFinished.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.callback.AccountDataListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class UserRightsCallback implements SessionCallback
{
    @Override
    public final void onNewSession(GvpSession user) {
        // successful sign in, now get user rights
        UserRightsCache.requestUserRights(user);
    }

    @Override
    public final void onSessionRequestFailure(ApiException error)
    {
        Iterable<? extends AccountDataListener> current = UserRightsCache.listeners;
        if (current == null) {
            return;
        }
        // The listeners are copied first so that one removing itself inside onFinished does not
        // disturb the loop.
        List<AccountDataListener> snapshot = new ArrayList<>();
        for (AccountDataListener accountDataListener : current) {
            snapshot.add(accountDataListener);
        }
        for (AccountDataListener accountDataListener : snapshot) {
            accountDataListener.onFinished();
        }
    }
}
