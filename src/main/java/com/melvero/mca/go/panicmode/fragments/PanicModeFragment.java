/*
 * Fragment for the panic screen, which shows one configured live schedule with a play button or
 * else falls back to the home activity. On view creation it reads the panic schedule pid from the
 * app configuration and starts a chain of callbacks: sign-in, then the schedule lookup. On play,
 * either the channel is played straight from the local channel database, or a longer chain
 * fetches, stores and then plays it. Those callbacks share the fragment's rootView, playButton,
 * database and liveChannelStore, so onCreateView must run before any of them.
 */
package com.melvero.mca.go.panicmode.fragments;

import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.go.events.post.ContentEventPoster;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.fragments.BaseFragment;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.c.update.LiveDataUpdater;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.f.b.itaaslists.ScheduleListRequest;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

public class PanicModeFragment extends BaseFragment{
	
	
	/** Debug variables */
	static final String TAG = PanicModeFragment.class.getSimpleName();
	
	/**
	 * Its label switches between loading and normal text during the play chains, and its click
	 * listener is set only once a schedule has loaded.
	 */
	Button playButton;
	View rootView;
	
	/**
	 * liveChannelStore is built on this same database, and the callbacks read channels and the
	 * last update time from it.
	 */
	ChannelDatabase database;
	LiveDataUpdater liveChannelStore;
	
	@Override
	public void onResume() {
		super.onResume();
		AgreementState.postToggle(true);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		database = new ChannelDatabase(getActivity());
		liveChannelStore = new LiveDataUpdater(database, true);
		
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_panic_mode, container, false);
		
		playButton = (Button) rootView.findViewById(R.id.play_button_cover_editorial);
		
		TextView link = (TextView) rootView.findViewById(R.id.link_panic_mode);
		link.setOnClickListener(new PanicButtonClickListener(this));
		
		// Obtiene el pid del liveSchedule de la configuración
    	
    	final AppConfig2 appConfig = AppConfig2.getInstance();
    	final boolean tablet = ScreenUtils.isTablet(getActivity());
    	
    	String pidPanicLiveScheduleId =  null;
    	KeyValues keyValues;
    	
    	// A tablet uses tabAndroid only when both it and its defaultSettings exist; otherwise it
    	// falls through to the sphAndroid settings, as a phone does.
    	if (appConfig.gvpConfiguration != null && (keyValues = GVPConfiguration.getKeyValues()) != null) {
    		if (tablet && keyValues.tabAndroid != null && keyValues.tabAndroid.defaultSettings != null) {
    			pidPanicLiveScheduleId = keyValues.tabAndroid.defaultSettings.panicButtonPid;
    		} else if (keyValues.sphAndroid != null && keyValues.sphAndroid.defaultSettings != null) {
    			pidPanicLiveScheduleId = keyValues.sphAndroid.defaultSettings.panicButtonPid;
			}
    	}
    	
    	// An empty pid counts as a missing one, so both lead to the home activity below.
    	if (pidPanicLiveScheduleId == null || pidPanicLiveScheduleId.isEmpty()) {
    		pidPanicLiveScheduleId = null;
    	}    	
    	
    	if (pidPanicLiveScheduleId != null) {
    		final List<String> schedules = new ArrayList<String>(); 
    		schedules.add(pidPanicLiveScheduleId);
    		
    		new StringBuilder().append("[getLiveScheduleInfo]: ").append(schedules);
			// The view is returned right away, and the cover appears later, from
			// LiveScheduleRequestCallback.
			GVPClient.signInTrustedDevice(getActivity(), new  LiveScheduleInfoCallback(this, schedules));
    		
    	} else {
    		startHomeActivity();
    	}
    	return rootView;
    }
	
	/**
	 * Builds the home intent with the login and fromPanicMode extras set to true, plus the
	 * new-task and clear-task flags, so home starts in a fresh task in place of the panic screen.
	 * If starting the activity throws, the exception is caught and the fragment stays as it is.
	 */
	final void startHomeActivity() {
		Bundle extras = new Bundle();
		extras.putBoolean("login", true);
		extras.putBoolean("fromPanicMode", true);
		Intent intent = new Intent(getActivity(), HomeActivity.class);
		intent.putExtras(extras);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try {
			startActivity(intent);
		} catch (final Exception e) {
			new StringBuilder("[startActivity] exception[").append(e.getMessage()).append("]"); 
		}
		
	}
	
	// Pide la información del live schedule de pánico
	final void requestLiveSchedules(GvpSession session, List schedules) {
		// The reply goes to LiveScheduleRequestCallback; the last argument, 5 * 60 * 1000, is the
		// same value passed by every request in this flow.
		GVPClient.execute(new ScheduleListRequest(session.configuration, schedules), new LiveScheduleRequestCallback(this), 5 * 60 * 1000);
	}
	
	// Reproduce el canal según su modo de suscripción
	final void play(LiveSchedule schedule, LiveChannel channel) {
		// Nothing happens when either argument is null. Otherwise the button label is reset:
		// NON_SUBSCRIBED and PVR get an error dialog, NONE does nothing, and any other mode posts
		// a watch request for the schedule's channel id.
		if (schedule != null && channel != null) {
			new StringBuilder("[play]: channel mode[").append(channel.mode).append("] liveChannel[").append(channel).append("] liveSchedule[").append(schedule).append("]");
			playButton.setText(R.string.panic_mode_play_button);
			switch (channel.mode) {
				case NONE:
					break;
				case NON_SUBSCRIBED:
					DialogHelper.showDialogByResource(getActivity(), R.string.detail_error_dialog_title, R.string.panic_mode_non_suscribe_message);
					break;
				case PVR:
					DialogHelper.showDialogByResource(getActivity(), R.string.detail_error_dialog_title, R.string.panic_mode_pvr_message);
					break;
				default:
					ContentEventPoster.postWatchRequest(schedule.channelId, null, null, AnalyticsEventType.UNKNOWN);
			}
		}
	}
	
}
