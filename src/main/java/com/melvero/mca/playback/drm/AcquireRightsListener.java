/*
 * Relays Custodian notifications to the player: a, the rights-acquisition callback, looks up the
 * weakly held PlayerEventListener and reports whether acquisition succeeded, while b, the
 * decryption-finished callback, only builds a string and informs no one. Nothing is delivered once
 * the listener has been collected or when no reference was given.
 */
package com.melvero.mca.playback.drm;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;
import com.melvero.mca.player.PlayerEventListener;

import java.lang.ref.WeakReference;

public class AcquireRightsListener implements NotificationDelegate {

    private static final String TAG = "i";
    /**
     * the weak reference to the player event listener.
     */
    private WeakReference<PlayerEventListener> managerRef = null;

    public AcquireRightsListener(WeakReference<PlayerEventListener> managerRef) {
        this.managerRef = managerRef;
    }

    /**
     * Passes true to onRightsAcquisitionEnded only for SUCCESS. Any other error, including null, passes
     * false.
     */
    @Override
    public final void a(CustodianError error) {
        "[finishedAcquireRightsOperation] Acquired rights operation finished event: ".concat(String.valueOf(error));
        // A null reference from the constructor and a collected listener both yield null here, so
        // the notification is dropped silently.
        PlayerEventListener listener = managerRef!=null ? managerRef.get() : null;
        if (listener!=null){
            listener.onRightsAcquisitionEnded(CustodianError.SUCCESS.equals(error));
        }
    }

    @Override
    public final void b(CustodianError error) {

        "Media decryption finished event: ".concat(String.valueOf(error));
    }
}
