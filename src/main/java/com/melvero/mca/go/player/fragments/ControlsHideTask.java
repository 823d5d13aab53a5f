/*
 * Delayed task posted by scheduleHideControls; when it fires, it calls hideControls, which hides
 * the controls if the player is idle or otherwise reschedules the hide.
 */
package com.melvero.mca.go.player.fragments;

final class ControlsHideTask implements Runnable {
    
    final BasePlayerFragment fragment;

    
    ControlsHideTask(BasePlayerFragment f) {
        super();
        
        fragment = f;
    }
    
    
    @Override
    public final void run () {
        fragment.hideControls();
    }
    
}
