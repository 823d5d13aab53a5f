/*
 * Receives an int and applies the live detail fragment's offers layout manager to its offers view
 * with that value.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.go.detail.actions.listeners.IntCallback;

final class LayoutManagerListener
    implements IntCallback
{
    final LiveDetailFragment fragment;
    
    LayoutManagerListener(LiveDetailFragment livedetailfragment)
    {
        super();
        fragment = livedetailfragment;
    }

    @Override
    public final void onValue(int i)
    {
        // The value is passed through unchanged as the second argument of setLayoutManager.
        fragment.offersView.setLayoutManager(fragment.offersLayoutManager, i);
    }
}
