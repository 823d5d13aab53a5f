package com.melvero.mca.go.search.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.common.adapters.LiveCoverAdapter;

/**
 * {@link BroadcastReceiver} used to refresh the visible covers of a {@link SearchLiveFragment}.
 *
 */
final class SearchLiveReceiver extends BroadcastReceiver {
    /**
     * The associated {@link SearchLiveFragment}.
     */
    final SearchLiveFragment fragment;

    /**
     *  The used adapter.
     */
    final LiveCoverAdapter presenter;


    /**
     * Constructs a new {@link SearchLiveReceiver}.
     *
     * @param   f   The object displaying the grid of covers.
     * @param   c   The adapter handling the data supplied.
     */
    SearchLiveReceiver(final SearchLiveFragment f, final LiveCoverAdapter c) {
        // Store the data in the internal members.
        fragment = f;
        // Both references are fixed at construction. Every broadcast, whatever its intent, updates
        // only the times of the covers between the fragment's first and last visible positions.
        presenter = c;

    }   // end SearchLiveReceiver();


    /**
     * This method is called when the BroadcastReceiver is receiving an Intent broadcast.
     * <p>The presenter is told to update the elements between the first and last visible
     * positions of the fragment.</p>
     *
     * @param   arg0    The Context in which the receiver is running.
     * @param   arg1    The Intent being received.
     * @see     android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override public final void onReceive(final Context arg0, final Intent arg1) {
        // Tells the presenter to update their current visible elements.
        presenter.updateVisibleTimes(fragment.getFirstVisiblePosition(), fragment.getLastVisiblePosition());

    }   // end onReceive();

}   // end SearchLiveReceiver;
