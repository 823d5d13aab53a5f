/*
 * Relays a genre pick from the filter list to EPGFilterActivity: it converts the id with
 * EPGFilter.fromId, holds the result as pendingGenre and marks the filter open. The pick takes
 * effect only in the activity's popToRootFragment.
 */
package com.melvero.mca.go.epg.activities;

import com.melvero.mca.go.epg.filters.EPGFilter;
import com.melvero.mca.go.thematic.callbacks.CatalogCallback;

final class GenreSelectionListener implements CatalogCallback
{
    final EPGFilterActivity activity;


    GenreSelectionListener( final EPGFilterActivity activity )
    {
        this.activity = activity;
    }


    @Override
    public final void onChange( long genre, boolean fromSwipe )
    {
        activity.pendingGenre = EPGFilter.fromId( genre );
        activity.markFilterOpen();
    }
}
