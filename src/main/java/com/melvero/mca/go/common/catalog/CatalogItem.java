/*
 * Holds one catalog entry, built by one of three factories from a SimpleItem, an ItaasSeason or an
 * ItaasEpisode with the user's rights, and then queried for the medias the player can use.
 * getPlayableMedias is the core filter. It keeps PlayReady, SS medias of the requested type,
 * ordered from LD down to the item's qualities value, and the URL and count helpers all work on
 * its result. The medias list is assigned by reference, so setMediaUrl and the URL clearing in
 * fromEpisode also change the source object's medias.
 */
package com.melvero.mca.go.common.catalog;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.util.QualityUtils;
import com.melvero.mca.go.detail.pricing2.RightsResolver;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.Distributor;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.CoverItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PlayType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.TransparentProviderType;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class CatalogItem implements CoverItem, Serializable
{
	public long id;
	
	/**
	 * -1 marks these numbers as not set; fromSimpleItem leaves season and episode at -1, and
	 * fromSeason sets only the season.
	 */
	public long seriesId = -1;
	public long seasonNumber = -1;
	public long episodeNumber = -1;
	
	public String title;
	
	public AgeRating ageRating;

	public String description;
	
	public MovieType movieType;
	
	public int qualities;
	
	public List<Media> medias;
	
	public List<Subtitle> subtitles;
	
	public Distributor distributor;
	
	public CommercializationType commercializationType;
	
	public TransparentProviderType transparentProviderType;
	
	public long sourceProductType;
	
	public long sourceProductId;
	
	/**
	 * Lowest quality a MOVIE media may have and still count as playable; fromSeason sets it to -1,
	 * and fromEpisode leaves it at 0 when no right matches.
	 */
	private int minimumQuality;
	
	private String coverImageUrl;
	
	public long expirationDate;
	
	public long licenseEnd;
	
	/**
	 * item.canWatch and its pricingModel must be non-null, since the source product and the
	 * minimum quality are read from them.
	 */
	public static CatalogItem fromSimpleItem(SimpleItem item)
	{
		CatalogItem catItem = new CatalogItem();
		catItem.id 					= item.id;
		catItem.seriesId 			= item.seriesId;
		catItem.title 				= item.title;
		catItem.ageRating 			= item.ageRating;
		catItem.description 		= item.shortDescription;
		catItem.movieType 			= item.getMovieType();
		catItem.qualities 			= item.aftdQualities;
		catItem.medias 				= item.medias;
		catItem.subtitles 			= item.subtitles;
		catItem.distributor 		= item.distributor;
		catItem.commercializationType = item.getCommercializationType();
		catItem.transparentProviderType = item.getTransparentProviderType();
		catItem.sourceProductType 	= item.canWatch.sourceProductType;
		catItem.sourceProductId 	= item.canWatch.sourceProductId;
		catItem.minimumQuality 		= item.canWatch.pricingModel.quality;
		catItem.coverImageUrl 		= item.getCoverImageUrl();
		catItem.expirationDate 		= item.getExpirationDate();
		catItem.licenseEnd 			= item.licenseEnd;
		return catItem;
	}
	
	/**
	 * A season carries no subtitles, cover URL or rights, so those fields are null or -1; the age
	 * rating and distributor are rebuilt from the season's plain id and title fields.
	 */
	public static CatalogItem fromSeason(ItaasSeason season)
	{
		CatalogItem catItem = new CatalogItem();
		catItem.id 					= season.id;
		catItem.seriesId 			= season.seriesId;
		catItem.seasonNumber 		= season.seasonNumber;
		catItem.episodeNumber		= -1;
		catItem.title 				= season.title;
		
		catItem.ageRating 			= new AgeRating();
		catItem.ageRating.id 		= ParamUtils.parseId(season.ageRatingPid);
		
		catItem.description 		= season.shortDescription;
		catItem.movieType 			= MovieType.SEASON;
		catItem.qualities 			= season.aftdQualities;
		catItem.medias 				= season.medias;
		catItem.subtitles 			= null; 
		
		catItem.distributor 		= new Distributor();
		catItem.distributor.id		= season.distributorId;
		catItem.distributor.title 	= season.distributor;
		
		catItem.commercializationType = season.getCommercializationType();
		catItem.transparentProviderType = TransparentProviderType.fromInt((int)season.transparentProvider);
		
		catItem.coverImageUrl 		= null;
		catItem.licenseEnd 			= -1;
		catItem.minimumQuality 		= -1;
		catItem.sourceProductType 	= -1;
		catItem.sourceProductId 	= -1;
		catItem.expirationDate 		= -1;
		return catItem;
	}
	
	public static CatalogItem fromEpisode(ItaasEpisode episode, List<UserRight> episodeRights)
	{
		CatalogItem catItem 		= new CatalogItem();
		catItem.id 					= episode.id;
		catItem.seriesId 			= episode.seriesId;
		catItem.seasonNumber 		= episode.seasonNumber;
		catItem.episodeNumber 		= episode.episodeNumber;
		catItem.title 				= episode.title;
		long ageRatingId 			= ParamUtils.parseId(episode.ageRatingPid);
		// Called only for its side effect; the returned instance is discarded, and the lookup
		// below goes through the static method.
		AppConfig2.getInstance();
		catItem.ageRating 			= AppConfig2.findAgeRating(ageRatingId);
		catItem.description 		= episode.description;
		catItem.movieType 			= MovieType.EPISODE;
		catItem.qualities 			= episode.aftdQualities;
		catItem.medias 				= episode.medias;
		
		// For any provider other than UNKNOWN, every media URL is cleared; medias and each
		// mediaUrl must be non-null here. Because the list is the episode's own, the episode's
		// medias lose their URLs too.
		if (episode.transparentProvider != TransparentProviderType.UNKNOWN.value())
		{
			for (Media media : catItem.medias)
				media.mediaUrl.url = null;
		}
		
		catItem.subtitles 			= episode.subtitles;
		
		catItem.distributor 		= new Distributor();
		catItem.distributor.id 		= episode.distributorId;
		catItem.distributor.title 	= episode.distributor;
		
		catItem.commercializationType = episode.getCommercializationType();
		catItem.transparentProviderType = TransparentProviderType.fromInt((int)episode.transparentProvider);
		
		String coverUrl = (episode.images != null) ? episode.images.getCoverImageUrl() : null;
		
		// Falls back to the portrait cover when the regular cover is null or empty; with no images
		// at all the URL stays null.
		if(coverUrl == null || coverUrl.isEmpty())
			coverUrl = (episode.images != null) ? episode.images.getPortraitCoverImageUrl() : null;
		
		catItem.coverImageUrl 		= coverUrl;
		catItem.licenseEnd 			= episode.availableUntil;
		
		// When no right matches, minimumQuality, the source product fields and expirationDate keep
		// the default 0, not -1.
		UserRight rightEpi = RightsResolver.findRightForEpisode(episode, episodeRights);
		if (rightEpi != null)
		{
			catItem.minimumQuality	= rightEpi.quality;
			catItem.sourceProductType 	= rightEpi.catalogItemType;
			catItem.sourceProductId 	= rightEpi.catalogItemId;
			catItem.expirationDate 		= rightEpi.endDate;
		}
		
		return catItem;
	}
	
	/**
	 * Walks quality values from LD down to qualities inclusive and adds matching medias in list
	 * order for each one, so the result is grouped by quality starting at LD. For example, with
	 * qualities two below LD it checks LD, then LD-1, then LD-2. If qualities is above LD, the
	 * loop never runs and the list is empty.
	 */
	public final List<Media> getPlayableMedias(MediaType mediaType)
	{
		List<Media> playableMedias = new ArrayList<Media>();
		
		if (medias == null || medias.isEmpty() || qualities <= QualityType.UNKNOWN.value())
		{
			return playableMedias;
		}
		
		
		for (int q = QualityType.LD.value(); q >= qualities; q--)
		{
			for (Media media : medias) 
			{						
				if (media.drm == DrmType.PLAYREADY.value() && media.playType == PlayType.SS.value() 
						&& media.quality == q && media.type == mediaType.value())
				{
					// Only MOVIE medias are held to minimumQuality; other types pass on the shared
					// filters alone.
					if (media.type != MediaType.MOVIE.value() || media.quality >= minimumQuality)
						playableMedias.add(media);
				}
			}
		}
		
		return playableMedias;
	}
	
	/**
	 * Same walk and filters as getPlayableMedias but without the minimumQuality check, so MOVIE
	 * medias below the user's right are included.
	 */
	public final List<Media> getAllPlayableMedias(MediaType mediaType)
	{
		
		List<Media> allPlayableMedias = new ArrayList<Media>();
		
		if (medias == null || medias.isEmpty() || qualities <= QualityType.UNKNOWN.value())
		{
			return allPlayableMedias;
		}
		
		for (int quality = QualityType.LD.value(); quality >= qualities; quality--)
		{
			for (Media media : medias) 
			{						
				if (media.drm == DrmType.PLAYREADY.value() && media.playType == PlayType.SS.value() 
						&& media.quality == quality && media.type == mediaType.value())
				{
					allPlayableMedias.add(media);
				}
			}
		}
		
		return allPlayableMedias;
	}
	
	/**
	 * Replaces the URL of the first media whose id matches; a null list or no match changes
	 * nothing.
	 */
	public final void setMediaUrl(MediaUrl url, long mediaUrlId)
	{
		if (medias == null)
		{
			return;
		}
		
		for (Media media : medias)
		{
			if (media.id == mediaUrlId)
			{
				media.mediaUrl = url;
				return;
			}
		}
	}
	
	/**
	 * Returns the id of the first playable media, in quality order, whose URL is null, or -1 when
	 * all have URLs or none is playable.
	 */
	public final long getFirstMissingUrlId(MediaType mediaType)
	{
		List<Media> playableMedias = getPlayableMedias(mediaType);
		
		for (int i = 0; i < playableMedias.size(); i ++)
		{
			if (playableMedias.get(i).getUrl() == null)
				return playableMedias.get(i).getId();
		}
		
		return -1;
	}
	
	public final int countPlayableMediasOfQuality(MediaType mediaType, QualityType quality)
	{
		return QualityUtils.indexOfQuality(getPlayableMedias(mediaType), quality);
	}
	
	public final int countPlayableMedias(MediaType mediaType)
	{
		return QualityUtils.indexOfBestQuality(getPlayableMedias(mediaType));
	}
	
	@Override
	public final long getId()
	{
		return id;
	}
	
	@Override
	public final String getCoverImageUrl() 
	{
		return coverImageUrl;
	}
	
	/**
	 * Appends a Subtitle with id -1 unless one is already present, so repeated calls add at most
	 * one. subtitles must be a non-null, modifiable list, which fromSeason does not provide.
	 */
	public final void ensureDefaultSubtitle()
	{
		boolean defaultSubtitleFound = false;
		
		for (Subtitle subtitle : subtitles)
			if (subtitle.id == -1)
			{
				defaultSubtitleFound = true;
				break;
			}
		
		if (!defaultSubtitleFound)
			subtitles.add(new Subtitle(-1, null));
	}
}
