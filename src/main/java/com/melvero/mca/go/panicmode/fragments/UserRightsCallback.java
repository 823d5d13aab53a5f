/*
 * Listens to UserRightsCache for the user's subscriptions and uses them to decide whether the
 * panic channel can be played. It removes itself from the cache when loading finishes or when the
 * subscriptions arrive. Blocked modes show a dialog and reset the play button. The playable case
 * requests the channel's live streams and continues in LiveMediasRequestCallback.
 */
package com.melvero.mca.go.panicmode.fragments;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.epg.UserRightsCache;
import com.melvero.mca.gvpclient.callback.AccountDataListener;
import com.melvero.mca.gvpclient.f.b.itaaslists.LiveStreamRequest;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

import gt.movistar.go.R;

import java.util.List;

final class UserRightsCallback implements AccountDataListener {
		private final PanicModeFragment fragment;
		private final ItaasSchedule schedule;
		private final ItaasLiveChannel channel;
		private final GvpSession user;

		UserRightsCallback(PanicModeFragment fragment, ItaasLiveChannel channel, GvpSession user, ItaasSchedule schedule) {
			this.fragment = fragment;
			this.channel = channel;
			this.user = user;
			this.schedule = schedule;
		}

	

		@Override
		public final void onFinished() {
			// Reaching onFinished is handled as an error: the listener is removed and the generic
			// error dialog is shown.
			UserRightsCache.removeListener(this);
			DialogHelper.showGenericErrorDialog(fragment.getActivity());
		}
		
		@Override
		public final void onUserRightsLoaded(List<UserRight> rightList) {
			//Nothing to do
		}
		
		@Override
		public final void onSubscriptionsLoaded(List<Subscription> userRights) {
			new StringBuilder().append("[getUserRights.onGvpRequestSuccess] userRights[").append(userRights).append("]");
			UserRightsCache.removeListener(this);
			
			// computeMode sets channel.mode from the subscriptions. PVR and NON_SUBSCRIBED stop
			// with a dialog and restore the button label, and NONE stops silently with the loading
			// label still shown. Every other mode goes on to fetch streams.
			ItaasLiveChannel.computeMode(channel, userRights);
			switch (channel.mode) {
				case PVR:
					DialogHelper.showDialogByResource(fragment.getActivity(), R.string.detail_error_dialog_title, R.string.panic_mode_pvr_message);
					fragment.playButton.setText(R.string.panic_mode_play_button);
					break;
				case NON_SUBSCRIBED:
					DialogHelper.showDialogByResource(fragment.getActivity(), R.string.detail_error_dialog_title, R.string.panic_mode_non_suscribe_message);
					fragment.playButton.setText(R.string.panic_mode_play_button);
					break;
					
				case NONE:
					break;					
					
				default: 
					// The stream request uses the media pids from the channel's relations and
					// passes the same channel object along, so the streams are merged into it.
					final List<String> liveMediasPids = channel.relations.mediaPids;
					new StringBuilder().append("[getLiveChannelMedias]: liveMediasPids[").append(liveMediasPids).append("]");
		    		
					GVPClient.execute(new LiveStreamRequest(user.configuration, liveMediasPids), new LiveMediasRequestCallback(fragment, channel, schedule), 5 * 60 * 1000);
			}

		}

		
	}
