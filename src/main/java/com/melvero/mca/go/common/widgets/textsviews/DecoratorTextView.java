/*
 * Turns model objects such as EPG schedules, live channels, VoD and catalog items, recordings and
 * series into display text, and shows or hides the view to match. Each public setter checks its
 * input for null or empty fields and builds a string in one of three ways: straight from fields,
 * from string resources, or through ScreenUtils formatters, some of which take the server time
 * from GVPConfiguration. It then calls setText and, in most setters, setVisibility. The view keeps
 * no state beyond TextView's own, so setters can be called in any order. Some setters only set
 * text, so a visibility left by an earlier call stays in force.
 */
package com.melvero.mca.go.common.widgets.textsviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.util.TextViewUtils;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.epg.GenreCache;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.Language;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.RentedItem;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.QualityType;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Decorador para los textos de las vistas. Permite procesar y mostrar la informaci√≥n de ciertas clases y dejar que sea una clase la que
 * se encargue de procesar los textos a mostrar en las vistas.
 *
 */
public class DecoratorTextView extends TextView
{
	/////////////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS
	//////////////////////////////////////////////////////////////////////////////////////
	//CONSTRUCTORS
	public DecoratorTextView(Context context) {
		// No AttributeSet exists on this path, so null is forwarded to initAttributes.
		super(context);
		
		// Get Attributes
		initAttributes(context, null);
	}
	
	/**
	 * Shared by all three constructors: the typeface is applied first, then any text given in the
	 * attributes.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		// set typeface
		TextViewUtils.setTypefaceFromAttributes(this, context, attrs);
		
		// set text 
		TextViewUtils.setTextFromAttributes(this, attrs);
	}
	
	public DecoratorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Get Attributes
		initAttributes(context, attrs);
	}
	
	public DecoratorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Get Attributes
		initAttributes(context, attrs);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	//////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Recibe un LiveSchedule (Item de EPG) y lo muestra
	 * @param schedule
	 */
	public void setShortDescriptionText(LiveSchedule schedule) {
		setShortDescriptionText(schedule, false);
	}
	
