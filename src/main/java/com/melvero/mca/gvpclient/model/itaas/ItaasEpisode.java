/*
 * Holds one series episode read from JSON, with the @Key fields filled by the Google HTTP client
 * parser from keys of the same name, and serves it through the CommercializationItem and SerieItem
 * interfaces. After parsing, compact() derives the numeric id, the genres and the quality flags
 * from pid, relations and attributes. Until it runs, getId, getCommercialId and isEmpty see id 0.
 * addRelatedContent sorts each related content into the staff, medias or subtitles list, ignoring
 * repeated ids. The commercialization type and the subscription ids are worked out on first
 * request from the parsed strings and then kept.
 */
package com.melvero.mca.gvpclient.model.itaas;

import android.util.LongSparseArray;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.epg.GenreCache;
import com.melvero.mca.gvpclient.util.CatalogUtils;
import com.melvero.mca.gvpclient.util.ParamUtils;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.Staff;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.RoleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItaasEpisode implements CommercializationItem, SerieItem {
	@Key("Distributor")
	public String distributor;
	@Key("Attributes")
	public HashMap<String, List<String>> attributes; // Attributes Map
	@Key("TransparentProvider")
	public long transparentProvider;
	public List<Media> medias = new ArrayList<Media>();
	public List<Subtitle> subtitles = new ArrayList<Subtitle>();
	@Key("Year")
	public long year;
	@Key("Images")
	public ItaasImages images; // Coleccion de imagenes
	@Key("Pid")
	public String pid;
	@Key("EpisodeNumber")
	public long episodeNumber;
	@Key("SeasonNumber")
	public long seasonNumber;
	@Key("Description")
	public String description;
	@Key("CommercializationType")
	public String commercializationType;
	@Key("Duration")
	public long duration;
	@Key("AgeRatingPid")
	public String ageRatingPid;
	@Key("AvailableUntil")
	public long availableUntil;
	@Key("SeriesName")
	public String seriesName;
	@Key("SeriesId")
	public long seriesId;
	@Key("Title")
	public String title;
	@Key("SeasonId")
	public long seasonId;
	@Key("DistributorId")
	public long distributorId;
	public long id;
	@Key("Relations")
	public ItaasRelations relations;
	public List<Staff> staff = new ArrayList<Staff>();
	/**
	 * Set by compact() from the Attributes map through CatalogUtils.parseQualityType.
	 */
	public int aftdQualities;

	/**
	 * Starts empty; getSubscriptions fills it from relations the first time it finds it null or
	 * empty.
	 */
	public List<Long> subscriptions = new ArrayList<Long>();
	/**
	 * Keyed by related content id, so addRelatedContent can drop a second item with an id already
	 * seen.
	 */
	private LongSparseArray<ItaasRelatedContent> mRelatedContents = new LongSparseArray<ItaasRelatedContent>();
	/**
	 * Null until compact() runs, and stays null when relations is absent.
	 */
	private List<Genre> genres;
	/**
	 * UNKNOWN doubles as "not yet computed" for getCommercializationType's cache.
	 */
	private CommercializationType mCommercializationType = CommercializationType.UNKNOWN;

	// ///////////////////////////////////////////////////
	// /////////////COMPACT Y TOSTRING
	// //////////////////////////
	// ///////////////////////////////////////////////////
	public static void compact(ItaasEpisode catalog) {
		// With a null pid nothing is derived, so id, genres and aftdQualities keep their defaults.
		if (catalog.pid != null) {
			catalog.id = ParamUtils.parseId(catalog.pid);
			catalog.genres = catalog.relations != null ? GenreCache.getGenresByIds(catalog.relations.genrePids) : null;
			catalog.aftdQualities = CatalogUtils.parseQualityType(catalog.attributes);
		}
	}

	@Override
	public String toString() {
		return "ItaasEpisode [ Pid=" + pid + " title=" + title + " episodeNumber=" + episodeNumber + " seasonNumber=" + seasonNumber + " description=" + description + " year=" + year
				+ " commercializationType=" + commercializationType + " duration=" + duration + " ageRatingPid=" + ageRatingPid + " availableUntil=" + availableUntil + " attributes=" + attributes
				+ " relations=" + relations + "]";
	}

	// ///////////////////////////////////////////////////
	// /////////////RELATED CONTENTS //////////////////////////
	// ///////////////////////////////////////////////////
	public void addRelatedContent(ItaasRelatedContent relatedContent) {
		// The id is recorded before the switch, so any type, even one the switch ignores, blocks
		// later items with the same id.
		if (relatedContent != null && mRelatedContents.get(relatedContent.id) == null) {
			mRelatedContents.put(relatedContent.id, relatedContent);

			Staff staff;
			switch (relatedContent.type) {
			case DIRECTOR:
				// Builds a staff entry from the related content's pid and title with the director
				// role; the actor case below differs only in role.
				staff = Staff.getStaff(relatedContent.content.pid, relatedContent.content.title, RoleType.DIRECTOR);
				this.staff.add(staff);
				break;
			case ACTOR:
				staff = Staff.getStaff(relatedContent.content.pid, relatedContent.content.title, RoleType.ACTOR);
				this.staff.add(staff);
				break;
			case MEDIA:
				// MEDIA entries with no content add nothing but still have their id recorded.
				if (relatedContent.content != null) {
					ItaasChannelAttributes aux = relatedContent.content.attributes;
					// Automatic media is skipped
					if (aux == null || aux.auto == null || aux.auto.size() <= 0 || aux.auto.get(0).booleanValue() == false) {
						// Reached when attributes or auto is null, auto is empty or its first element is false. Elements
						// after the first are never read.
						Media media = Media.getMedia(relatedContent.content);
						medias.add(media);
					}
				}
				break;
			case SUBTITLE:
				Subtitle subtitle = Subtitle.getSubtitle(relatedContent.content);
				subtitles.add(subtitle);
				break;
			// Any other type is stored in mRelatedContents only and adds no staff, media or
			// subtitle.
			default:
				break;
			}

		}
	}

	// ///////////////////////////////////////////////////
	// ///////////// INTERFACES SERIEITEM
	// ///////////////////
	// ///////////////////////////////////////////////////
	@Override
	public String getSerieName() {
		return seriesName;
	}

	@Override
	public int getSeasonNumber() {
		// Narrowing cast: a long above Integer.MAX_VALUE wraps, as do the episode number and
		// duration getters.
		return (int) seasonNumber;
	}

	@Override
	public int getOrderEpisode() {
		return (int) episodeNumber;
	}

	// ///////////////////////////////////////////////////
	// ///////////// INTERFACES COMMERCIALIZATIONITEM
	// ///////////////////
	// ///////////////////////////////////////////////////
	@Override
	public long getCommercialId() {
		return id;
	}

	@Override
	public CommercializationType getCommercializationType() {
		if (mCommercializationType == CommercializationType.UNKNOWN) {
			// The string goes to ItaasCommercializationType, then to an int code, then to
			// CommercializationType. A result of UNKNOWN is not cached in effect, because the
			// check above then runs again on the next call.
			mCommercializationType = CommercializationType.fromInt(CommercializationType.fromItaasCommercializationType(ItaasCommercializationType.fromString(commercializationType)));
		}
		return mCommercializationType;
	}

	@Override
	public List<Long> getSubscriptions() {

		// Returns null, not an empty list, when there are no subscription pids to parse.
		if (relations == null || relations.subscriptionPids == null || relations.subscriptionPids.isEmpty() == true) {
			return null;
		}

		// The list is built once from the pids and returned as is afterwards. For example, pids
		// "a" and "b" give two ids, in pid order.
		if (subscriptions == null || subscriptions.isEmpty() == true) {
			subscriptions = new ArrayList<Long>();
			for (String arg : relations.subscriptionPids) {
				long id = ParamUtils.parseId(arg);
				subscriptions.add(id);
			}
		}
		return subscriptions;
	}

	// ///////////////////////////////////////////////////
	// /////////////INTERFACES ITEM
	// //////////////////////////
	// ///////////////////////////////////////////////////
	@Override
	public long getId() {
		return id;
	}

	@Override
	public CatalogItemType getCatalogItemType() {
		// Fixed to the episode kind, as are getMovieType and getProductTypeId below.
		return CatalogItemType.fromMovieType(MovieType.EPISODE);
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public MovieType getMovieType() {
		return MovieType.EPISODE;
	}

	@Override
	public long getProductTypeId() {
		return ProductType.fromMovieType(MovieType.EPISODE).value();
	}

	@Override
	public long getProviderId() {
		// No provider is parsed for episodes, so -1 is returned.
		return -1;
	}

	@Override
	public String getEditorialImageUrl() {
		String ret = null;
		if (images != null)
			ret = images.getBannerImageUrl();
		return ret;
	}

	@Override
	public String getLandscapeCoverImageUrl() {
		String ret = null;
		if (images != null)
			ret = images.getLandscapeCoverImageUrl();
		return ret;
	}

	@Override
	public String getCoverImageUrl() {
		String ret = null;
		if (images != null) {
			ret = images.getCoverImageUrl();
			// An empty or null cover URL falls back to the portrait cover URL.
			if (ret == null || ret.isEmpty()) {
				ret = images.getPortraitCoverImageUrl();
			}
		}
		return ret;
	}

	@Override
	public List<Genre> getGenres() {
		return genres;
	}

	@Override
	public int getDuration() {
		return (int) duration;
	}

	@Override
	public boolean isEmpty() {
		// True until compact() has parsed a non-zero id from pid.
		return (id == 0);
	}

	@Override
	public String getTrackID() {
		return null;
	}
}
