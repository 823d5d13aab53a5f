/*
 * Click handler that closes the VoD detail fragment's tag panel, clears its stored tag status and
 * redraws the tag views, passing false to updateTagViews.
 */
package com.melvero.mca.go.detail.fragments;

import android.view.View;

final class HidePanelClickListener
    implements android.view.View.OnClickListener
{
    final VoDDetailFragment fragment;
    
    HidePanelClickListener(VoDDetailFragment voddetailfragment)
    {
        super();
        fragment = voddetailfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // tagStatus is cleared before updateTagViews so no old status is redrawn.
        fragment.tagPanel.setVisibility(View.GONE);
        fragment.tagStatus = null;
        fragment.updateTagViews(false);
    }
}