	/**
	 * Falls back from detailDescription to shortDescription to the unavailable string, and treats
	 * whitespace-only text as empty. A null or empty schedule, or hideWhenEmpty with both
	 * descriptions blank, makes the view INVISIBLE, so it keeps its layout space.
	 */
	public void setShortDescriptionText(LiveSchedule schedule, boolean hideWhenEmpty) {
		
		if (schedule != null && !LiveSchedule.isEmpty(schedule)) {
			String descText = schedule.detailDescription;
			if (descText == null || descText.trim().equals("")) {
				descText = schedule.shortDescription;
				if (descText == null || descText.trim().equals("")) {
					if (hideWhenEmpty) {
						setVisibility(View.INVISIBLE);
						return;
					}
					descText = this.getContext().getResources().getString(R.string.unavailable_info_one_line);
				}
			}
			
			// Visibility is restored here because an earlier call may have hidden the view.
			setVisibility(View.VISIBLE);
			setText(descText);
			
		} else {
			
			setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Displays the formatted EPG time of the schedule relative to the server time
	 * @param schedule
	 * @param useRange
	 */
	public void setEPGTimeText(LiveSchedule schedule, boolean useRange) {
		
		if (schedule != null && !LiveSchedule.isEmpty(schedule)) {
			
			// The time is formatted against the server time, not the device clock, and useRange is
			// passed through to the formatter.
			setText(ScreenUtils.formatEpgTime(this.getContext(), schedule, GVPConfiguration.getServerTime(), useRange));
			setVisibility(View.VISIBLE);
			
		} else {
			
			setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Receives a LiveSchedule (EPG item) and displays its title
	 * @param schedule
	 */
	public void setTitleText(LiveSchedule schedule) {
		// None of the title setters changes visibility. They compare against "" exactly, so a
		// whitespace-only title is shown as it is, unlike the description setters.
		if (schedule != null && !LiveSchedule.isEmpty(schedule) && schedule.name != null && !schedule.name.equals("")) {
			setText(schedule.name);
		} else {
			setText(this.getContext().getResources().getString(R.string.unavailable_info_one_line));
		}
	}
	/**
	 * Receives a L7D item and displays its title
	 * @param v
	 */
	public void setTitleText(L7DItem v) {
		// Same pattern as the schedule title: the item must be non-null, not isEmpty(), and have a
		// non-empty title.
		if (v != null  && !v.isEmpty() && v.getTitle() != null && !v.getTitle().equals("")) {
			setText(v.getTitle());
		} else {
			setText(this.getContext().getResources().getString(R.string.unavailable_info_one_line));
		}
	}
	/**
	 * Receives a VoDItem and displays its title
	 * @param v
	 */
	public void setTitleText(VoDItem v) {
		if (v != null && !v.isEmpty() && v.getTitle() != null && !v.getTitle().equals("")) {
			setText(v.getTitle());
		} else {
			setText(this.getContext().getResources().getString(R.string.unavailable_info_one_line));
		}
	}
	/**
	 * Receives a CatalogItem and displays its title
	 * @param c
	 */
	public void setTitleText(CatalogItem c) {
		// CatalogItem and PVRRecordingSchedule have no isEmpty check, only null and empty-string
		// checks on the shown field.
		if (c != null && c.title != null && !c.title.equals("")) {
			setText(c.title);
		} else {
			setText(this.getContext().getResources().getString(R.string.unavailable_info_one_line));
		}
	}
	/**
	 * Receives a PVRRecordingSchedule and displays the programName
	 * @param ps
	 */
	public void setTitleText(PVRRecordingSchedule ps) {
		if (ps != null && ps.programName != null && !ps.programName.equals("")) {
			setText(ps.programName);
		} else {
			setText(this.getContext().getResources().getString(R.string.unavailable_info_one_line));
		}
	}
	
	/**
	 * Receives a LiveChannel and displays the channel name
	 * @param c Channel
	 * @param nullVisibility Set the control's visibility to gone if empty or null
	 */
	public void setNameText(LiveChannel c, boolean nullVisibility) {
		// With nullVisibility false, this delegates and shows the unavailable string. With true, a
		// missing name makes the view GONE, but a valid name sets text without setting VISIBLE.
		if (!nullVisibility) {
			setNameText(c);
		} else {
			if (c != null && c.getTitle() !=null && !c.getTitle().equals("")) {
				setText(c.getTitle());
			} else {
				setVisibility(View.GONE);
			}		
		}
	}
	/**
	 * Receives a LiveChannel and displays the channel name
	 * @param c
	 */
	public void setNameText(LiveChannel c) {
		if (c != null && c.getTitle() != null && !c.getTitle().equals("")) {
			setText(c.getTitle());
		} else {
			setText(this.getContext().getResources().getString(R.string.unavailable_info_one_line));
		}
	}
	/**
	 * Receives a VoDItem and displays the duration
	 * @param v
	 */
	public final boolean setVoDDurationText(VoDItem v) {
		// The duration is divided by 60 and followed by the mins string, so 5400 gives "90 mins".
		// Returns true only when text was shown, letting callers adjust nearby views.
		if (v != null ) {
			if (v.getDuration() != 0) {
				setText(((v.getDuration()) / 60) + " " + this.getContext().getResources().getString(R.string.mins));
				setVisibility(View.VISIBLE);
				return true;
			}
		}
		setVisibility(View.INVISIBLE);
		return false;
	}
	/**
	 * Receives a VoDItem and displays the genre(s)
	 * @param v
	 * @param defaultString Display default string if there are no genres
	 */
	public void setGenreText(VoDItem v, int defaultString) {
		// -1 for maxGenres means no limit on how many genres are joined.
		setGenreText(v, -1, defaultString);
	}
	
	/**
	 * defaultString is a string resource id, and -1 means there is none. The first branch covers a
	 * non-empty list whose join still comes out as an empty string.
	 */
	public void setGenreText(VoDItem v, int maxGenres, int defaultString) {
		if (v != null && v.getGenres() != null && !v.getGenres().isEmpty()) {
			String genreStr = joinGenres(v.getGenres(), maxGenres);

			if (genreStr.equals("") && defaultString != -1) {
				setText(defaultString);
				setVisibility(View.VISIBLE);
			} else {
				setText(genreStr);
				setVisibility(View.VISIBLE);
			}
		} else {
			if (defaultString != -1) {
				setText(defaultString);
				setVisibility(View.VISIBLE);
			} else {
				setVisibility(View.GONE);
			}
		}
	}

	private static String joinGenres(List<Genre> genres, int maxGenres) {
		String genreStr = "";
		// A maxGenres of zero or less takes every genre; otherwise the count is capped at the list
		// size. For example, 3 genres with maxGenres 2 gives "A, B".
		int max = maxGenres <= 0 ? genres.size() : Math.min(maxGenres, genres.size());

		for (int i = 0; i < max; i++) {
			// The separator is added only once the string is non-empty, so an empty first name
			// does not produce a leading comma.
			if (!genreStr.isEmpty()) {
				genreStr += ", ";
			}
			genreStr += genres.get(i).name;
		}
		return genreStr;
	}
	
	/**
	 * Setea el genero del programa de EPG
	 * @param v
	 */
	public void setGenreText(LiveSchedule v) {
		List<Genre> genres;
		
		if (v != null) {
			// Genres are parsed from the schedule's epgProgramGenre string through GenreCache. On
			// success the text is set and the method returns without touching visibility. A null
			// schedule or no genres ends with the view GONE.
			genres = GenreCache.getGenresFromString(v.epgProgramGenre);
			if (genres != null && !genres.isEmpty()) {
				setText(joinGenres(genres, -1));
				return;
			}
			setVisibility(View.VISIBLE);
		}
		setVisibility(View.GONE);
	}

	public void setChannelNumberText(LiveChannel item) {
		if (item != null) {
			// Produces "(<channel string> <number>)"; channelNumber is not checked, only the item.
			setText("(" + getContext().getResources().getString(R.string.channel) + " " + item.channelNumber + ")");
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}
	
	/**
	 * Set the item's rented date
	 * @param v
	 */
	public void setRentedAt(RentedItem v, boolean lostMarkVisic) {
		// A null item makes the view INVISIBLE. Otherwise text is set but visibility is left as it
		// was. lostMarkVisic true prefixes the rented string before the formatted start date.
		if (v == null) {
			setVisibility(View.INVISIBLE);
			return;
		}
		
		if (lostMarkVisic) {
			setText(getContext().getResources().getString(R.string.rented) + " " + 
					ScreenUtils.formatDate(v.getRentedStartDate()));
		}
		else {
			setText(ScreenUtils.formatDate(v.getRentedStartDate()));
		}
	}
	
	public void setScheduledTimeText(PVRRecordingSchedule item, boolean withEndTime) {
		if (item == null) {
			setVisibility(View.GONE);
			return;
		}
		
		String duration = null;
		String date = null;
		
		// Start, end and duration are multiplied by 1000 for formatTimeRange. With withEndTime,
		// the end is computed as start plus duration: start 1000 and duration 1800 give a range of
		// 1000000 to 2800000. Otherwise item.endTime is used.
		if (item.recordingDuration > 0) {
			
			if (withEndTime) {
				duration = ScreenUtils.formatTimeRange(item.startTime * 1000, (item.startTime + item.recordingDuration) * 1000);
			}
			else {
				duration = ScreenUtils.formatTimeRange(item.startTime * 1000, item.endTime * 1000);
			}
		}
		
		// formatDate receives startTime without the 1000 factor used for the range above.
		if (item.startTime > 0) {
			date = ScreenUtils.formatDate(item.startTime);
		}
		
		// A time range without a date is dropped, so a startTime of 0 always leaves the view GONE.
		if (duration != null && date != null) {
			setText(date + " | " + duration);
			setVisibility(View.VISIBLE);
		}
		else if (date != null) {
			setText(date);
			setVisibility(View.VISIBLE);
		}
		else {
			setVisibility(View.GONE);
		}
	}
	
	public void setDurationText(PVRRecordingSchedule item) {
		if (item == null) {
			setVisibility(View.GONE);
			return;
		} 
		
		// recordingDuration is not checked, so 3600 shows "60 mins" and 0 shows "0 mins".
		setText(((item.recordingDuration) / 60) + " " + this.getContext().getResources().getString(R.string.mins));
		setVisibility(View.VISIBLE);
	}
	
	public void setSerieNameText(SerieItem v) {
		setText(ScreenUtils.getSerieName(v, getContext()));
	}
	
	public void setEpisodeText(SerieItem v) {
		setText(ScreenUtils.getEpisodeText(getContext(), v));
	}

	public void setReleaseDate(L7DItem content) {
		// Only positive release dates are shown, formatted against the server time. Otherwise the
		// view is INVISIBLE.
		if (content != null && content.getReleaseDate() > 0) {
			setText(ScreenUtils.formatReleaseDate(
					getContext(), content.getReleaseDate(), GVPConfiguration.getServerTime()));
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.INVISIBLE);
		}
	}
	
	public void setQuality(LiveChannel item) {
		
		if (item != null && item.streams != null && !item.streams.isEmpty()) {
			
			List<String> qualTypes = new ArrayList<String>();
			String result;
			
			// Streams are walked from last to first, so the last stream's quality is listed first.
			// Duplicate qualities are kept, unlike in the CatalogItem variant.
			for (int i = item.streams.size() - 1; i >= 0; i--) {
				qualTypes.add(QualityType.fromInt(item.streams.get(i).quality).toString());
			}
			
			result = TextUtils.join(", ", qualTypes);
			setText(getContext().getResources().getString(R.string.detail_quality, result));
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}
	
	public void setQuality(CatalogItem video) {
		
		// Only playable MOVIE medias are used, after ScreenUtils.filterMedias; video itself is not
		// null-checked here.
		List<Media> medias = video.getAllPlayableMedias(MediaType.MOVIE);
		medias = ScreenUtils.filterMedias(medias);
		if (!medias.isEmpty()) {
			
			List<String> qualTypes = new ArrayList<String>();
			String result;
			String qualStr;
			
			// Reverse walk again. Each media is cast to Video for its quality, and contains()
			// keeps only the first occurrence of each quality string.
			for (int i = medias.size() - 1; i >= 0; i--) {
				Video v = (Video) medias.get(i);
				qualStr = v.getQuality().toString(); 
				if (!qualTypes.contains(qualStr)) {
					qualTypes.add(qualStr);
				}
			}

			result = TextUtils.join(", ", qualTypes);
			setText(getContext().getResources().getString(R.string.detail_quality, result));
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	public void setNameAndChannelNumber(LiveChannel item) {
		if (item != null) {
			String channel = "(" + getContext().getResources().getString(R.string.channel) + " " + item.channelNumber + ")";
			// Joins the channel title and the bracketed channel number; a null title is
			// concatenated as it is.
			setText(item.getTitle() + " " + channel);
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	public void setSubtitles(CatalogItem video) {
		if (video == null || video.subtitles == null || video.subtitles.isEmpty()) {
			setVisibility(View.GONE);
			return;
		}
		
		List<String> subs = new ArrayList<>();
		String sub;

		// Each subtitle's language code is mapped to a name, with its first letter uppercased.
		// Subtitles with no language, or whose code maps to no name, are skipped, and if none
		// remain the view is GONE.
		for (Subtitle s : video.subtitles) {
			if (s.language != null) {
				sub = ScreenUtils.getLanguageName(s.language.code);
				if (sub != null) {
					subs.add(sub.substring(0, 1).toUpperCase() + sub.substring(1));
				}
			}
		}
		
		if (!subs.isEmpty()) {
			sub = TextUtils.join(", ", subs);
			setText(getContext().getResources().getString(R.string.detail_subtitle, sub));
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	public void setShortDescriptionText(SimpleItem content) {
		setShortDescriptionText(content, false);
	}

	/**
	 * Same fallback as the schedule variant, but it starts from description. When applyGone is
	 * true and both fields are blank, the view becomes INVISIBLE.
	 */
	public void setShortDescriptionText(SimpleItem content, boolean applyGone) {
		if (content == null) {
			setVisibility(View.INVISIBLE);
			return;
		}
		
		String descText = content.description;
		if (descText == null || descText.trim().equals("")) {
			descText = content.shortDescription;
			if (descText == null || descText.trim().equals("")) {
				if (applyGone) {
					setVisibility(View.INVISIBLE);
					return;
				}
				descText = this.getContext().getResources().getString(R.string.unavailable_info_one_line);
			}
		}
		
		setVisibility(View.VISIBLE);
		setText(descText);
	}

	public void setDescriptionText(ItaasEpisode itaasEpisode) {
		// A null episode makes the view INVISIBLE, while a blank description makes it GONE.
		if (itaasEpisode == null) {
			setVisibility(View.INVISIBLE);
			return;
		}
		
		String descText = itaasEpisode.description;
		if (descText == null || descText.trim().equals("")) {
			setVisibility(View.GONE);
			return;
		}
		
		setVisibility(View.VISIBLE);
		setText(descText);
	}
	
	/**
	 * Sets the year only when it is positive, leaves visibility alone, and returns whether text
	 * was set.
	 */
	public final boolean setYearText(SimpleItem item) {
		if (item != null && item.year > 0) {
			setText(String.valueOf(item.year));
			return true;
		}
		
		return false;
	}

	public void setLanguages(CatalogItem video) {
		
		List<Media> medias = video.getAllPlayableMedias(MediaType.MOVIE);
		medias = ScreenUtils.filterMedias(medias);
		if (!medias.isEmpty()) {
			String myString;
			// Keyed by language code, so the same language offered by several medias appears once,
			// keeping the first Language seen. Output follows HashMap iteration order, not media
			// order.
			Map<String, Language> langMap = new HashMap<>();

			for (Media m : medias) {
				if (m.languages != null && !m.languages.isEmpty()) {
					for (Language l : m.languages) {
						if (!langMap.containsKey(l.code)) {
							langMap.put(l.code, l);
						}
					}
				}
			}

			List<String> languages = new ArrayList<>();
			for (Language l : langMap.values()) {
				myString = ScreenUtils.getLanguageName(l.code);
				if (myString != null) {
					// Codes that ScreenUtils cannot name are skipped; the rest are capitalized
					// before joining.
					myString = ScreenUtils.capitalize(myString);
					languages.add(myString);
				}
			}

			if (!languages.isEmpty()) {
				myString = TextUtils.join(", ", languages);
				setText(getContext().getResources().getString(R.string.detail_languages, myString));
				setVisibility(View.VISIBLE);
			} else {
				setVisibility(View.GONE);
			}
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * Displays the earliest positive date among expiration date and license end
	 * @param content
	 */
	public final boolean setAvailabilityText(CatalogItem content) {
		
		// Returns false when both dates are zero or negative, leaving text and visibility
		// untouched.
		if (content == null || (content.expirationDate <= 0 && content.licenseEnd <= 0)) {
			return false;
		}
		
		String expString = null;
		long exp;
		
		// Picks the earliest positive date: expirationDate 500 and licenseEnd 300 give 300, while
		// licenseEnd 0 gives 500.
		if (content.expirationDate > 0) {
			if (content.licenseEnd <= 0) {
				exp = content.expirationDate;
			} else if (content.expirationDate < content.licenseEnd) {
				exp = content.expirationDate;
			} else {
				exp = content.licenseEnd;
			}
		} else {
			exp = content.licenseEnd;
		}
		
		// Formatted against the server time. A null or empty result returns false without changing
		// the text, and visibility is never set by this method.
		expString = ScreenUtils.formatExpiration(getContext(), exp, GVPConfiguration.getServerTime());

		if (expString != null && !expString.isEmpty()) {
			setText(expString);
			return true;
		}
		return false;
	}
}
