/*
 * When the action bar is dismissed, asks the live detail fragment to rebuild its action bar from
 * the fragment's current state.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.go.common.widgets.actionbar.listeners.OnActionBarDismissListener;

final class RefreshListener
    implements OnActionBarDismissListener
{
    final LiveDetailFragment fragment;
    
    RefreshListener(LiveDetailFragment livedetailfragment)
    {
        super();
        fragment = livedetailfragment;
    }

    @Override
    public final void onDismiss()
    {
        fragment.updateActionBar();
    }
}
