package com.melvero.mca.go.epg.fragments;

import com.melvero.mca.go.epg.filters.EPGFilter;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.local.LocalTask;

/**
 * Reads one day page of a genre from the local database, off the main thread.
 */
final class GenreSchedulesTask extends LocalTask
{
    final ChannelDatabase database;
    final EPGFilter filter;
    final int day;


    GenreSchedulesTask( ChannelDatabase database, EPGFilter filter, int day )
    {
        this.database = database;
        this.filter = filter;
        this.day = day;
    }


    @Override
    public final Object execute()
    {
        return EPGFilterResultFragment.readSchedules( database, filter, day, GVPConfiguration.getServerTime() );
    }
}
