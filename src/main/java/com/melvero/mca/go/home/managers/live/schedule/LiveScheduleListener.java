/*
 * Callback contract for live schedules: a changed schedule count, a changed enabled state, and a
 * freshly loaded schedule list.
 */
package com.melvero.mca.go.home.managers.live.schedule;

import com.melvero.mca.gvpclient.model.LiveSchedule;

import java.util.List;

public interface LiveScheduleListener {

	public void onCountChanged(int scheduleCount);
	public void onEnabledChanged(boolean enabled);
	public void onSchedulesLoaded(List<? extends LiveSchedule> schedules);
}
