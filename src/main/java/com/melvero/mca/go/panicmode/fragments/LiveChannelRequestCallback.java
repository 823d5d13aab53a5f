/*
 * Handles the live channel list reply by taking the first channel and checking it with
 * ItaasLiveChannel.computeChannelNumber against the session's channel map. A channel that passes
 * goes on to a user rights load through UserRightsCache, which continues in UserRightsCallback. A
 * channel that fails the check gets the not-subscribed dialog. The session and schedule are only
 * carried along for those later steps.
 */
package com.melvero.mca.go.panicmode.fragments;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.epg.UserRightsCache;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

import java.util.List;

final class LiveChannelRequestCallback extends GvpRequestListener {
		private final PanicModeFragment fragment;
		private final GvpSession user;
		private final ItaasSchedule schedule;

		LiveChannelRequestCallback(PanicModeFragment fragment, GvpSession user, ItaasSchedule schedule) {
			this.fragment = fragment;
			this.user = user;
			this.schedule = schedule;
		}

		@Override
		public final void onGvpRequestSuccess(Object paramList) {
			final List<ItaasLiveChannel> channelList = (List<ItaasLiveChannel>) paramList;
			new StringBuilder().append("[getLiveChannelInfo.onGvpRequestSuccess]: list[").append(channelList).append("]");
			
			// A null or empty list ends the chain here, with no dialog and no change to the play
			// button.
			if (channelList != null && channelList.size() > 0) {
				ItaasLiveChannel channel = channelList.get(0);	
				// When computeChannelNumber returns false, the button text goes back to
				// panic_mode_play_button, replacing the loading label that PlayButtonClickListener
				// set.
				if(ItaasLiveChannel.computeChannelNumber(channel, user.channelMapId)){
					UserRightsCache.load(user, new UserRightsCallback(fragment, channel, user, schedule));
				}else{
					DialogHelper.showDialogByResource(fragment.getActivity(), R.string.detail_error_dialog_title, R.string.panic_mode_non_suscribe_message);
					fragment.playButton.setText(R.string.panic_mode_play_button);
				}
			}
		}
		
		@Override
		public final void onGvpRequestFailure(ApiException exception) {
			new StringBuilder().append("[getLiveChannelInfo.onGvpRequestFailure]: exception[").append(exception).append("]"); 
			DialogHelper.showGenericErrorDialog(fragment.getActivity());
		}
	}
