/*
 * Final step for a channel that is already in the database: once the schedule programs are stored,
 * it calls fragment.play with the listener's schedule and the database channel, and play picks the
 * action by channel mode. A store error shows the generic error dialog.
 */
package com.melvero.mca.go.panicmode.fragments;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.callback.GvpCallback;
import com.melvero.mca.gvpclient.c.update.GvpErrorCode;
import com.melvero.mca.gvpclient.model.LiveChannel;

final class StorePlayCallback implements GvpCallback {
		private final PlayButtonClickListener parentListener;
		private final LiveChannel channel;
		
		StorePlayCallback(PlayButtonClickListener parentListener, LiveChannel channel) {
			this.parentListener = parentListener;
			this.channel = channel;
		}

		@Override
		public void onError(GvpErrorCode errorCode) {
			new StringBuilder().append("[storePrograms]: onFailed ").append(errorCode); 
			DialogHelper.showGenericErrorDialog(parentListener.fragment.getActivity());
		}

		@Override
		public void onSuccess(Object response) {
			parentListener.fragment.play(parentListener.schedule, channel);
		}
	}
