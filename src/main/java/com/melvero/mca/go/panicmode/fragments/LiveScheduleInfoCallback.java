/*
 * Bridges the trusted-device sign-in to the schedule lookup: on a new session it calls
 * fragment.requestLiveSchedules with the panic schedule ids it was given. A session failure shows
 * nothing and stays on the panic screen, so the cover never appears.
 */
package com.melvero.mca.go.panicmode.fragments;

import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

// Callback para obtener el Live Schedule
	final class LiveScheduleInfoCallback implements SessionCallback {

		private final List schedules;
		private final PanicModeFragment fragment;
		
		LiveScheduleInfoCallback(PanicModeFragment fragment, List schedules) {
			this.fragment = fragment;
			this.schedules = schedules;
		}

		@Override
		public final void onSessionRequestFailure(ApiException exception) {
			new StringBuilder().append("[getLiveScheduleInfo]: exception[").append(exception).append("]"); 
		}

		@Override
		public final void onNewSession(GvpSession user) {
			fragment.requestLiveSchedules(user, schedules);
		}
		
	}
