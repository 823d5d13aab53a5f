/*
 * Handles the play button by checking whether the schedule's channel is already in the local
 * channel database. A known channel only needs the schedule list stored before it plays through
 * StorePlayCallback. An unknown channel is fetched from the server after a fresh sign-in, starting
 * at LiveChannelInfoCallback.
 */
package com.melvero.mca.go.panicmode.fragments;

import android.view.View;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

import gt.movistar.go.R;

import java.util.List;

// Recuadro cover Editorial
	final class PlayButtonClickListener implements View.OnClickListener {
		/**
		 * fragment and schedule are package-visible because StorePlayCallback reads them to call
		 * play.
		 */
		final PanicModeFragment fragment;
		final ItaasSchedule schedule;
		private final List schedules;
		
		PlayButtonClickListener(PanicModeFragment fragment, ItaasSchedule schedule, List schedules) {
			this.fragment = fragment;
			this.schedule = schedule;
			this.schedules = schedules;
			
		}

		@Override
		public final void onClick(View paramView) {
			final LiveChannel dbLiveChannel = fragment.database.getLiveChannel(schedule.channelId);
			
			if (dbLiveChannel != null) {
				fragment.liveChannelStore.storePrograms(schedules, fragment.database.getLastUpdateTime(), new StorePlayCallback(this, dbLiveChannel));
			} else {
				fragment.playButton.setText(R.string.panic_mode_play_button_loading);
				// obtener live channel
				new StringBuilder().append("[getLiveChannelInfo]: ").append(schedule.channelId);
				GVPClient.signInTrustedDevice(fragment.getActivity(), new  LiveChannelInfoCallback(fragment, schedule));
			}
		}
	}
