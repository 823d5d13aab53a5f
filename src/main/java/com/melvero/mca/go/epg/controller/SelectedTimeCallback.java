/*
 * Finishes a reload started by updateSelectedTime. On a non-null result it replaces the channels
 * and applies the selected time without another reload. forceRefresh carries the original
 * fromClick flag into applySelectedTime's clear argument. A failed load leaves the views
 * unchanged.
 */
package com.melvero.mca.go.epg.controller;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.local.ResultListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;

final class SelectedTimeCallback implements ResultListener
{
	final EPGController controller;
	final long selectedTime;
	final boolean forceRefresh;


	SelectedTimeCallback( EPGController controller, long selectedTime, boolean forceRefresh )
	{
    	this.controller = controller;
		this.selectedTime = selectedTime;
		this.forceRefresh = forceRefresh;
	}


    @Override
    public final void onSuccess( Object result )
    {
        ArrayList< LiveChannel > channels = ( ArrayList< LiveChannel > ) result;

        if ( channels != null )
        {
            controller.recyclerView.setChannels( channels, true );

            controller.applySelectedTime( selectedTime, forceRefresh, false );
        }
    }

    @Override
    public final void onError( ApiException exception )
    {
    }
}
