/*
 * Engine callback that hands each VisualOn event to the static VisualOnPlayer.dispatchVoEvent. It
 * reads the player's fields when the event arrives, not at construction. A missing listener or
 * context reference becomes a null argument, and the engine receives the dispatcher's return code
 * unchanged.
 */
package com.melvero.mca.player;

import android.content.Context;

import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;

/**
 * Hands each engine event to VisualOnPlayer.dispatchVoEvent with the player's current source,
 * listener, analytics and context.
 */
final class VoEventForwarder implements VOCommonPlayerListener {
    final VisualOnPlayer player;

    VoEventForwarder(VisualOnPlayer player) {
        this.player = player;
    }

    @Override
    public final VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID id, int param1, int param2, Object obj) {
        DrmListener listener = player.eventListener != null ? player.eventListener.get() : null;
        Context context = player.contextRef != null ? player.contextRef.get() : null;
        return VisualOnPlayer.dispatchVoEvent(id, param1, param2, obj, player.dataSource, listener, player.analytics, context, player);
    }
}
