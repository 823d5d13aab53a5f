/*
 * Finishes a program load started by updateEpgPrograms. A non-empty result replaces the recycler's
 * channels, and both outcomes hide the loading view and refresh the rows.
 */
package com.melvero.mca.go.epg.controller;

import android.view.View;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.local.ResultListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class ProgramsLoadCallback implements ResultListener
{
	final EPGController controller;
    final List channelIds;


    ProgramsLoadCallback( EPGController controller, List channelIds )
    {
    	this.controller = controller;
        this.channelIds = channelIds;
    }


    @Override
    public final void onSuccess( Object result )
    {
        ArrayList< LiveChannel > channels = ( ArrayList< LiveChannel > ) result;

        if ( channels != null && channels.size() > 0 )
        {
            controller.recyclerView.setChannels( channels, false );
        }
        controller.loadingView.setVisibility( View.GONE );
        controller.recyclerView.refreshViews();
        // Cleared last on both paths; while loading stays true, updateEpgPrograms and
        // refreshVisibleChannels return early.
        controller.loading = false;
    }


    @Override
    public final void onError( ApiException exception )
    {
        controller.loadingView.setVisibility( View.GONE );
        controller.recyclerView.refreshViews();
    	controller.loading = false;
    }
}
