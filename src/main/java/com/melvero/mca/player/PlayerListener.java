package com.melvero.mca.player;

/**
 * The screen a MediaPlayerController reports to.
 */
public interface PlayerListener extends PlayerUiListener {
}
