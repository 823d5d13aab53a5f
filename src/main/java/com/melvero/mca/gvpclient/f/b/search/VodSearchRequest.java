/*
 * Searches the VOD catalog for movies and series, and compacts each returned ItaasVodCatalogItem
 * once a page is parsed. Two factories preset the request, and both use a page size of 100.
 * createVodSearch covers seven commercialization types with a wider field set, while
 * createNetworkCatchupSearch asks only for networkcatchup with release date and distributor. The
 * constructor joins relations, fields and commercialization types into the params SearchRequest
 * already built, then computes the cache key and sets priority 0.
 */
package com.melvero.mca.gvpclient.f.b.search;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;

/**
 * Fetches vod items that match the search criteria
 */
public class VodSearchRequest extends SearchRequest {
    private static final String TAG21 = "g";

    @Override
    public final void onPageLoaded(Object o) {
        GVPPaginatedList<ItaasVodCatalogItem> list = (GVPPaginatedList<ItaasVodCatalogItem>) o;
        // A null page, a null inner list or an empty list is left untouched.
        if (list != null && list.list != null && list.list.size() > 0) {
            new StringBuilder("[processOffline] compacting ItaasVodCatalogItem size=").append(list.list.size());
            for (ItaasVodCatalogItem item : list.list) {
                ItaasVodCatalogItem.compact(item);
            }
        }
    }

    public VodSearchRequest() {
        // no op
    }

    public VodSearchRequest(GVPConfiguration configuration, ItaasContentType[] itaasContentTypes,
            String searchTerm, String orderBy, String[] searchFields, String[] returns, 
            String[] commercializations, String[] relations, boolean enableSuggestions,
            int offset, int pageSize) {

        super(configuration, itaasContentTypes, searchTerm, orderBy, searchFields, enableSuggestions, 
                offset, pageSize);

        /* Add relations */
        this.params.put("includeRelations", ParamUtils.joinValues(relations));

        /* Add commercializations */
        if (commercializations != null && commercializations.length > 0) {
            // The types are joined with |, so tvod and svod give tvod|svod; with null or empty
            // input, no ca_commercializationtype param is sent.
            this.params.put("ca_commercializationtype", ParamUtils.joinValues(commercializations, "|"));
        }

        /* Add fields */
        this.params.put("fields", ParamUtils.joinValues(returns));

        // Taken after all params are in place, including the optional commercialization filter.
        this.cacheKey = getCacheKeyString();

        this.setPriority(0);
    }

    @Override
    public final Type getResponseType() {
        return new VodSearchListType(this).getType();
    }

    public static VodSearchRequest createVodSearch(GVPConfiguration configuration,
            String searchTerm, String[] searchFields, String orderBy, boolean enableSuggestions,
            int offset) {
        // Only MOVIE and SERIE are searched; live schedules are left to the other search request
        // classes.
        ItaasContentType[] contentTypes = new ItaasContentType[] {
            ItaasContentType.MOVIE, 
            ItaasContentType.SERIE
        };

        String[] relations = new String[] {"ProductDependencies", "Genre", "provider"};
        // Seven commercialization types are sent as ca_commercializationtype; networkcatchup is
        // not among them and is requested by the factory below.
        String[] commercializations = new String[] {
                "unknown", "catchup", "tvod", "svod", "freevod", 
                "externalcatchup", "transparentcatchup"
        };
        String[] returns = new String[] {
                "pid", "title", "duration", "CommercializationType", 
                "images.Banner", "images.Cover", "images.LandscapeCover", "images.PortraitArt"
        };

        // The page size is fixed at 100, and only the offset is chosen by the caller.
        return new VodSearchRequest(configuration, contentTypes, searchTerm, orderBy, searchFields,
                returns, commercializations, relations, enableSuggestions, offset, 
                100);
    }

    public static VodSearchRequest createNetworkCatchupSearch(GVPConfiguration configuration,
            String searchTerm, String[] searchFields, String orderBy, boolean enableSuggestions,
            int offset) {
        ItaasContentType[] contentTypes = new ItaasContentType[] {
            ItaasContentType.MOVIE, 
            ItaasContentType.SERIE
        };

        // Only ProductDependencies is related here, and the field list drops duration and cover
        // images in favour of releasedate, distributor and the VideoFrame image.
        String[] relations = new String[] {"ProductDependencies"};
        String[] commercializations = new String[] {"networkcatchup"};
        String[] returns = new String[] {
                "releasedate","distributor",	"pid",	"title",	"CommercializationType",	
                "images.VideoFrame",	"images.Banner"
        };

        return new VodSearchRequest(configuration, contentTypes, searchTerm, orderBy, searchFields,
                returns, commercializations, relations, enableSuggestions, offset, 
                100);
    }
}
