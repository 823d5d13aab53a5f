/*
 * Holds one VOD catalog entry whose series, season, producer, commercialization, duration, release
 * date and icon fields are filled from data keyed by the @Key names, and exposes it through the
 * L7DItem and VoDItem interfaces. The static compact method has to run once the mapped data is in
 * place: it derives id, type, genres and subscriptions from the inherited pid and relations, and
 * the getters for id, type, movie type, product type, genres and subscriptions read only those
 * derived fields. Until compact runs, id stays 0 and isEmpty reports true. compactChannelIconUrl
 * and compactCWInfo set the channel icon and uxReference from data held outside the item.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.epg.GenreCache;
import com.melvero.mca.gvpclient.util.CatalogUtils;
import com.melvero.mca.gvpclient.util.ParamUtils;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import java.util.List;

/**
 * Clase basica de ITAAS que contiene la informacion de un elemento del catalogo
 */
public class ItaasVodCatalogItem extends ItaasItem implements L7DItem, VoDItem {

    public static final String TAG = "ItaasVodCatalogItem";

    @Key("SeriesId")
    public int seriesId;

    @Key("SeriesName")
    public String seriesName;

    @Key("ProducerName")
    public String producerName;

    @Key("SeasonId")
    public int seasonId;

    @Key("CommercializationType")
    public String commercializationType;

    /**
     * Starts at -1 and keeps that value unless the parsed data sets Duration, so a missing
     * duration can be told apart from a duration of 0.
     */
    @Key("Duration")
    public int duration = -1;

    @Key("Distributor")
    public String distributor;

    @Key("ReleaseDate")
    public long releaseDate;

    @Key("channelIconURL")
    public String channelIconURL;

    @Key("producerIconURL")
    public String producerIconURL;

    @Key("uxReference")
    public String uxReference;

    public long id;

    /**
     * Also set only by compact; null until then, which makes getMovieType return UNKNOWN.
     */
    public CatalogItemType type;

    public List<Genre> genres;

    public List<Long> subscriptions;

    /**
     * isEmpty compares id against this value; as an instance field it is also part of equals and
     * hashCode.
     */
    private long EMPTY_ID = 0;


    /**
     * Compacta datos relativos al item del catalogo
     *
     * @param item Item del catalogo
     */
    public static void compact ( ItaasVodCatalogItem item ) {
        // The item must not be null, because pid is read before any check. With a null pid nothing
        // changes, so a fresh item keeps id 0 and stays empty.
        if ( item.pid != null ) {
            item.id = ParamUtils.parseId( item.pid );
            item.type = CatalogUtils.parseCatalogType( item.pid );
            // With no relations, genres and subscriptions become null rather than empty lists;
            // otherwise genres are looked up by GenreCache from the genre pids.
            item.genres = (item.relations != null) ? GenreCache.getGenresByIds( item.relations.genrePids ) : null;
            item.subscriptions = (item.relations != null) ? ParamUtils.parseIds( item.relations.subscriptionPids ) : null;
        }
    }

    /**
     * Compacta el campo icono del canal
     *
     * @param item    Item del catalogo
     * @param channel Canal del item
     */
    public static void compactChannelIconUrl ( ItaasVodCatalogItem item, ChannelItem channel ) {
        // A null item is ignored, and a null channel clears any icon URL already stored.
        if ( item != null ) {
            item.channelIconURL = (channel != null) ? channel.getChannelImageUrl() : null;
        }
    }

    /**
     * Compacta el campo uxReference
     *
     * @param item        Item del catalogo
     * @param uxReference uxReference
     */
    public static void compactCWInfo ( ItaasVodCatalogItem item, String uxReference ) {
        // A null item is ignored; otherwise any earlier value is replaced, including with null.
        if ( item != null ) {
            item.uxReference = uxReference;
        }
    }


    @Override
    public String toString () {
        // Only the series, producer, season, commercialization and duration fields are listed
        // after the inherited text; the id, type and icon fields are left out.
        return "ItaasVodCatalogItem [" + super.toString() + " SeriesId=" + seriesId + ", SeriesName=" + seriesName + ", ProducerName=" + producerName + ", SeasonId=" + seasonId + ", CommercializationType=" + commercializationType + ", Duration=" + duration + "]";
    }

    /**
     * Parses the raw commercializationType string again on every call; nothing is cached.
     */
    public ItaasCommercializationType getItaasCommercializationType () {
        return ItaasCommercializationType.fromString( commercializationType );
    }

    @Override
    public String getTitle () {
        return title;
    }

    @Override
    public int getDuration () {
        return duration;
    }

    @Override
    public List<Genre> getGenres () {
        return genres;
    }

    @Override
    public long getId () {
        return id;
    }

    @Override
    public MovieType getMovieType () {
        // A null type, which is the case before compact or when pid was null, maps to UNKNOWN
        // instead of being passed to fromCatalogItemType.
        if ( type != null ) {
            return MovieType.fromCatalogItemType( type );
        }
        else {
            return MovieType.UNKNOWN;
        }
    }

    @Override
    public boolean isEmpty () {
        return id == EMPTY_ID;
    }

