package com.melvero.mca.go.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.QualityType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import gt.movistar.go.R;

/**
 * Screen metrics, text formatting of times and dates (schedule times are in seconds), list
 * filters by server time and opening of links.
 */
public final class ScreenUtils
{
	public static final Pattern URL_PATTERN = Patterns.WEB_URL;

	private static final int PHONE_DEVICE_TYPE = 501;
	private static final int TABLET_DEVICE_TYPE = 601;

	private ScreenUtils()
	{
	}

	// ---- screen

	public static boolean isTablet(Context context)
	{
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static boolean isPhone(Context context)
	{
		return !isTablet(context);
	}

	/**
	 * Extra-large screens (big tablets).
	 */
	public static boolean isLargeScreen(Context context)
	{
		return getScreenSize(context) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	public static int getScreenSize(Context context)
	{
		return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	public static boolean isLandscape(Context context)
	{
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isPortrait(Context context)
	{
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Phones get the recording actions in a popup menu.
	 */
	public static boolean isPopupMenuEnabled(Context context)
	{
		return isPhone(context);
	}

	public static int getDeviceType(Context context)
	{
		return isTablet(context) ? TABLET_DEVICE_TYPE : PHONE_DEVICE_TYPE;
	}

	private static DisplayMetrics metrics(Context context)
	{
		return context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Context context)
	{
		return metrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context)
	{
		return metrics(context).heightPixels;
	}

	public static int getDisplayWidth(Context context)
	{
		return getScreenWidth(context);
	}

	public static int getDisplayHeight(Context context)
	{
		return getScreenHeight(context);
	}

	/**
	 * The width a phone has in portrait, whatever its orientation now.
	 */
	public static int getPhoneScreenWidth(Context context)
	{
		return Math.min(getScreenWidth(context), getScreenHeight(context));
	}

	public static int getWindowWidth(Activity activity)
	{
		View decor = activity.getWindow().getDecorView();
		return decor.getWidth() > 0 ? decor.getWidth() : getScreenWidth(activity);
	}

	public static int getToolbarHeight(Context context)
	{
		TypedArray attrs = context.obtainStyledAttributes(new int[] {android.R.attr.actionBarSize});
		int height = attrs.getDimensionPixelSize(0, 0);
		attrs.recycle();
		return height;
	}

	public static int getDialogIcon(Context context)
	{
		return R.drawable.ic_dialog_alert;
	}

	public static String getDeviceLocale()
	{
		return Locale.getDefault().toString();
	}

	/**
	 * Identifies a network for change detection: its type and extra info, or "none".
	 */
	public static String getNetworkId(NetworkInfo network)
	{
		if (network == null || !network.isConnected())
		{
			return "none";
		}
		return network.getTypeName() + ":" + network.getExtraInfo();
	}

	public static boolean isPlayServicesAvailable(Context context)
	{
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
	}

	// ---- views

	/**
	 * Drops the images and backgrounds of a removed view tree, so they can be collected.
	 */
	public static void cleanView(View view)
	{
		if (view == null)
		{
			return;
		}
		if (view instanceof ImageView)
		{
			((ImageView) view).setImageDrawable(null);
		}
		view.setBackground(null);
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				cleanView(group.getChildAt(i));
			}
		}
	}

	public static Bitmap tintBitmap(Bitmap source, int color)
	{
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		new Canvas(result).drawBitmap(source, 0, 0, paint);
		return result;
	}

	// ---- links

	public static boolean isEmpty(String text)
	{
		return text == null || text.isEmpty();
	}

	public static boolean isValidUrl(String url)
	{
		return !isEmpty(url) && URL_PATTERN.matcher(url).matches();
	}

	/**
	 * Opens the URL in the browser; nothing happens when no app can open it.
	 */
	public static void openUrl(String url, Activity activity)
	{
		try
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		catch (ActivityNotFoundException e)
		{
			new StringBuilder("[openUrl] ").append(e.getMessage());
		}
	}

	// ---- text

	public static String capitalize(String text)
	{
		if (isEmpty(text))
		{
			return text;
		}
		return text.substring(0, 1).toUpperCase() + text.substring(1);
	}

	/**
	 * The language's name in the device language, or null for an unknown code.
	 */
	public static String getLanguageName(String code)
	{
		if (isEmpty(code))
		{
			return null;
		}
		String name = new Locale(code).getDisplayLanguage();
		return name.isEmpty() || name.equalsIgnoreCase(code) ? null : name;
	}

	public static String getSerieName(SerieItem item, Context context)
	{
		return !isEmpty(item.getSerieName()) ? item.getSerieName() : item.getTitle();
	}

	public static String getEpisodeText(Context context, SerieItem item)
	{
		// a series without a current episode has no episode text
		return item.getOrderEpisode() > 0 ? context.getString(R.string.episode_text, item.getSeasonNumber(), item.getOrderEpisode()) : "";
	}

	public static String getDisplayTitle(SerieItem item, Activity activity)
	{
		// a season has no episode: its season number alone
		return getSerieName(item, activity) + " " + (item.getMovieType() == MovieType.SEASON
				? activity.getString(R.string.season_number, String.valueOf(item.getSeasonNumber())) : getEpisodeText(activity, item));
	}

	// ---- times and dates

	private static String format(String pattern, long millis)
	{
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	/**
	 * Date of a time in seconds, e.g. "24/12/2019".
	 */
	public static String formatDate(long seconds)
	{
		return format("dd/MM/yyyy", seconds * 1000);
	}

	/**
	 * Time of day of a time in milliseconds, e.g. "21:30".
	 */
	public static String formatDateTime(long millis)
	{
		return format("HH:mm", millis);
	}

	/**
	 * Day title of a time in seconds, e.g. "Tue 24/12".
	 */
	public static String formatDay(long seconds)
	{
		return capitalize(format("EEE dd/MM", seconds * 1000));
	}

	public static String formatStartTime(LiveSchedule schedule)
	{
		return format("HH:mm", schedule.startTime * 1000);
	}

	public static String formatEndTime(LiveSchedule schedule)
	{
		return format("HH:mm", schedule.endTime * 1000);
	}

	/**
	 * "HH:mm - HH:mm" of a schedule.
	 */
	public static String formatSchedule(LiveSchedule schedule)
	{
		return formatTimeRange(schedule.startTime * 1000, schedule.endTime * 1000);
	}

	public static String formatTimeRange(long startMillis, long endMillis)
	{
		return format("HH:mm", startMillis) + " - " + format("HH:mm", endMillis);
	}

	/**
	 * Time of a program in the guide: its range (or start) by server time, after "Now" while it
	 * airs.
	 */
	public static String formatEpgTime(Context context, LiveSchedule schedule, long serverTime, boolean useRange)
	{
		String time = useRange ? formatSchedule(schedule) : formatStartTime(schedule);
		if (schedule.startTime <= serverTime && serverTime < schedule.endTime)
		{
			return context.getString(R.string.epg_time_now, time);
		}
		return time;
	}

	/**
	 * A player duration or position in milliseconds as "H:MM:SS", or "MM:SS" when short and
	 * hours are not forced.
	 */
	public static String formatTime(long millis, boolean dropHours)
	{
		long total = Math.max(0, millis / 1000);
		long hours = total / 3600;
		long minutes = (total / 60) % 60;
		long seconds = total % 60;
		if (dropHours && hours == 0)
		{
			return String.format(Locale.US, "%02d:%02d", minutes, seconds);
		}
		return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
	}

	/**
	 * Wall-clock time "HH:mm:ss" of a time in milliseconds, or the default for none.
	 */
	public static String formatTimestamp(long millis, String defaultText)
	{
		return millis > 0 ? format("HH:mm:ss", millis) : defaultText;
	}

	/**
	 * Release year of a time in seconds.
	 */
	public static String formatReleaseDate(Context context, long releaseDate, long serverTime)
	{
		return format("yyyy", releaseDate * 1000);
	}

	/**
	 * How long an item can still be watched, by server time; empty once expired.
	 */
	public static String formatExpiration(Context context, long expiration, long serverTime)
	{
		long left = expiration - serverTime;
		if (left <= 0)
		{
			return "";
		}
		long days = left / 86400;
		if (days == 0)
		{
			return context.getString(R.string.expiration_hours, Math.max(1, left / 3600));
		}
		return context.getString(R.string.expiration_days, days);
	}

	/**
	 * True when both times (milliseconds) fall in the same half-hour slot of the guide.
	 */
	public static boolean isCurrentTime(long millis, long nowMillis)
	{
		return millis / 1800000L == nowMillis / 1800000L;
	}

	/**
	 * The start time to ask the guide for: -1 when it is past the last stored program.
	 */
	public static long clampStartTime(long startTime, long epgEndTime)
	{
		return startTime >= epgEndTime ? -1 : startTime;
	}

	// ---- lists

	public static <T> boolean areSameList(List<T> first, List<T> second)
	{
		return first == second || (first != null && first.equals(second));
	}

	public static boolean isListOfType(List<?> list, Class<?> type)
	{
		if (list == null || list.isEmpty())
		{
			return false;
		}
		for (Object item : list)
		{
			if (!type.isInstance(item))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Medias of known quality.
	 */
	public static List<Media> filterMedias(List<Media> medias)
	{
		List<Media> result = new ArrayList<>();
		if (medias != null)
		{
			for (Media media : medias)
			{
				if (media.getQuality() != QualityType.UNKNOWN)
				{
					result.add(media);
				}
			}
		}
		return result;
	}

	/**
	 * Catalog items whose licence window (start and end, 0 = open) holds the server time.
	 */
	public static List<ItaasGenericCatalogItem> filterCatalogItems(Context context, List<?> items, long serverTime)
	{
		List<ItaasGenericCatalogItem> result = new ArrayList<>();
		if (items != null)
		{
			ChannelDatabase database = new ChannelDatabase(context);
			for (Object item : items)
			{
				if (item instanceof ItaasGenericCatalogItem)
				{
					ItaasGenericCatalogItem catalogItem = (ItaasGenericCatalogItem) item;
					if (catalogItem.startTime <= serverTime && (catalogItem.endTime <= 0 || serverTime < catalogItem.endTime))
					{
						if (catalogItem.isLiveSchedule())
						{
							database.withChannelMode(catalogItem);
						}
						result.add(catalogItem);
					}
				}
			}
			database.connection.release();
		}
		return result;
	}

	/**
	 * Schedules that have not ended by server time.
	 */
	public static List<ItaasSchedule> filterSchedules(Context context, List<?> items, long serverTime)
	{
		List<ItaasSchedule> result = new ArrayList<>();
		if (items != null)
		{
			ChannelDatabase database = new ChannelDatabase(context);
			for (Object item : items)
			{
				if (item instanceof ItaasSchedule && ((ItaasSchedule) item).endTime > serverTime)
				{
					result.add(database.withChannelMode((ItaasSchedule) item));
				}
			}
			database.connection.release();
		}
		return result;
	}

	/**
	 * The programs airing now, by channel id, at most max of them.
	 */
	public static List<ItaasSchedule> getOnNowLivePrograms(List<ItaasSchedule> schedules, int max)
	{
		List<ItaasSchedule> result = new ArrayList<>();
		for (ItaasSchedule schedule : schedules)
		{
			if (LiveSchedule.isOnNowProgram(schedule))
			{
				result.add(schedule);
			}
		}
		Collections.sort(result, new Comparator<ItaasSchedule>()
		{
			@Override
			public int compare(ItaasSchedule a, ItaasSchedule b)
			{
				return Long.compare(a.channelId, b.channelId);
			}
		});
		return result.size() > max ? new ArrayList<>(result.subList(0, max)) : result;
	}
}
