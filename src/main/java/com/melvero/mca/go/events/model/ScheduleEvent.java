/*
 * Carries an id stored as channelId, title, subtitle, origin and an offset; ContentEventPoster
 * builds it in its watch request methods, passing -1L as offset when none is given.
 */
package com.melvero.mca.go.events.model;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

/**
 * Evento con schedule.
 *
 */
public final class ScheduleEvent extends BaseEvent
{

	private ItaasSchedule schedule;

	public long offset = -1;

	private boolean active = true;
	
	private long channelId = -1;

	public String title = null, subtitle = null;

	public ScheduleEvent(long channelId, String title, String subtitle, AnalyticsEventType origin, long offset)
	{
		super(origin);
		this.title = title;
		this.subtitle = subtitle;
		this.active = true;
		this.channelId = channelId;
		this.offset = offset;
	}

	/**
	 * @return Identificador de canal del schedule o asignado directamente.
	 */
	public final long getChannelId() {
		
		// Prefers the channel id of the attached schedule; when no schedule is set it falls back
		// to the id passed to the constructor.
		return schedule != null? schedule.channelId : channelId;
	}
}