    @Override
    public long getProviderId () {
        // Only the first provider pid counts. If relations or its provider list is missing or
        // empty, -1 is returned.
        if ( relations != null && relations.providerPids != null && relations.providerPids.size() > 0 ) {
            return ParamUtils.parseId( relations.providerPids.get( 0 ) );
        }

        return -1;
    }

    @Override
    public long getReleaseDate () {
        return releaseDate;
    }

    @Override
    public String getDistributor () {
        return distributor;
    }


    @Override
    public String getEditorialImageUrl () {
        // Each image getter returns null when the item has no images object.
        return (images != null) ? images.getBannerImageUrl() : null;
    }

    @Override
    public String getLandscapeCoverImageUrl () {
        return (images != null) ? images.getLandscapeCoverImageUrl() : null;
    }


    @Override
    public String getVideoFrameImageUrl () {
        return (images != null) ? images.getVideoFrameImageUrl() : null;
    }

    @Override
    public String getCoverImageUrl () {
        String result = null;
        if ( images != null ) {
            result = images.getCoverImageUrl();
            // Falls back to the portrait cover when the cover URL is null or an empty string; the
            // result can still be null.
            if ( result == null || result.isEmpty() ) {
                result = images.getPortraitCoverImageUrl();
            }
        }

        return result;
    }

    @Override
    public long getCommercialId () {
        // The commercial id is the same value as the catalog id set by compact.
        return id;
    }

    @Override
    public CatalogItemType getCatalogItemType () {
        return type;
    }

    @Override
    public CommercializationType getCommercializationType () {
        // Converts in three steps: the raw string becomes an ItaasCommercializationType, that is
        // mapped by fromItaasCommercializationType, and the result is passed to fromInt.
        return CommercializationType.fromInt( CommercializationType.fromItaasCommercializationType( ItaasCommercializationType.fromString( commercializationType ) ) );
    }

    @Override
    public List<Long> getSubscriptions () {
        return subscriptions;
    }

    @Override
    public long getProductTypeId () {
        // Built on getMovieType, so an item that has not been compacted gets the product type of
        // MovieType.UNKNOWN.
        return ProductType.fromMovieType( getMovieType() ).value();
    }

    @Override
    public String getTrackID () {
        return trackId;
    }


    @Override
    public boolean equals ( Object o ) {
        if ( this == o ) { return true; }
        if ( o == null || getClass() != o.getClass() ) { return false; }

        ItaasVodCatalogItem that = (ItaasVodCatalogItem) o;

        // Compares the 16 fields declared here, derived ones included, but none of the inherited
        // fields such as title, pid or images.
        return id == that.id && seriesId == that.seriesId && seasonId == that.seasonId && duration == that.duration && releaseDate == that.releaseDate && EMPTY_ID == that.EMPTY_ID && type == that.type && (genres != null ? genres.equals( that.genres ) : that.genres == null) && (subscriptions != null ? subscriptions.equals( that.subscriptions ) : that.subscriptions == null) && (seriesName != null ? seriesName.equals( that.seriesName ) : that.seriesName == null) && (producerName != null ? producerName.equals( that.producerName ) : that.producerName == null) && (commercializationType != null ? commercializationType.equals( that.commercializationType ) : that.commercializationType == null) && (distributor != null ? distributor.equals( that.distributor ) : that.distributor == null) && (channelIconURL != null ? channelIconURL.equals( that.channelIconURL ) : that.channelIconURL == null) && (producerIconURL != null ? producerIconURL.equals( that.producerIconURL ) : that.producerIconURL == null) && (uxReference != null ? uxReference.equals( that.uxReference ) : that.uxReference == null);

    }

    @Override
    public int hashCode () {
        // Uses the same 16 fields as equals, so equal items hash alike. A long is folded into an
        // int by XOR of its halves: id = 4294967301 (2^32 + 5) gives 4294967301 ^ 1 = 4294967300,
        // which casts to 4.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (genres != null ? genres.hashCode() : 0);
        result = 31 * result + (subscriptions != null ? subscriptions.hashCode() : 0);
        result = 31 * result + seriesId;
        result = 31 * result + (seriesName != null ? seriesName.hashCode() : 0);
        result = 31 * result + (producerName != null ? producerName.hashCode() : 0);
        result = 31 * result + seasonId;
        result = 31 * result + (commercializationType != null ? commercializationType.hashCode() : 0);
        result = 31 * result + duration;
        result = 31 * result + (int) (releaseDate ^ (releaseDate >>> 32));
        result = 31 * result + (distributor != null ? distributor.hashCode() : 0);
        result = 31 * result + (channelIconURL != null ? channelIconURL.hashCode() : 0);
        result = 31 * result + (producerIconURL != null ? producerIconURL.hashCode() : 0);
        result = 31 * result + (uxReference != null ? uxReference.hashCode() : 0);
        // EMPTY_ID is never reassigned, so this step always adds 0 after multiplying by 31.
        result = 31 * result + (int) (EMPTY_ID ^ (EMPTY_ID >>> 32));
        return result;
    }
}
