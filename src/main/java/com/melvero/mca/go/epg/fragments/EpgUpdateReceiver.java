/*
 * Forwards three broadcasts to the guide controller. The system's minute tick refreshes the
 * visible rows, and the end of a channel or schedule sync reloads the channels or all programmes.
 * The receiver must be registered with filter(), which lists exactly these three actions.
 */
package com.melvero.mca.go.epg.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melvero.mca.go.epg.controller.EPGController;
import com.melvero.mca.gvpclient.epg.FetchState;

/**
 * Keeps the guide current: each minute the visible rows move on, and a finished EPG sync reloads
 * the channels or the programmes from the database.
 */
final class EpgUpdateReceiver extends BroadcastReceiver
{
    static final String CHANNELS = "com.melvero.mca.gvpclient.request.epg.channels";
    static final String SCHEDULES = "com.melvero.mca.gvpclient.request.epg.schedules";

    final EPGController controller;


    EpgUpdateReceiver( EPGController controller )
    {
        this.controller = controller;
    }


    static IntentFilter filter()
    {
        IntentFilter filter = new IntentFilter( Intent.ACTION_TIME_TICK );
        filter.addAction( CHANNELS );
        filter.addAction( SCHEDULES );
        return filter;
    }


    @Override
    public final void onReceive( Context context, Intent intent )
    {
        String action = intent.getAction();
        if ( Intent.ACTION_TIME_TICK.equals( action ) )
        {
            controller.refreshVisibleChannels();
        }
        else if ( intent.getSerializableExtra( "EPGEvent" ) == FetchState.END )
        {
            if ( CHANNELS.equals( action ) )
            {
                controller.loadChannels( false );
            }
            else
            {
                controller.updateEpgForAllChannels();
            }
        }
    }
}
