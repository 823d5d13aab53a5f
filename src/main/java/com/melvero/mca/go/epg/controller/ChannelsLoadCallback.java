/*
 * Takes the channel list read from the database, puts it into the guide's channel adapter and asks
 * the controller to load programmes for every channel. A null or empty list, or an error, only
 * clears the loading flag and hides the loading view.
 */
package com.melvero.mca.go.epg.controller;

import android.view.View;

import com.melvero.mca.go.epg.adapter.EPGChannelAdapter;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.local.ResultListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;

/**
 * Shows the channels read from the database and then loads their programmes.
 */
final class ChannelsLoadCallback implements ResultListener
{
    final EPGController controller;


    ChannelsLoadCallback( EPGController controller )
    {
        this.controller = controller;
    }


    @Override
    public final void onSuccess( Object result )
    {
        ArrayList< LiveChannel > channels = ( ArrayList< LiveChannel > ) result;
        controller.loading = false;

        EPGChannelAdapter adapter = controller.recyclerView.getEpgAdapter();
        // The adapter holds this same list object, not a copy.
        adapter.channels = channels;
        adapter.notifyDataSetChanged();

        // With no channel there is nothing to wait for.
        if ( channels == null || channels.isEmpty() )
        {
            controller.loadingView.setVisibility( View.GONE );
            return;
        }
        controller.updateEpgForAllChannels();
    }


    @Override
    public final void onError( ApiException exception )
    {
        // On failure the adapter keeps whatever channels it held before.
        controller.loading = false;
        controller.loadingView.setVisibility( View.GONE );
    }
}
