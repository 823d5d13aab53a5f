/*
 * Holds a series season read from JSON and exposes it through the SerieItem interface. compact
 * must run first to set id and aftdQualities, because getId, getCommercialId and isEmpty read id.
 * Several getters return null or -1 to signal that seasons carry no such value.
 * getCommercializationType and getSubscriptions compute their result on first use and cache it in
 * fields. addRelatedContent keeps related items unique by id and also collects non-automatic media
 * into medias.
 */
package com.melvero.mca.gvpclient.model.itaas;

import android.util.LongSparseArray;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.CatalogUtils;
import com.melvero.mca.gvpclient.util.ParamUtils;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItaasSeason implements SerieItem {
    @Key("Pid")
    public String pid;
    @Key("Title")
    public String title;
    @Key("SeriesId")
    public long seriesId;
    @Key("SeasonNumber")
    public long seasonNumber;
    @Key("ShortDescription")
    public String shortDescription;
    @Key("CommercializationType")
    public String commercializationType;
    @Key("TransparentProvider")
    public long transparentProvider;
    @Key("DistributorId")
    public long distributorId;
    @Key("Distributor")
    public String distributor;
    @Key("ProducerName")
    public String producerName;
    @Key("ChildrenCount")
    public long childrenCount;
    @Key("SeriesName")
    public String seriesName;
    @Key("Attributes")
    public HashMap<String, List<String>> attributes;
    @Key("Relations")
    public ItaasRelations relations;

    @Key("AgeRatingPid")
    public String ageRatingPid;

    /**
     * UNKNOWN means not yet resolved; if the string itself resolves to UNKNOWN, it is recomputed
     * on every call.
     */
    private CommercializationType mCommercializationType = CommercializationType.UNKNOWN;

    /**
     * The "no value" result of getDuration, getProviderId and getOrderEpisode.
     */
    private static final int UNDEFINED = -1;

    /**
     * Stays 0 until compact parses pid, and isEmpty treats 0 as empty.
     */
    public long id;
    public int aftdQualities;
    /**
     * Starts empty, so the first getSubscriptions call with relations fills it.
     */
    public List<Long> subscriptions = new ArrayList<Long>();
    public List<Media> medias = new ArrayList<Media>();

    /**
     * Keyed by related content id so that repeated additions are ignored.
     */
    private LongSparseArray<ItaasRelatedContent> mRelatedContents = new LongSparseArray<ItaasRelatedContent>();

    @Override
    public String toString() {
        return "ItaasSeason [ " +
                "Pid=" + pid + ", " +
                "title=" + title + ", " +
                "seasonNumber=" + seasonNumber + ", " +
                "childrenCount=" + childrenCount + ", " +
                "relations=" + relations + "]";
    }

    /**
     * Does nothing when pid is null. The quality bits come from CatalogUtils.parseQualityType over
     * the raw attributes map.
     */
    public static void compact(ItaasSeason season) {
        if (season.pid != null) {
            season.id = ParamUtils.parseId(season.pid);
            season.aftdQualities = CatalogUtils.parseQualityType(season.attributes);
        }
    }

    @Override
    public String getSerieName() {
        return seriesName;
    }

    @Override
    public int getSeasonNumber() {
        // The long is narrowed to int, so values outside the int range wrap.
        return (int) seasonNumber;
    }

    @Override
    public String getCoverImageUrl() {
        return null;
    }

    @Override
    public String getLandscapeCoverImageUrl() {
        return null;
    }

    @Override
    public String getEditorialImageUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getDuration() {
        return UNDEFINED;
    }

    @Override
    public List<Genre> getGenres() {
        return null;
    }

    @Override
    public long getProviderId() {
        return UNDEFINED;
    }

    @Override
    public int getOrderEpisode() {
        return UNDEFINED;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public MovieType getMovieType()
    {
        return MovieType.SEASON;
    }

    @Override
    public boolean isEmpty()
    {
        return (id == 0);
    }


    @Override
    public long getCommercialId() {
        return id;
    }


    @Override
    public CatalogItemType getCatalogItemType() {
        return CatalogItemType.fromMovieType(MovieType.SEASON);
    }

    @Override
    public CommercializationType getCommercializationType()
    {
        // The raw string is mapped to ItaasCommercializationType, then to an int, then to
        // CommercializationType, and the result is cached.
        if (mCommercializationType == CommercializationType.UNKNOWN)
        {
            mCommercializationType =
                    CommercializationType.fromInt(CommercializationType.fromItaasCommercializationType(ItaasCommercializationType.fromString(commercializationType)));
        }
        return mCommercializationType;
    }

    @Override
    public List<Long> getSubscriptions() {
        // Returns null when there are no subscription pids. Otherwise the id list is built once;
        // later changes to relations are not reflected while the list is non-empty.
        if (relations != null && relations.subscriptionPids != null && !relations.subscriptionPids.isEmpty()) {
            if (subscriptions == null || subscriptions.isEmpty()) {
                subscriptions = new ArrayList<Long>();
                for (String pid : relations.subscriptionPids) {
                    subscriptions.add(ParamUtils.parseId(pid));
                }
            }
        } else {
            return null;
        }
        return subscriptions;
    }

    @Override
    public long getProductTypeId() {
        return ProductType.fromMovieType(MovieType.SEASON).value();
    }

    @Override
    public String getTrackID()
    {
        return null;
    }

    /**
     * Null items and ids already present are ignored, so the first item added for an id wins. Only
     * MEDIA items with content can add to medias.
     */
    public void addRelatedContent(ItaasRelatedContent relatedContent) {
        if (relatedContent != null
                && mRelatedContents.get(relatedContent.id) == null)
        {
            mRelatedContents.put(relatedContent.id, relatedContent);

            if (relatedContent.type == ItaasRelatedContentType.MEDIA) {
                ItaasContent content = relatedContent.content;
                if (content != null) {
                    ItaasChannelAttributes attributes = content.attributes;
                    // An absent or empty auto list counts as not automatic, so that media is
                    // added.
                    if (attributes == null || attributes.auto == null || attributes.auto.size() <= 0 || !attributes.auto.get(0)) {
                        Media media = Media.getMedia(content);
                        medias.add(media);
                    }
                }
            }

        }
    }
}
