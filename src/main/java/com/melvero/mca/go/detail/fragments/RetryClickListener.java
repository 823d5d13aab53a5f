/*
 * Dialog button handler that calls the live detail fragment's retry. The dialog and button index
 * are ignored, so any button wired to it retries.
 */
package com.melvero.mca.go.detail.fragments;

import android.content.DialogInterface;

final class RetryClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final LiveDetailFragment fragment;
    
    RetryClickListener(LiveDetailFragment livedetailfragment)
    {
        super();
        fragment = livedetailfragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        fragment.retry();
    }
}
