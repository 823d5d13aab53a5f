/*
 * Continues after the personal channel list has been stored. On success it stores the panic
 * channel itself, wrapped in a one-element list, through the fragment's LiveDataUpdater and hands
 * the result to StoreChannelCallback. An error ends the chain without a dialog, and the play
 * button keeps its loading label.
 */
package com.melvero.mca.go.panicmode.fragments;

import com.melvero.mca.gvpclient.callback.GvpCallback;
import com.melvero.mca.gvpclient.c.update.GvpErrorCode;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

import java.util.ArrayList;
import java.util.List;

final class PersonalChannelsStoreCallback implements GvpCallback {
		private final PanicModeFragment fragment;
		private final ItaasLiveChannel channel;
		private final ItaasSchedule schedule;
		
		PersonalChannelsStoreCallback(PanicModeFragment fragment, ItaasLiveChannel channel, ItaasSchedule schedule) {
			this.fragment = fragment;
			this.channel = channel;
			this.schedule = schedule;
		}
		
		@Override
		public final void onError(GvpErrorCode gvpError) {
			new StringBuilder().append("[storeLiveChannel.storePersonalLiveChannels]: onFailed ").append(gvpError);
		}
		
		@Override
		public final void onSuccess(Object response) {
			new StringBuilder().append("[storeLiveChannel]: itaasLiveChannel[").append(channel).append("]");
			
			List<ItaasLiveChannel> storableChannelList = new ArrayList<ItaasLiveChannel>();
			storableChannelList.add(channel);
			
			fragment.liveChannelStore.storeLiveChannels(storableChannelList, -1l, new StoreChannelCallback(fragment, channel, schedule));
		}
	}
