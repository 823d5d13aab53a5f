/*
 * Once a trusted-device session is available, asks the server for the live channel that the chosen
 * panic schedule belongs to. It hands the reply to LiveChannelRequestCallback with the same
 * fragment, session and schedule. A session failure shows the generic error dialog on the
 * fragment's activity.
 */
package com.melvero.mca.go.panicmode.fragments;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.f.b.itaaslists.LiveChannelListRequest;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class LiveChannelInfoCallback implements SessionCallback {

		private final PanicModeFragment fragment;
		private final ItaasSchedule schedule;
		LiveChannelInfoCallback(PanicModeFragment fragment, ItaasSchedule schedule) {
			this.fragment = fragment;
			this.schedule = schedule;

		}

		@Override
		public final void onSessionRequestFailure(ApiException exception) {
			new StringBuilder().append("[getLiveChannelInfo]: exception[").append(exception).append("]"); 
			DialogHelper.showGenericErrorDialog(fragment.getActivity());
		}

		@Override
		public final void onNewSession(GvpSession user) {
			// The channel is requested by its schedule channel id with "LCH" put in front, so a
			// channelId of 42 becomes "LCH42", and the request list holds only that one id.
			String channelId = "LCH"+schedule.channelId;
			List<String> lchIds = new ArrayList<String>();
			lchIds.add(channelId);
			
			GVPClient.execute(new LiveChannelListRequest(user.configuration, lchIds), new LiveChannelRequestCallback(fragment, user, schedule), 5 * 60 * 1000);
		}
		
	}
