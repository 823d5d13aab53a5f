/*
 * Outcomes of an episode's play or purchase flow, recorded in ContentSelector's actions under the
 * episode id.
 */
package com.melvero.mca.go.detail.actions;

public enum PlayAction {
    PLAY_VOD,
    PLAY_IN_CC,
    RENT,
    EXTERNAL_CATCHUP,
    SUBSCRIPTION,
    BLOCK_TVOD
}
