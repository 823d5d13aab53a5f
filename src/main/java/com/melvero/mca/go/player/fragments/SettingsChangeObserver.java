/*
 * Observer that tablets register on system settings in onResume. On every change, whichever
 * setting it is, it re-reads isCastActive and pushes the result to the view; onChange runs through
 * the Handler given at construction.
 */
package com.melvero.mca.go.player.fragments;

import android.database.ContentObserver;
import android.os.Handler;

final class SettingsChangeObserver extends ContentObserver {
    
    final BasePlayerFragment fragment;

    
    SettingsChangeObserver(BasePlayerFragment f, Handler handler) {
        super(handler);
        
        fragment = f;
    }
    
    
    @Override
    public final void onChange (boolean selfChange) {
        super.onChange(selfChange);
        
        fragment.setCastMode(fragment.isCastActive());
    }
    
}
