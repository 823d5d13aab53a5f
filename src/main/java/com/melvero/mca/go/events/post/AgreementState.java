/*
 * Static helpers that each build one event object and post it to the default greenrobot EventBus,
 * so callers never touch the bus or event constructors directly. EventBus routes events by class,
 * which is why each helper builds its own type and why BooleanEvent and FlagEvent reach different
 * subscribers despite both holding one boolean. ContentEventPoster, ContentNavigator and Navigator
 * extend this class to inherit these statics; it holds no state of its own, and delivery follows
 * each subscriber's own thread mode.
 */
package com.melvero.mca.go.events.post;

import android.content.DialogInterface;

import org.greenrobot.eventbus.EventBus;

import com.melvero.mca.go.events.model.BooleanEvent;
import com.melvero.mca.go.events.model.CloseEvent;
import com.melvero.mca.go.events.model.DialogEvent;
import com.melvero.mca.go.events.model.DimensionEvent;
import com.melvero.mca.go.events.model.FlagEvent;
import com.melvero.mca.go.events.model.LiveScheduleEvent;
import com.melvero.mca.go.events.model.LoginRequestEvent;
import com.melvero.mca.go.events.model.RefreshEvent;
import com.melvero.mca.go.events.model.SearchQueryEvent;
import com.melvero.mca.go.events.model.StringEvent;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.util.ParamUtils;

/**
 * Clase base para navegación.
 *
 */
public class AgreementState
{
	public static void postDimensions(int width, int height)
	{
		EventBus.getDefault().post(new DimensionEvent(width, height));
	}
	
	/**
	 * Title, message and cancel behaviour are fixed inside DialogEvent; only the click listener
	 * comes from the caller.
	 */
	public static void postDialog(final DialogInterface.OnClickListener listener)
	{
		EventBus.getDefault().post(new DialogEvent(listener));
	}
	
	public static void postFlag(boolean enabled)
	{
		EventBus.getDefault().post(new FlagEvent(enabled));
	}
	
	/**
	 * Posts BooleanEvent, not FlagEvent, so it reaches other subscribers than postFlag.
	 */
	public static void postToggle(boolean visible)
	{
		EventBus.getDefault().post(new BooleanEvent(visible));
	}

	public static void postClose() 
	{
		EventBus.getDefault().post(new CloseEvent());
	}

	public static void postLoginRequest()
	{
		EventBus.getDefault().post(new LoginRequestEvent());
	}
	
	public static void postRefresh()
	{
		EventBus.getDefault().post(new RefreshEvent());
	}

	public static void postKeywordSearch(String keyword)
	{
		// Null or empty keywords post nothing; a keyword of only spaces passes this check and is
		// posted trimmed to an empty string.
		if (keyword == null || keyword.isEmpty())
		{
			return;
		}
		String[] s = {"Actor", "Director"};

		// The key type is ParamUtils.join over Actor and Director instead of the KeyWords default
		// of the one-argument constructor; for example the keyword " Tom " is sent as "Tom".
		EventBus.getDefault().post(new SearchQueryEvent(keyword.trim(), ParamUtils.join(s)));
	}

	public static void postLiveSchedule(LiveSchedule schedule)
	{
		EventBus.getDefault().post(new LiveScheduleEvent(schedule));
	}

	public static void postString(String string)
	{
		EventBus.getDefault().post(new StringEvent(string));
	}
}
