package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Clears the cache and resets the EPG sync state once the session request completes.
 */
/* const */ final class SignOutListener implements SessionCallback
{
    /**
     * Both outcomes clear the cache and reset the EPG sync. A failed sign-out leaves no cached
     * lists either.
     */
    @Override
    public final void onSessionRequestFailure(final ApiException exception)
    {
        // wipe the cached lists...
        GVPClient.clearCache();

        // peekInstance can return null. In that case there is no sync state to reset.
        if (EpgSync.peekInstance() != null)
        {
            EpgSync.peekInstance().resetSyncState();
        } /* if */

    } /* onError */

    @Override
    public final void onNewSession(final GvpSession session)
    {
        // wipe the cached lists...
        GVPClient.clearCache();

        if (EpgSync.peekInstance() != null)
        {
            EpgSync.peekInstance().resetSyncState();
        } /* if */

    } /* onSuccess */


} /* class SignOutListener */
