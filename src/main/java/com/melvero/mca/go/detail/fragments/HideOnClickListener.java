/*
 * Click handler that hides the live detail fragment's message view and then tells the fragment
 * that the message was dismissed.
 */
package com.melvero.mca.go.detail.fragments;

import android.view.View;

final class HideOnClickListener
    implements View.OnClickListener
{
    final LiveDetailFragment fragment;
    
    HideOnClickListener(LiveDetailFragment livedetailfragment)
    {
        super();
        fragment = livedetailfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // GONE, so the message also stops taking layout space.
        fragment.messageView.setVisibility(View.GONE);
        // Called after hiding, so the fragment sees the view already gone.
        fragment.onMessageDismissed();
    }
}
