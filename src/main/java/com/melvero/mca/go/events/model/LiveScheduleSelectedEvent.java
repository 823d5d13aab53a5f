/*
 * Carries a selected live schedule with title, subtitle, list position, a ContentType and the
 * origin; it matches VoDItemEvent and L7DItemEvent field for field, so subscribers pick the
 * content kind by event class.
 */
package com.melvero.mca.go.events.model;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * Evento de schedule.
 *
 */
public final class LiveScheduleSelectedEvent extends BaseEvent {
	public LiveSchedule schedule;
	public String title;
	public String subtitle;
	public int position;
	/**
	 * Holds a ContentType value as passed; null is stored unchanged.
	 */
	public ContentType selectionListener;

	public LiveScheduleSelectedEvent(LiveSchedule schedule, String title, String subTitle, AnalyticsEventType origin, int position, ContentType selectionListener)
	{
		super(origin);
		this.schedule = schedule;
		this.title = title;
		this.subtitle = subTitle;
		this.position = position;
		this.selectionListener = selectionListener;
	}
}
