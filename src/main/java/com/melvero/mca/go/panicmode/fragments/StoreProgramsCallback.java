/*
 * Final step for a channel fetched from the server: once the schedule is stored as a program, it
 * resets the play button label and posts a watch request for the channel id. No mode check is made
 * here, since only the playable branch of UserRightsCallback leads to this point. A store error
 * shows the generic error dialog.
 */
package com.melvero.mca.go.panicmode.fragments;

import com.melvero.mca.go.events.post.ContentEventPoster;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.callback.GvpCallback;
import com.melvero.mca.gvpclient.c.update.GvpErrorCode;

import gt.movistar.go.R;

final class StoreProgramsCallback implements GvpCallback {
		private final StoreChannelCallback storeCallback;
		StoreProgramsCallback(StoreChannelCallback storeCallback) {
			this.storeCallback = storeCallback;
		}

		@Override
		public void onError(GvpErrorCode errorCode) {
			new StringBuilder().append("[storePrograms]: onFailed ").append(errorCode); 
			DialogHelper.showGenericErrorDialog(storeCallback.fragment.getActivity());
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object response) {
			storeCallback.fragment.playButton.setText(R.string.panic_mode_play_button);
			
			ContentEventPoster.postWatchRequest(storeCallback.channel.id, null, null, AnalyticsEventType.UNKNOWN);
		}
		
		
	}
