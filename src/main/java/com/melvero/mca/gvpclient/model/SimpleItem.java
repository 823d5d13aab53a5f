/*
 * Describes one catalog item as delivered in JSON, with @Key naming the JSON field behind each
 * public field. fromJSON(JSONObject) serializes to text and hands off to fromJSON(String), which
 * parses through JsonUtils with a TypeToken for this class. Enum-like values such as movie type,
 * commercialization type and transparent provider are kept as raw ints and converted on each
 * getter call. The image getters pick URLs out of resizableImages by ImageType through ImageUtils.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.google.gson.reflect.TypeToken;
import com.melvero.mca.gvpclient.json.JsonUtils;
import com.melvero.mca.gvpclient.util.ImageUtils;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.RentedItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TransparentProviderType;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class SimpleItem implements L7DItem, RentedItem{
    
	/**
	 * An id equal to this marks a placeholder item; isEmpty tests only the id.
	 */
	private static final long EMPTY_ID = 0;

	@Key("ID")
	public long id;
	
	@Key("Title")
	public String title;
	
	@Key("Type")
	public int movieType; // MovieType
	
	@Key("Duration")
	public int duration = -1;
	
	@Key("Genres")
	public List<Genre> genres;
	
	@Key("Images")
	public List<Image> images;
	
	@Key("Stars")
	public float stars;
	
	@Key("Year")
	public int year;
	
	@Key("Hd")
	public boolean hd;
	
	@Key("ShortDescription")
	public String shortDescription;

	@Key("Description")
	public String description;
	
	@Key("Source")
	public int source;
	
	@Key("DateStart")
	public long dateStart;
	
	@Key("DateEnd")
	public long dateEnd;
	
	@Key("Distributor")
	public Distributor distributor;
	
	@Key("CommercializationType")
	public int commercializationType; //CommercializationType
	
	@Key("ItemData")
	public Image itemData;
	
	@Key("AFTDQualities")
	public int aftdQualities;
	
	@Key("SeriesId")
	public long seriesId;
	
	@Key("Staff")
	public List<Staff> staff;
	
	@Key("LicenseEnd")
	public long licenseEnd;
	
	@Key("AgeRating")
	public AgeRating ageRating;
	
	@Key("Subscriptions")
	public List<Long> subscriptions;
	
	@Key("Medias")
	public List<Media> medias;
	
	@Key("Tags")
	public List<Tag> tags;
	
	@Key("Subtitles")
    public List<Subtitle> subtitles;
	
	@Key("CanWatch")
	public CanWatch canWatch;
	
	@Key("CanAcquire")
	public boolean canAcquire;
	
	@Key("ResizableImages")
	public List<Image> resizableImages;
	
	@Key("OrderEpisode")
	public int orderEpisode;
	
	@Key("SeriesName")
	public String seriesName;
	
	@Key("ReleaseDate")
	public long releaseDate;
	
	@Key("TransparentProvider")
    public int transparentProvider;
	
	@Key("SeasonNumber")
	public int seasonNumber;
	
	@Key("SeasonId")
	public long seasonId;
	
	@Key("ChildrenCount")
	public long childrenCount;
	
	/**
	 * Round-trips through a string so both overloads share one parsing path.
	 */
	public static SimpleItem fromJSON(JSONObject response) {

		String jsonString = response.toString(); 
		return fromJSON(jsonString);
	}
	
	public static SimpleItem fromJSON(String json){
		// The anonymous TypeToken subclass captures SimpleItem as the target type for
		// JsonUtils.parseJson, and the result is cast back.
		Type type = new TypeToken<SimpleItem>() {
		}.getType();
		SimpleItem item = (SimpleItem) JsonUtils.parseJson(json, type);
		
		return item;
	}

	@Override
	public boolean isEmpty() {
		return id == EMPTY_ID;
	}
	
	/**
	 * Returns the same value as getId; the commercial id and the item id are one field here.
	 */
	public long getCommercialId(){
		return id;
	}
	
	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public MovieType getMovieType(){
		return MovieType.fromInt(movieType);
	}
	
	/**
	 * Derived in two steps: the raw movieType int becomes a MovieType, which
	 * CatalogItemType.fromMovieType then maps.
	 */
	public CatalogItemType getCatalogItemType() {
		return CatalogItemType.fromMovieType(getMovieType());
	}
	
	public List<Long> getSubscriptions() {
		return subscriptions;
	}
	
	public CommercializationType getCommercializationType(){
		return CommercializationType.fromInt(commercializationType);
	}
	
	public String getDistributor(){
		if ( distributor != null )
			return distributor.title;
		return null;
	}
	
	@Override
	public long getProductTypeId() {
		// The product type is derived from the movie type the same way, then reduced to its
		// numeric value.
		return ProductType.fromMovieType(getMovieType()).value();
	}
	
	@Override
	public String getCoverImageUrl() {
		// Tries COVER, then PORTRAIT_ART, then ORIGINAL_COVER, moving on whenever a lookup returns
		// null or an empty string. With no resizableImages list it returns null without calling
		// ImageUtils.
		String coverUrl = null;
		if(resizableImages!=null){
			coverUrl = ImageUtils.getImageUrl(resizableImages, ImageType.COVER);
			if(coverUrl == null || coverUrl.isEmpty()){
				coverUrl = ImageUtils.getImageUrl(resizableImages, ImageType.PORTRAIT_ART);
				if(coverUrl == null || coverUrl.isEmpty()){
					coverUrl = ImageUtils.getImageUrl(resizableImages, ImageType.ORIGINAL_COVER);
				}
			}
		}
		return coverUrl;
	}
		
	@Override
	public String getLandscapeCoverImageUrl() {
		// Unlike getCoverImageUrl, passes resizableImages straight to ImageUtils with no null
		// check and no fallback type.
		return ImageUtils.getImageUrl(resizableImages, ImageType.LANDSCAPE_COVER);
	}
	
	@Override
	public String getEditorialImageUrl() {

		return ImageUtils.getImageUrl(resizableImages, ImageType.BANNER);
	}
	
	public TransparentProviderType getTransparentProviderType(){
		return TransparentProviderType.fromInt(transparentProvider);
	}
	
	public int getDuration() {
		return duration;
	}

	public List<Genre> getGenres() {
		return genres;
	}
	
	public long getReleaseDate() {
		return releaseDate;
	}
	
	@Override
	public String toString() {
		return "SimpleItem [id=" + id + ", title=" + title + ", movieType=" + movieType + ", duration=" + duration + ", genres=" + genres + ", images=" + images + ", stars=" + stars + ", year=" + year + ", hd=" + hd + ", shortDescription=" + shortDescription + ", description=" + description + ", source=" + source + ", dateStart=" + dateStart + ", dateEnd=" + dateEnd + ", distributor=" + distributor + ", commercializationType=" + commercializationType + ", itemData=" + itemData + " ,AFTDQualities=" + aftdQualities + ", seriesId=" + seriesId + ", staff=" + staff + ", licenseEnd=" + licenseEnd + ", canAcquire=" + canAcquire + ", releaseDate=" + releaseDate + ", childrenCount=" + childrenCount +"]";
	
	}

	@Override
	public long getExpirationDate() {
		// Read from the nested CanWatch object, so canWatch must be present; the same holds for
		// getRentedStartDate.
		return canWatch.expirationDate;
	}
	
	public String getSerieName(){
		return seriesName;
	}
	
	public int getSeasonNumber() {
		return seasonNumber;
	}

	public int getOrderEpisode() {
		return orderEpisode;
	}

	public long getRentedStartDate() {
		return canWatch.startDate;
	}
	
	/**
	 * Returns fixed values regardless of the parsed data: provider id 0 here and track id null
	 * below.
	 */
	public long getProviderId() {
		return 0;
	}
	
	public String getTrackID() {
		return null;
	}
	
	@Override
	public String getVideoFrameImageUrl() {
		return ImageUtils.getImageUrl(resizableImages, ImageType.VIDEOFRAME);
	}
}
