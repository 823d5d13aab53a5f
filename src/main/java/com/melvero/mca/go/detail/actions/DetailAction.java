/*
 * Lists the actions a detail screen can offer; isSubscriptionOrLive is true only for PLAY_LIVE or
 * SUBSCRIPTION, and false for null.
 */
package com.melvero.mca.go.detail.actions;

public enum DetailAction {
    SHARE,

    RESTART,

    REC,

    PLAY_CHANNEL,

    PLAY_LIVE,

    SUBSCRIPTION;


    public static boolean isSubscriptionOrLive(DetailAction action) {
        if (action == null) return false;
        return action == PLAY_LIVE || action == SUBSCRIPTION;
    }
}
