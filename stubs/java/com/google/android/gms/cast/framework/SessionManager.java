package com.google.android.gms.cast.framework;

/**
 * Stand-in for the Cast SDK's session manager. Sessions never start: there is no current session
 * and listeners are never called.
 */
public class SessionManager {

    SessionManager() {
    }

    public CastSession getCurrentCastSession() {
        return null;
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
    }

    public void endCurrentSession(boolean stopCasting) {
    }
}
