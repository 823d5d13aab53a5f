/*
 * Holds the arguments of a PvrManager.createRecording call until a session is available. When the
 * session request succeeds, onNewSession passes the five long values, the flag, the listener and
 * the new session to createRecording in that order; when it fails, the error goes to the
 * listener's failure method, or is dropped if the listener is null.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class ItemsLoadCallback implements SessionCallback
{
    private final PvrManager owner;
    private final GvpRequestListener callback;
    private final long arg1;
    private final long arg2;
    private final long arg3;
    private final long arg4;
    private final long arg5;
    private final boolean flag;

    ItemsLoadCallback(PvrManager owner, GvpRequestListener callback,
                      long value1, long value2, long value3, long value4, long value5, boolean value6)
    {
        this.owner = owner;
        this.callback = callback;

        this.arg1 = value1;
        this.arg2 = value2;
        this.arg3 = value3;
        this.arg4 = value4;
        this.arg5 = value5;
        this.flag = value6;
    }

    @Override
    public final void onNewSession(GvpSession user) {
        owner.createRecording(arg1, arg2, arg3, arg4, arg5, flag, callback, user);
    }

    @Override
    public final void onSessionRequestFailure(ApiException error)
    {
        if (callback != null) {
            callback.onGvpRequestFailure(error);
        }
    }
}
