package com.melvero.mca.player;

import com.melvero.mca.player.core.MediaPlayerListener;

/**
 * Everything PlayerBridge hands to the screen on the UI thread.
 */
public interface PlayerUiListener extends MediaPlayerListener {
    /** The source is open and prepared; the screen may now acquire rights. */
    void onSourcePrepared();
    void onStopped();
    /** The source is being opened. */
    void onPreparing();
    void onDrmRelease();
    void onNetworkChanged(boolean mobile);
}
