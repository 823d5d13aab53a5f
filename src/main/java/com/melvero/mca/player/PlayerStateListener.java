package com.melvero.mca.player;

/**
 * Lifecycle of the screen the controller plays in.
 */
interface PlayerStateListener {
    void onPause();
    void onStart();
    void onStop();
    void onRelease();
}
