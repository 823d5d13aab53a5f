/*
 * Builds paged iTaaS children requests for VOD movies and series under a channel, filtered by
 * commercialization type and device type. create covers several commercialization types with a
 * wider field list, while createNetworkCatchup keeps only networkcatchup with fewer fields and one
 * relation. The private constructor sets every parameter before recomputing cacheKey and sets
 * priority to 0, and onPageLoaded compacts each ItaasVodCatalogItem in place.
 */
package com.melvero.mca.gvpclient.request.paged.itaas;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;

@SuppressWarnings({"unchecked", "MismatchedQueryAndUpdateOfCollection"})
public class VodCatalogRequest extends ChildrenRequest {

    private static final String TAG15 = "g";

	@Override
	public final void onPageLoaded(Object result) {
		// The cast is unchecked; a null page or an empty list is skipped.
		GVPPaginatedList<ItaasVodCatalogItem> result2 = (GVPPaginatedList<ItaasVodCatalogItem>)result;
		if (result2 != null && result2.list != null && result2.list.size() > 0){
            new StringBuilder().append("[processOffline] compacting ItaasVodCatalogItem size=").append(result2.list.size());
			for (ItaasVodCatalogItem item : result2.list)
				ItaasVodCatalogItem.compact(item);
		}
	}

    public VodCatalogRequest() {
        super();
    }

    private VodCatalogRequest(GVPConfiguration requestConfig,
                              long parentId, ItaasContentType[] contentTypes, String orderBy, String[] fields,
                              String[] commercializationTypes, String[] includeRelations,
                              int offset, int limit) {
        // Unlike CatalogItemListRequest and ScheduleRequest, no cachetime parameter is added.
        super(requestConfig, parentId, contentTypes, orderBy, offset, limit);

        params.put("includeRelations", ParamUtils.join(includeRelations));

        // Commercialization types are joined with the "|" separator passed here, while fields and
        // relations go through join.
        params.put("ca_commercializationtype", ParamUtils.joinWith(commercializationTypes, "|"));

        params.put("fields", ParamUtils.join(fields));

        params.put("ca_devicetypes", "null|" + String.valueOf(requestConfig.deviceType));

        // Recomputed after the extra parameters, since ChildrenRequest set cacheKey before they
        // existed.
        cacheKey = this.getCacheKeyString();

        setPriority(0);
    }

    public static VodCatalogRequest create(GVPConfiguration requestConfig, long parentId, String orderBy, int offset, int limit) {
        ItaasContentType[] contentTypes = { ItaasContentType.MOVIE, ItaasContentType.SERIE };
        String[] fields = { "pid", "title", "duration", "CommercializationType",
                "images.Banner", "images.Cover", "images.LandscapeCover", "images.PortraitArt" };
        // The seven types are sent in this order inside the ca_commercializationtype value.
        String[] commercializationTypes = { "unknown", "catchup", "tvod", "svod",
                "freevod", "externalcatchup", "transparentcatchup" };
        String[] includeRelations = {
                "ProductDependencies", "Genre", "provider"
        };
        return new VodCatalogRequest(requestConfig, parentId, contentTypes, orderBy, fields, commercializationTypes, includeRelations, offset, limit);
    }

    /**
     * Devuelve la peticion de catch up de TV.
     */
    public static VodCatalogRequest createNetworkCatchup(GVPConfiguration requestConfig, long parentId, String orderBy, int offset, int limit) {
        ItaasContentType[] contentTypes = { ItaasContentType.MOVIE, ItaasContentType.SERIE };
        String[] includeRelations = { "ProductDependencies" };
        String[] fields = {
        		"releasedate",
        		"distributor",
                "pid",
                "title",
                "CommercializationType",
                "images.VideoFrame",
                "images.Banner"
        };
        // A single type, so the joined value is just this entry.
        String[] commercializationTypes = { "networkcatchup" };
        return new VodCatalogRequest(requestConfig, parentId, contentTypes, orderBy, fields, commercializationTypes, includeRelations, offset, limit);
    }

    @Override
    public final Type getResponseType() {
		// The response type comes from VodCatalogListType, built around this request.
		return new VodCatalogListType(this).getType();
	}
}
