package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.go.player.models.PlayerContinuationExtras;

/**
 * Holds the player continuation extras.
 */
final class ContinuationExtrasHolder {

    /** The TAG to debug the class */
    @SuppressWarnings("unused")
    private static final String TAG = "a";

    /** The player continuation extras. */
    private static PlayerContinuationExtras extras;

    /**
     * Get the player continuation extras.
     * 
     * @return the player continuation extras.
     */
    public static PlayerContinuationExtras getExtras() {
        new StringBuilder("[getPlayerContinuationExtras]: ").append(extras);
        // Returns null until setExtras is called, and again after resetExtras.
        return extras;
    }

    /** Resets the player continuation extras. */
    public static void resetExtras() {
        // Clears the single static value shared by all callers, so later reads get null.
        extras = null;
        new StringBuilder("[resetPlayerContinuationExtras]: ").append(extras);
    }

    /**
     * Sets the player continuation extras.
     * 
     * @param position the playback position.
     * @param mediaId the ID of current media.
     * @param pinProtected whether the asset is PIN protected.
     * @param pin_type the PIN type for current asset.
     * @param assetName the name of the next asset.
     * @param nextAssetId the ID of the next asset.
     */
    public static void setExtras(long position, String mediaId, boolean pinProtected, int pin_type, String assetName, int nextAssetId) {
        // Replaces any earlier extras, so the last call wins until the next reset.
        extras = new PlayerContinuationExtras(position, mediaId, pinProtected, pin_type, assetName, nextAssetId);
        new StringBuilder("[setPlayerContinuationExtras]: ").append(extras);
    }

}
