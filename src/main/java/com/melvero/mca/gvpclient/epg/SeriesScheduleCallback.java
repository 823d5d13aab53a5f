/*
 * Defers a PvrManager.modifyRecording call until a session is available, keeping all of its
 * arguments in fields. When the session arrives the stored values are passed in constructor order,
 * followed by the listener, the session and true as the last argument, whereas
 * ModifiedScheduleListener passes false there. A failed session request reaches the listener's
 * failure method when the listener is not null.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class SeriesScheduleCallback implements SessionCallback
{
    private final PvrManager owner;

    private final long arg1;
    private final long arg2;
    private final String name;
    private final String description;
    private final long arg3;
    private final long arg4;
    private final boolean flag;
    private final GvpRequestListener callback;

    SeriesScheduleCallback(PvrManager owner, long arg1, long arg2, String name, String description,
                           long arg3, long arg4, boolean flag, GvpRequestListener callback)
    {
        this.owner = owner;

        this.arg1 = arg1;
        this.arg2 = arg2;
        this.name = name;
        this.description = description;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final void onNewSession(GvpSession session)
    {
        owner.modifyRecording(arg1, arg2, name, description, arg3, arg4,
                                  flag, callback, session, true);
    }

    @Override
    public final void onSessionRequestFailure(ApiException error)
    {
        if (callback != null) {
            callback.onGvpRequestFailure(error);
        }
    }
}
