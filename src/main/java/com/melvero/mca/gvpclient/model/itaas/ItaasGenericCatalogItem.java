/*
 * Holds a catalog item read from JSON on top of ItaasSchedule and answers the L7DItem and VoDItem
 * interfaces, using pid, id, title, relations and images inherited from that parent. compact()
 * splits on the pid. A pid containing "LSC" is flagged as a live schedule and handed to the
 * parent's compactProgramInfo. Any other pid gets its id, catalog type, genres and subscriptions
 * derived here. The movie and product types then follow from that catalog type, and equals and
 * hashCode extend the parent's with this class's own fields.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.epg.GenreCache;
import com.melvero.mca.gvpclient.util.CatalogUtils;
import com.melvero.mca.gvpclient.util.ParamUtils;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import java.util.List;

public class ItaasGenericCatalogItem extends ItaasSchedule implements L7DItem, VoDItem {

	public static final String TAG = "ItaasGenericCatalogItem";
	@Key("Distributor")
	public String distributor;
	@Key("ReleaseDate")
	public long releaseDate;
	@Key("Duration")
	public int duration;
	@Key("CommercializationType")
	public String commercializationType;
	/**
	 * These three are set only by compact() on the non-live branch; for live schedules they stay
	 * null.
	 */
	public CatalogItemType type;
	public List<Genre> genres;
	public List<Long> subscriptions;

	public boolean mIsLiveSchedule = false;

	public ItaasGenericCatalogItem() {
		// Starts at -1, so an item whose JSON supplies no Duration can be told from a zero length.
		duration = -1;
	}

	public static void compact(ItaasGenericCatalogItem item) {

		// Live schedules are compacted as program info
		if (item.pid.indexOf("LSC") != -1) {
			item.mIsLiveSchedule = true;
			compactProgramInfo(item);
		} else {
			item.id = ParamUtils.parseId(item.pid);
			item.type = CatalogUtils.parseCatalogType(item.pid);
			item.genres = item.relations != null ? GenreCache.getGenresByIds(item.relations.genrePids) : null;
			// Genres and subscriptions are null when relations is absent, rather than empty lists.
			item.subscriptions = item.relations != null ? ParamUtils.parseIds(item.relations.subscriptionPids) : null;
		}
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public int getDuration() {
		return duration;
	}

	@Override
	public List<Genre> getGenres() {
		return genres;
	}
	
	// INTERFACES ITEM
	@Override
	public long getId() {
		return id;
	}

	@Override
	public MovieType getMovieType() {
		// A null type, as on live schedules, yields MovieType.UNKNOWN.
		return type != null ? MovieType.fromCatalogItemType(type) : MovieType.UNKNOWN;
	}

	@Override
	public boolean isEmpty() {
		return (id == 0);
	}

	@Override
	public long getProviderId() {
		// Only the first provider pid is used; without relations or provider pids the result is
		// -1.
		return (relations != null && relations.providerPids != null && relations.providerPids.size() > 0) ? ParamUtils.parseId(relations.providerPids.get(0)) : -1;
	}

	// INTERFACES VODITEM
	@Override
	public long getReleaseDate() {
		return releaseDate;
	}

	@Override
	public String getDistributor() {
		return distributor;
	}

	// INTERFACES IMAGESITEM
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
	public String getVideoFrameImageUrl() {
		String ret = null;
		if (images != null)
			ret = images.getVideoFrameImageUrl();
		return ret;
	}

	@Override
	public String getCoverImageUrl() {
		String ret = null;
		if (images != null) {
			ret = images.getCoverImageUrl();
			// Falls back to the portrait cover when the cover URL is null or empty.
			if (ret == null || ret.isEmpty()) {
				ret = images.getPortraitCoverImageUrl();
			}
		}
		return ret;
	}

	// INTERFACES COMMERCIALIZATIONITEM
	@Override
	public long getCommercialId() {
		return id;
	}

	@Override
	public CatalogItemType getCatalogItemType() {
		return type;
	}

	@Override
	public CommercializationType getCommercializationType() {
		// Recomputed from the commercialization string on every call, with no cached result.
		return CommercializationType.fromInt(CommercializationType.fromItaasCommercializationType(ItaasCommercializationType.fromString(commercializationType)));
	}

	@Override
	public List<Long> getSubscriptions() {
		return subscriptions;
	}

	@Override
	public long getProductTypeId() {
		// Follows getMovieType, so an item with a null type gets the product type for
		// MovieType.UNKNOWN.
		return ProductType.fromMovieType(getMovieType()).value();
	}

	// METODOS PROPIOS
	public boolean isLiveSchedule() {
		return mIsLiveSchedule;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		// Parent fields must match first, and hashCode likewise starts from the parent's hash,
		// which keeps equal objects hashing equally.
		if (!super.equals(o))
			return false;

		ItaasGenericCatalogItem that = (ItaasGenericCatalogItem) o;

		if (mIsLiveSchedule != that.mIsLiveSchedule)
			return false;
		if (releaseDate != that.releaseDate)
			return false;
		if (duration != that.duration)
			return false;
		if (type != that.type)
			return false;
		if (genres != null ? !genres.equals(that.genres) : that.genres != null)
			return false;
		if (subscriptions != null ? !subscriptions.equals(that.subscriptions) : that.subscriptions != null)
			return false;
		if (distributor != null ? !distributor.equals(that.distributor) : that.distributor != null)
			return false;
		return !(commercializationType != null ? !commercializationType.equals(that.commercializationType) : that.commercializationType != null);
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (genres != null ? genres.hashCode() : 0);
		result = 31 * result + (subscriptions != null ? subscriptions.hashCode() : 0);
		result = 31 * result + (mIsLiveSchedule ? 1 : 0);
		// Folds the 64-bit release date into 32 bits by XOR-ing its high and low halves.
		result = 31 * result + (int) (releaseDate ^ (releaseDate >>> 32));
		result = 31 * result + (distributor != null ? distributor.hashCode() : 0);
		result = 31 * result + duration;
		result = 31 * result + (commercializationType != null ? commercializationType.hashCode() : 0);
		return result;
	}
}
