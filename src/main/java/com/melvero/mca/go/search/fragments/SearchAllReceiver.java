package com.melvero.mca.go.search.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.common.adapters.CatalogAdapter;

/**
 * {@link BroadcastReceiver} used to refresh the visible covers of a {@link SearchAllFragment}.
 *
 */
final class SearchAllReceiver extends BroadcastReceiver {
    /**
     * The associated fragment.
     */
    final SearchAllFragment fragment;

    /**
     * The fragment adapter.
     */
    final CatalogAdapter adapter;


    /**
     * Constructs a new {@link SearchAllReceiver}.
     *
     * @param   m   The current mother {@link SearchAllFragment}.
     * @param   a   The current fragment adapter.
     */
    SearchAllReceiver(final SearchAllFragment m, final CatalogAdapter a) {
        // Store the data in the internal members.
        fragment = m;
        // Both references are fixed at construction. onReceive ignores the intent and refreshes
        // only the covers between the fragment's first and last visible positions, so the adapter
        // must be the one that fragment is showing.
        adapter = a;

    }   // end SearchAllReceiver();


    /**
     * This method is called when the BroadcastReceiver is receiving an Intent broadcast.
     * <p>The adapter is told to refresh the covers between the first and last visible positions of the fragment.</p>
     *
     * @param   c   The Context in which the receiver is running.
     * @param   i   The Intent being received.
     * @see     android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override public final void onReceive(final Context c, final Intent i) {
        // Notify the adapter to refresh the progress of the covers within the indicated range.
        adapter.refreshLiveCovers(fragment.getFirstVisiblePosition(), fragment.getLastVisiblePosition());

    }   // end onReceive();

}   // end SearchAllReceiver;
