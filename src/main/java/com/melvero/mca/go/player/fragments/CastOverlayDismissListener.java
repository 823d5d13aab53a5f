/*
 * Clears the fragment's introOverlay when the Cast intro overlay is dismissed, reaching the
 * fragment through the CastOverlayTask that created this listener.
 */
package com.melvero.mca.go.player.fragments;

import com.google.android.gms.cast.framework.IntroductoryOverlay.OnOverlayDismissedListener;

final class CastOverlayDismissListener implements OnOverlayDismissedListener {
    
    final CastOverlayTask task;

    
    CastOverlayDismissListener(CastOverlayTask t) {
        super();
        
        task = t;
    }
    
    
    @Override
    public final void onOverlayDismissed() {
        task.fragment.introOverlay = null;
    }
    
}
