/*
 * Background query that reads one day of schedules for the given channels from ChannelDatabase,
 * starting at the clamped requested time. It returns the channel list, or null when the clamp
 * yields -1 or no channel ids were given. While scanning, it widens or, after a forced refresh,
 * resets the controller's minStartTime and maxEndTime.
 */
package com.melvero.mca.go.epg.controller;

import android.database.Cursor;
import android.net.Uri;

import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.local.LocalTask;

import java.util.ArrayList;
import java.util.List;

final class ProgramsRequestTask extends LocalTask
{
	final EPGController controller;
	final long startTime;
    final List channelIds;
    final boolean forceRefresh;


    ProgramsRequestTask( EPGController controller, long selectedTimestamp, List channelAliases, boolean clear )
    {
    	this.controller = controller;
        this.startTime = selectedTimestamp;
        this.channelIds = channelAliases;
        this.forceRefresh = clear;
    }


    @Override
    public final Object execute()
    {
        long serverEpgEndTimestamp = controller.database.getMaxEndTime();
        long toQueryTimestamp = ScreenUtils.clampStartTime( startTime, serverEpgEndTimestamp );

        ArrayList< LiveChannel > emptyArray = null;
    	
        if ( toQueryTimestamp != -1 && channelIds.size() > 0 )
        {
            // Read one day of schedules for the requested channels
            ChannelDatabase database = controller.database;
            // The window is one day in seconds, for example 1000000 to 1086400. Both bounds go
            // into the content URI path.
            long endTime = toQueryTimestamp + 86400L;
            Uri uri = Uri.parse( ChannelDatabase.CONTENT_URI + "/" + toQueryTimestamp + "/" + endTime );
            Cursor cursor = database.query( uri, null, ChannelDatabase.buildChannelSelection( channelIds ), null, null );
            List< LiveChannel > channels = new ArrayList< LiveChannel >();
            // A null cursor leaves an empty list, not null.
            if ( cursor != null )
            {
                channels = ChannelDatabase.readChannels( cursor, database, toQueryTimestamp, endTime );
                cursor.close();
            }
            emptyArray = ( ArrayList< LiveChannel > ) channels;
            
            // Store time limits if available
            if ( forceRefresh )
            {
                controller.minStartTime = -1;
                controller.maxEndTime = -1;
            }

            for ( LiveChannel channel : emptyArray )
            {
                // First
                for ( LiveSchedule event : channel.programs )
                {
                    if ( event.id == -1 )
                    {
                        continue;
                    }

					if ( event.startTime != 0 && ( controller.minStartTime == -1 || ( event.startTime < controller.minStartTime && event.startTime >= toQueryTimestamp ) ) )
					{
						 controller.minStartTime = event.startTime;
					}

					break;
				}

                // Last
                for ( int i = channel.programs.size() - 1; i >= 0; i-- )
                {
                    LiveSchedule event = channel.programs.get( i );
                    if ( event.id == -1 )
                    {
                        continue;
                    }
                    
					if ( event.endTime != 0 && ( controller.maxEndTime == -1 || ( event.endTime > controller.maxEndTime && event.endTime <= endTime ) ) )
					{
						 controller.maxEndTime = event.endTime;
					}
					
					break;
				}
			}
		}
        
        return emptyArray;
    }
}
