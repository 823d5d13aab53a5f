package com.google.android.gms.cast;

/**
 * Stand-in for the Cast SDK's Cast callbacks. No receiver is ever found, so none is called.
 */
public final class Cast {

    private Cast() {
    }

    public interface MessageReceivedCallback {

        void onMessageReceived(CastDevice device, String namespace, String message);
    }

    public abstract static class Listener {

        public void onApplicationDisconnected(int statusCode) {
        }

        public void onVolumeChanged() {
        }
    }
}
