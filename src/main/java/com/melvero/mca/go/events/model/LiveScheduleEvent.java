/*
 * Wraps one LiveSchedule in a final field, with no analytics origin.
 */
package com.melvero.mca.go.events.model;

import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * Evento de schedule.
 *
 */
public final class LiveScheduleEvent
{
	public final LiveSchedule schedule;

	public LiveScheduleEvent(final LiveSchedule schedule)
	{
		this.schedule = schedule;
	}
}
