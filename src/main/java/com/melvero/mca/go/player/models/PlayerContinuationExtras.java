package com.melvero.mca.go.player.models;

/**
 * Where a VOD playback left off, to continue it: position, media, PIN protection and the next
 * asset.
 */
public class PlayerContinuationExtras {
    public final long position;
    public final String mediaId;
    public final boolean pinProtected;
    public final int pinType;
    public final String assetName;
    public final int nextAssetId;

    public PlayerContinuationExtras(long position, String mediaId, boolean pinProtected, int pinType, String assetName, int nextAssetId) {
        this.position = position;
        this.mediaId = mediaId;
        this.pinProtected = pinProtected;
        this.pinType = pinType;
        this.assetName = assetName;
        this.nextAssetId = nextAssetId;
    }

    @Override
    public String toString() {
        return "PlayerContinuationExtras[position=" + position + " mediaId=" + mediaId + " next=" + nextAssetId + "]";
    }
}
