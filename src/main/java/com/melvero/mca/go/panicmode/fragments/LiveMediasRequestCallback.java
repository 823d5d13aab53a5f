/*
 * Receives the live streams of the panic channel and merges them into the channel. It then
 * registers that single channel as the user's personal channel list in the fragment's
 * LiveDataUpdater. The store runs as a StorePersonalChannelsTask, and its result goes to
 * PersonalChannelsStoreCallback, which goes on to store the channel itself. A null or empty stream
 * list, like a request failure, shows the generic error dialog and stops the chain.
 */
package com.melvero.mca.go.panicmode.fragments;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.c.update.StorePersonalChannelsTask;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.PersonalLiveChannels;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class LiveMediasRequestCallback extends GvpRequestListener {
		private final PanicModeFragment fragment;
		private final ItaasLiveChannel channel;
		private final ItaasSchedule schedule;

		LiveMediasRequestCallback(PanicModeFragment fragment, ItaasLiveChannel channel, ItaasSchedule schedule) {
			this.fragment = fragment;
			this.channel = channel;
			this.schedule = schedule;
		}
		
		@Override
		public final void onGvpRequestSuccess(Object paramList) {
			final List liveMediaList = (List) paramList;
			new StringBuilder().append("[getLiveChannelMedias.onGvpRequestSuccess]: list[").append(liveMediaList).append("]");
			
			if (liveMediaList != null && liveMediaList.size() > 0) {

				// Merging happens before any store step, so the same channel object that
				// PersonalChannelsStoreCallback later stores already holds these streams.
				ItaasLiveChannel.updateWithItaasLiveStreams(channel, liveMediaList);
				
				final PersonalLiveChannels personalLiveChannels = new PersonalLiveChannels();
				// The personal list holds exactly one id, the panic channel's, and the favorites
				// list is empty, so the stored personal channels consist of this channel alone.
				final Long[] channelsArray = { channel.id };
				personalLiveChannels.userChannels = Arrays.asList(channelsArray);
				personalLiveChannels.favoriteChannels = new ArrayList<>();
				
				new StringBuilder("[getUserRights.onGvpRequestSuccess] personalLiveChannels[").append(personalLiveChannels).append("] userChannels[").append(personalLiveChannels.userChannels).append("]");
				
				fragment.liveChannelStore.runRequestWithCallback(new StorePersonalChannelsTask(fragment.liveChannelStore, personalLiveChannels), new PersonalChannelsStoreCallback(fragment, channel, schedule));
				
			} else {
				DialogHelper.showGenericErrorDialog(fragment.getActivity());
			}
		}
		
		@Override
		public final void onGvpRequestFailure(ApiException exception) {
			new StringBuilder().append("[getLiveChannelMedias.onGvpRequestFailure]: exception[").append(exception).append("]");
			DialogHelper.showGenericErrorDialog(fragment.getActivity());
		}
		
	}
