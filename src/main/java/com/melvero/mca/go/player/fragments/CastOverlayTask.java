/*
 * Runnable that builds the Cast intro overlay over the given MediaRouteButton in the fragment's
 * activity, stores it in the fragment's introOverlay and shows it. setSingleTime asks the Cast
 * framework to show it only once, and the dismiss listener resets the field afterwards.
 */
package com.melvero.mca.go.player.fragments;

import android.support.v7.app.MediaRouteButton;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

import gt.movistar.go.R;

public final class CastOverlayTask implements Runnable {

    final MediaRouteButton button;
    
    final BasePlayerFragment fragment;
    
    
    public CastOverlayTask(BasePlayerFragment f, MediaRouteButton b) {
        super();
        
        fragment = f;
        button = b;
    }
    
    
    @Override
    public final void run () {
        fragment.introOverlay = new IntroductoryOverlay.Builder(fragment.getActivity(), button).setTitleText(R.string.cast_ftu).setSingleTime().setOnOverlayDismissedListener(new CastOverlayDismissListener(this)).build();
        fragment.introOverlay.show();
    }
    
}
