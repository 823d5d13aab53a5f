package com.melvero.mca.go.epg.controller;

import android.view.View;
import android.widget.TextView;

import com.melvero.mca.gvpclient.GVPConfiguration;

import gt.movistar.go.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time bar above the guide: shows the selected day and hour, and moves it by an hour or a
 * day, or back to now. A move shows the new time at once and asks the controller for it; the
 * controller scrolls back when it refuses.
 */
public final class EPGTimeline implements View.OnClickListener
{
    private final SimpleDateFormat format = new SimpleDateFormat( "EEE d MMM HH:mm", Locale.getDefault() );
    private final TextView label;

    EPGController controller;
    /** The time shown, in milliseconds. */
    long displayedTimeMillis;


    public EPGTimeline( View bar )
    {
        label = ( TextView ) bar.findViewById( R.id.text_epg_time );
        bar.findViewById( R.id.button_epg_previous_day ).setOnClickListener( this );
        bar.findViewById( R.id.button_epg_previous_hour ).setOnClickListener( this );
        bar.findViewById( R.id.button_epg_next_hour ).setOnClickListener( this );
        bar.findViewById( R.id.button_epg_next_day ).setOnClickListener( this );
        bar.findViewById( R.id.button_epg_now ).setOnClickListener( this );
        scrollToTime( GVPConfiguration.getServerTime() );
    }


    /**
     * Shows the given time, in seconds.
     */
    public final void scrollToTime( long seconds )
    {
        displayedTimeMillis = seconds * 1000L;
        label.setText( format.format( new Date( displayedTimeMillis ) ) );
    }


    @Override
    public final void onClick( View v )
    {
        int id = v.getId();
        if ( id == R.id.button_epg_now )
        {
            scrollToTime( GVPConfiguration.getServerTime() );
            controller.setSelectedTime( -1, true );
            return;
        }

        long step = ( id == R.id.button_epg_previous_day || id == R.id.button_epg_next_day ) ? 86400L : 3600L;
        if ( id == R.id.button_epg_previous_day || id == R.id.button_epg_previous_hour )
        {
            step = -step;
        }
        long time = displayedTimeMillis / 1000L + step;
        scrollToTime( time );
        controller.setSelectedTime( time, true );
    }
}
