/*
 * Declares only the session operations the app calls, each of them abstract.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;

/**
 * Stand-in for a Cast SDK session with a receiver. Sessions never start, so there is none.
 */
public abstract class CastSession extends Session {

    public abstract RemoteMediaClient getRemoteMediaClient();

    public abstract CastDevice getCastDevice();

    public abstract boolean isMute();

    public abstract double getVolume();

    public abstract void addCastListener(Cast.Listener listener);

    public abstract PendingResult<Status> sendMessage(String namespace, String message);

    public abstract void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback)
            throws IOException;
}
