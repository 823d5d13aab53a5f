/*
 * When a season is picked, records its position in the VoD fragment's season adapter and loads
 * that season. Picking the current position, or having no adapter, does nothing.
 */
package com.melvero.mca.go.detail.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;

final class SeasonSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{
    final VoDDetailFragment fragment;
    
    SeasonSelectedListener(VoDDetailFragment voddetailfragment)
    {
        super();
        fragment = voddetailfragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Example: with selectedPosition 2, picking 2 returns at once, while picking 3 stores 3
        // and loads season 3.
        if (fragment.seasonAdapter == null || fragment.seasonAdapter.selectedPosition == i)
        {
            return;
        } else
        {
            // The position is stored before loading, so another event for the same position
            // returns early.
            fragment.seasonAdapter.selectedPosition = i;
            ItaasSeason itaasseason = fragment.seasonAdapter.getSeason(i);
            fragment.loadSeason(itaasseason);
            return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterview)
    {
    }
}
