/*
 * Runs after the panic channel has been stored: it refreshes the fragment's database, reads the
 * channel back by id, and stores the panic schedule as a one-element program list, with
 * StoreProgramsCallback as the callback. Its fields are package-visible because
 * StoreProgramsCallback reads the fragment and channel. An error does nothing, so the chain ends
 * silently.
 */
package com.melvero.mca.go.panicmode.fragments;

import com.melvero.mca.gvpclient.callback.GvpCallback;
import com.melvero.mca.gvpclient.c.update.GvpErrorCode;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

import java.util.ArrayList;
import java.util.List;

final class StoreChannelCallback implements GvpCallback {
		
		final PanicModeFragment fragment;
		final ItaasLiveChannel channel;
		final ItaasSchedule schedule;
		
		StoreChannelCallback(PanicModeFragment fragment, ItaasLiveChannel channel, ItaasSchedule schedule) {
			this.fragment = fragment;
			this.channel = channel;
			this.schedule = schedule;
		}
		
		@Override
		public void onError(final GvpErrorCode gvpError) {
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public final void onSuccess(final Object response) {
			
			// The database is refreshed before it is read, both for the channel lookup and for the
			// last update time passed to storePrograms.
			fragment.database.refresh();
			
			new StringBuilder().append("[storeLiveChannel]: onCompleted ORIGINAL CHANNEL [").append(channel).append("]");
			LiveChannel liveChannel = fragment.database.getLiveChannel(channel.id);
						
			new StringBuilder().append("[storeLiveChannel]: onCompleted LIVE CHANNEL FROM BD[").append(liveChannel).append("]");
			
			List<LiveSchedule> liveSchedules = new ArrayList<LiveSchedule>();
			liveSchedules.add(schedule);
			
			fragment.liveChannelStore.storePrograms(liveSchedules, fragment.database.getLastUpdateTime(), new StoreProgramsCallback(this));
		}
	}
