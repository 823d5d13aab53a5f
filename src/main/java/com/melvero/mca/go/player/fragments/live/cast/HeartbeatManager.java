package com.melvero.mca.go.player.fragments.live.cast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melvero.mca.go.player.fragments.live.LiveState;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.SessionCallback;

import java.lang.ref.WeakReference;

/**
 * Sends the live playback heartbeat every instance-settings interval while a channel plays. Each
 * beat refreshes the session and the user's services first.
 */
public final class HeartbeatManager implements Runnable {

    private static HeartbeatManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    /**
     * The live state that plays; the presenter shares its own instance.
     */
    LiveState state;

    private HeartbeatManager() {
    }

    public static synchronized HeartbeatManager getInstance() {
        if (instance == null) {
            instance = new HeartbeatManager();
        }
        return instance;
    }

    /**
     * Also makes the activity the one told about session failures, when it takes them.
     */
    public static synchronized HeartbeatManager getInstance(Activity activity) {
        HeartbeatManager manager = getInstance();
        if (activity != null) {
            manager.context = activity.getApplicationContext();
            if (activity instanceof SessionCallback) {
                PlaybackOwner.getInstance().callbackRef = new WeakReference<SessionCallback>((SessionCallback) activity);
            }
        }
        return manager;
    }

    /**
     * Starts beating for the current state; a zero or negative interval means no heartbeat. The
     * first beat goes out on the current session, and session failures reach the activity.
     */
    public final void start() {
        stop();
        if (state != null && context != null && getIntervalMillis() > 0) {
            PlaybackOwner.getInstance().selection = state;
            GVPClient.getSession(context, new ForwardingCallback(PlaybackOwner.getInstance()));
            handler.postDelayed(this, getIntervalMillis());
        }
    }

    public final void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public final void run() {
        GVPClient.signInTrustedDevice(context, new ChannelRequestCallback(new ChannelUrlsCallback(PlaybackOwner.getInstance())));
        handler.postDelayed(this, getIntervalMillis());
    }

    private static long getIntervalMillis() {
        return GVPConfiguration.getInstanceSettings() != null
                ? 1000L * GVPConfiguration.getInstanceSettings().playbackHeartbeatInterval : 0L;
    }
}
