/*
 * Handles a click on one program page of a channel's schedule pager. It posts the selected live
 * schedule through ContentNavigator with its track id as an EPG live detail browse event.
 */
package com.melvero.mca.go.epg.adapter;

import android.view.View;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class ProgramClickListener implements View.OnClickListener {
	
	final SchedulePagerAdapter adapter;
	final LiveSchedule program;
	
	ProgramClickListener(SchedulePagerAdapter adapter, LiveSchedule program) {
		this.adapter = adapter;
		this.program = program;
	}

	@Override
	public final void onClick(View v) {
		String tag = SchedulePagerAdapter.TAG;
		new StringBuilder("[onClick] liveProgram.id - ").append(program.id);

		// The program is fixed at construction, so SchedulePagerAdapter attaches a new listener
		// each time it binds a page.
		ContentNavigator.postLiveScheduleSelected(
				program,
				program.getTrackID(),
				AnalyticsTracker.NONE,
				AnalyticsEventType.BROWSE_EPG_LIVE_DETAIL,
				-1,
				ContentType.UNKNOWN);
	}

}
