/*
 * Builds a paged iTaaS children request for movies, series and live schedules under one channel.
 * It adds field, relation, device-type and half-hour cache-time parameters to those set by
 * ChildrenRequest. Callers get it through create, which fixes the content types, fields and
 * relations. The private constructor sets every parameter before recomputing cacheKey and then
 * sets priority to 0, and onPageLoaded compacts each loaded ItaasGenericCatalogItem in place.
 */
package com.melvero.mca.gvpclient.request.paged.itaas;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;

/**
 * Peticion de carga de childrens de un channel para el REST de iTaaS.
 *
 */
public class CatalogItemListRequest extends ChildrenRequest {

    private static final String TAG13 = "a";

	@Override
	public final void onPageLoaded(Object result) {
        // The cast is unchecked, so a page holding other element types fails with
        // ClassCastException only when the loop reads an item; a null page or an empty list is
        // skipped.
        GVPPaginatedList<ItaasGenericCatalogItem> result2 = (GVPPaginatedList<ItaasGenericCatalogItem>)result;
		if (result2 != null && result2.list != null && result2.list.size() > 0){
            new StringBuilder().append("[processOffline] compacting ItaasGenericCatalogItem size=").append(result2.list.size());
			for (ItaasGenericCatalogItem item : result2.list)
				ItaasGenericCatalogItem.compact(item);
		}
	}

    public CatalogItemListRequest() {
        super();
    }

    @SuppressWarnings("unchecked")
    private CatalogItemListRequest(GVPConfiguration requestConfig,
                                   long parentId,
                                   ItaasContentType[] contentTypes,
                                   String orderBy, String[] fields, String[] includeRelations,
                                   int offset, int limit) {
        super(requestConfig, parentId, contentTypes, orderBy, offset, limit);

        // The value is the current time rounded down to the half hour, so requests built within
        // the same half hour carry the same cachetime.
        params.put("cachetime", ScheduleRequest.getCacheTime());

        params.put("includeRelations", ParamUtils.join(includeRelations));

        params.put("fields", ParamUtils.join(fields));

        // requestConfig must be non-null here, because deviceType is read from it directly; a
        // deviceType of 3 gives "null|3".
        params.put("ca_devicetypes", "null|" + String.valueOf(requestConfig.deviceType));

        // Recomputed because the parameters added above come after ChildrenRequest had already set
        // cacheKey.
        cacheKey = this.getCacheKeyString();

        setPriority(0);
    }

    @Override
    public final Type getResponseType() {
        return new CatalogItemListType(this).getType();
    }


    @SuppressWarnings("unchecked")
    public static CatalogItemListRequest create(GVPConfiguration requestConfig, long parentId, String orderBy, int offset, int limit) {
        // Unlike VodCatalogRequest, this list includes LIVESCHEDULE, so live programme entries
        // come back alongside movies and series.
        ItaasContentType[] contentTypes = { ItaasContentType.MOVIE, ItaasContentType.SERIE, ItaasContentType.LIVESCHEDULE };
        String[] fields = {
                "pid", "title", "duration", "CommercializationType", "distributor",
                "releasedate",
                "End",
                "LiveProgramPid", "liveChannelPid", "ChannelName", "Start",
                "images.Cover", "images.VideoFrame", "images.LandscapeCover", "images.Banner",
                "images.PortraitArt",
                "AgeRatingPid"
        };
        String[] includeRelations = {
                "ProductDependencies", "Genre", "provider"
        };
        return new CatalogItemListRequest(requestConfig, parentId, contentTypes, orderBy, fields, includeRelations, offset, limit);
    }
}
