/*
 * Turns a clicked push notification, whose data sits in default shared preferences, into
 * navigation to a VoD product, live program or live channel. processNotificationIntent skips
 * notifications already handled, then dispatches by product type. VoD types go through a
 * trusted-device sign-in and ProductRequestCallback, while live types use the local channel
 * database with an EPG fetch as fallback. For unknown types it stores a flag that
 * consumeOpenHomeFlag later reads once and resets.
 */
package com.melvero.mca.go.notifications;

import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.go.events.post.ContentNavigator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.util.PreferenceUtils;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.ProductType;

import java.util.List;

public class NotificationProcessor
{

	public static boolean consumeOpenHomeFlag(Context context)
	{
		// Read-and-reset: returns the stored flag, false when unset, then clears it so a second
		// call returns false.
		boolean openHome = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notification_opens_home", false);
		PreferenceUtils.setBooleanPreference(context, "notification_opens_home", false);
		return openHome;
	}

	public static void processNotificationIntent(Intent intent, Context context, ChannelDatabase channelDatabase)
	{
		new StringBuilder().append("[processNotificationIntent] ").append(intent).toString();
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		new StringBuilder().append("[processNotificationIntent] ").append(sharedPrefs).toString();

		// Nothing happens unless the notification_clicked flag is set. Missing id, type and start
		// time default to -1, and the notification id defaults to empty.
		if (sharedPrefs != null && sharedPrefs.getBoolean("notification_clicked", false))
		{
			long 	id 						= sharedPrefs.getLong	("id", 				-1);
			int 	type 					= sharedPrefs.getInt	("type", 			-1);
			long 	eventstart 				= sharedPrefs.getLong	("eventstart", 		-1);
			String 	notificationId 			= sharedPrefs.getString	("notification_id", "");
			
			boolean reminderAction = false;
			// An explicit intent action decides the reminder case. With no action, the flag saved
			// alongside the notification is used instead.
			if (intent.getAction() == null)
			{
				reminderAction = sharedPrefs.getBoolean("CREATE_REMINDER_ACTION", false);
			}
			else
			{
				reminderAction = (intent.getAction().equals("GCM_NOTIFICATION_REMINDER"));
			}
			new StringBuilder().append("[processNotificationIntent] action[")
			.append(intent.getAction())
			.append("] reminderAction[")
			.append(reminderAction)
			.append("]")
			.toString();
			
			String lastProcessedNotificationId = null;
			if (context!= null)
			{
				SharedPreferences sharedPrefsApp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
				if (sharedPrefsApp != null)
				{
					lastProcessedNotificationId = sharedPrefsApp.getString("NOTIFICATION.HOME.LAST_ID", null);
				}
				
			}

			new StringBuilder().append("[processNotificationIntent] ")
			.append(notificationId).append("!=").append(lastProcessedNotificationId).toString();
			// Duplicate guard: when this notification id equals the last processed one, navigation
			// and cancelling are both skipped. The new id is committed synchronously before
			// dispatch.
			if (lastProcessedNotificationId == null || !lastProcessedNotificationId.equals(notificationId) )
			{
				if (context!= null)
				{
					SharedPreferences sharedPrefsApp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
					if (sharedPrefsApp != null)
					{
						SharedPreferences.Editor editApp = sharedPrefsApp.edit();
						editApp.putString("NOTIFICATION.HOME.LAST_ID", notificationId);
						editApp.commit();
					}
					
				}
				boolean openHome = false;
				// LIVECHANNEL passes the id as a channel and LIVEPROGRAM as an event, with -1 in
				// the other slot so openLiveContent takes the matching branch. Any other type
				// leaves openHome true.
				switch (ProductType.fromInt(type))
				{
					case MOVIE:
					case SEASON:
					case SERIE:
						GVPClient.signInTrustedDevice(context, new ProductRequestCallback(id, type));
						break;

					case LIVECHANNEL:
						openLiveContent(-1, id, reminderAction, eventstart, channelDatabase, context);
						break;

					case LIVEPROGRAM:
						openLiveContent(id, -1, reminderAction, eventstart, channelDatabase, context);
						break;

					default:
						openHome = true;
						break;
				}

				// Si no se debe abrir la vista detalle porque no tenemos la información necesaria, abrir home
				PreferenceUtils.setBooleanPreference(context, "notification_opens_home", openHome);

				// Cancels notification id 1 once the click has been handled.
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(1);
			}
		}
	}

	protected static String placeholder = "a";

	/**
	 * An event id wins over a channel id, and with both at -1 nothing happens. For a channel, a
	 * start time at or before server time selects the current schedule, so the default eventstart
	 * of -1 picks what is on now. A later start takes the first schedule starting exactly then.
	 * Any miss falls back to an EPG request.
	 */
	private static void openLiveContent(long idEvent, long idChannel, boolean reminderAction, long eventstart, ChannelDatabase channelDatabase, Context context)
	{
		if (idEvent > -1)
		{
			LiveSchedule schedule = channelDatabase.getScheduleById(idEvent);
			if (schedule == null)
			{
				requestLiveProgram(idEvent, reminderAction, context);
			}
			else
			{
				openLiveDetail(schedule, reminderAction);
			}
		}
		else 
			if (idChannel > -1)
			{
				LiveSchedule schedule = null;

				if (eventstart <= GVPConfiguration.getServerTime())
				{
					schedule = channelDatabase.getCurrentSchedule(idChannel);
				}
				else
				{
					List<LiveSchedule> scheduledList = channelDatabase.getSchedulesStartingAt(idChannel, eventstart);
					if (scheduledList != null && scheduledList.size() > 0)
					{
						schedule = scheduledList.get(0);
					}
				}

				if (schedule == null)
				{
					requestLiveChannel(idChannel, eventstart, reminderAction, context);
				}
				else
				{
					openLiveDetail(schedule, reminderAction);
				}
			}
	}

	private static void requestLiveProgram(long idEvent, boolean reminderAction, Context context)
	{
		EpgSync.getInstance(context).fetchLiveSchedule(idEvent, createLiveScheduleCallback(reminderAction));
	}

	private static void requestLiveChannel(long idChannel, long eventstart, boolean reminderAction, Context context)
	{
		EpgSync.getInstance(context).fetchSchedules(idChannel, eventstart, createLiveScheduleCallback(reminderAction));
	}

	/**
	 * Both EPG fetches share this callback type, which carries the reminder flag into
	 * openLiveDetail.
	 */
	private static GvpRequestListener<LiveSchedule> createLiveScheduleCallback(boolean reminderAction)
	{
		return new LiveScheduleCallback(reminderAction);
	}

	/**
	 * Posts the live schedule selection with notification analytics and no list position (-1). For
	 * a reminder it also posts the schedule to AgreementState. A null schedule is ignored.
	 */
	static void openLiveDetail(final LiveSchedule schedule, final boolean reminderAction)
	{
		if (schedule != null)
		{
			ContentNavigator.postLiveScheduleSelected(schedule, schedule.getTrackID(), AnalyticsTracker.NONE, AnalyticsEventType.BROWSE_NOTIFICATION_LIVE_DETAIL, -1, ContentType.UNKNOWN);

			if (reminderAction)
			{
				AgreementState.postLiveSchedule(schedule);
			}
		}
	}
}
