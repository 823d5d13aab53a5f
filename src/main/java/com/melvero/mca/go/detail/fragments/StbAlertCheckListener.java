/*
 * Stores the opposite of the checkbox in the set-top box preference: checking it saves false, and
 * unchecking saves true.
 */
package com.melvero.mca.go.detail.fragments;

import android.widget.CompoundButton;

import com.melvero.mca.go.settings.AppPreferences;

final class StbAlertCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final LiveDetailFragment fragment;
    
    StbAlertCheckListener(LiveDetailFragment livedetailfragment)
    {
        super();
        fragment = livedetailfragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // LiveRecordCallback shows its notice only while this preference is true, so leaving the
        // box checked stops the notice.
        AppPreferences.setContentAvailableOnStb(fragment.getActivity(), !flag);
    }
}
