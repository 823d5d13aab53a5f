/*
 * Builds a combined search for movies, series and live schedules. createVodCatalog supplies fixed
 * relations and return fields to a private constructor. The constructor adds the half-hour
 * cachetime from LiveScheduleSearchRequest, joins relations and fields into params, computes the
 * cache key and sets priority 0. onPageLoaded tells live schedule items from catalog items by
 * their pid and fills in each kind differently.
 */
package com.melvero.mca.gvpclient.f.b.search;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.epg.GenreCache;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.CatalogUtils;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;

/**
 * Fetches vod catalog items and live schedule contents that match the search criteria
 */
public class VodCatalogRequest extends SearchRequest {
    private static final String TAG19 = "a";

    @Override
    public final void onPageLoaded(Object o) {
        GVPPaginatedList<ItaasGenericCatalogItem> list = (GVPPaginatedList<ItaasGenericCatalogItem>) o;
        if (list != null && list.list != null && list.list.size() > 0) {
            new StringBuilder("[processOffline] compacting ItaasVodCatalogItem size=").append(list.list.size());
            for (ItaasGenericCatalogItem item : list.list) {
                // A pid containing LSC anywhere marks a live schedule; such an item is flagged and
                // its program info compacted, but no id, type, genres or subscriptions are filled
                // in. Every item needs a non-null pid for this check.
                if(item.pid.indexOf("LSC")!=-1){
                    item.mIsLiveSchedule=true;
                    ItaasSchedule.compactProgramInfo(item);
                } else {
                    // Other items get an id and a type derived from the pid by ParamUtils and
                    // CatalogUtils. Their genres are looked up in GenreCache from the genre pids,
                    // and their subscription ids come from the subscription pids. Both genres and
                    // subscriptions stay null when the item has no relations.
                    item.id = ParamUtils.toId(item.pid);
                    item.type = CatalogUtils.parseCatalogType(item.pid);
                    item.genres = (item.relations != null) ?
                            GenreCache.getGenresByIds(item.relations.genrePids) : null;

                    item.subscriptions = (item.relations != null) ?
                            ParamUtils.toIds(item.relations.subscriptionPids) : null;

                }
            }

        }
    }

    public VodCatalogRequest() {
        // no op
    }

    private VodCatalogRequest(GVPConfiguration configuration, ItaasContentType[] contentTypes,
            String searchTerm, String orderBy, String[] searchFields, String[] fields,
            String[] includeRelations, boolean enableSuggestions, int offset, int limit) {
        super(configuration, contentTypes, searchTerm, orderBy, searchFields,
                enableSuggestions, offset, limit);

        // Uses the same half-hour cachetime as live schedule searches, so the value changes only
        // at :00 and :30.
        this.params.put("cachetime", LiveScheduleSearchRequest.buildCacheTime());

        /* add relations */
        this.params.put("includeRelations", ParamUtils.joinValues(includeRelations));

        /* Add fields */
        this.params.put("fields", ParamUtils.joinValues(fields));

        this.cacheKey = getCacheKeyString();

        this.setPriority(0);
    }

    @Override
    public final Type getResponseType() {
        return new VodCatalogListType(this).getType();
    }

    /**
     * The page size comes from the caller, unlike the VodSearchRequest factories, which fix it at
     * 100.
     */
    public static VodCatalogRequest createVodCatalog(GVPConfiguration configuration, String searchTerm,
            String[] searchFields, String orderBy, boolean enableSuggestions, int offset, int pageSize) {
        // Search for movies, series and live schedules
        ItaasContentType[] contentTypes = new ItaasContentType[] {
                ItaasContentType.MOVIE, 
                ItaasContentType.SERIE, 
                ItaasContentType.LIVESCHEDULE
        };

        String[] includeRelations = new String[] {"ProductDependencies", "Genre", "provider"};
        // The field list covers both catalog fields (duration, releasedate, CommercializationType)
        // and schedule fields (Start, End, channel), because one result page can mix both kinds.
        String[] fields = new String[] {
                "pid", "title", "duration", "CommercializationType", "distributor", "releasedate",
                "Start", "End", "LiveProgramPid", "liveChannelPid", "ChannelName",
                "images.Cover", "images.VideoFrame", "images.LandscapeCover", "images.Banner", "images.PortraitArt", "AgeRatingPid"
        };

        return new VodCatalogRequest(configuration, contentTypes, searchTerm, orderBy, searchFields, fields, 
                includeRelations, enableSuggestions, offset, pageSize);
    }
}
