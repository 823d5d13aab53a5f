/*
 * Builds VOD catalog searches for the search or recommendation services and compacts each loaded
 * ItaasVodCatalogItem. Each constructor builds a VodSearchRequest helper and copies its URL and
 * params into this request. It then adds the user header, the user and device params, px_order for
 * the personal sort and px_filter for any filter other than none, and sets the cache key last. The
 * private constructor is reached through createVodCatalog and createVodCatalogSecondary, which
 * differ only in the helper factory they choose. The public constructor also takes type filters,
 * relations, related pid filters, a content id, a service and a limit.
 */
package com.melvero.mca.gvpclient.search;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.f.b.search.VodSearchRequest;
import com.melvero.mca.gvpclient.request.recommendation.FilterType;
import com.melvero.mca.gvpclient.request.recommendation.PagedQueryBase;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import java.lang.reflect.Type;
import java.util.Map;

public class VodCatalogRequest extends PagedQueryBase
{

	private static final String TAG = "o";	
	
	//level down the response object
	@Override
	public final void onPageLoaded(Object response) {
		// Unchecked cast to the item type named by getResponseType. A null result, or a missing or
		// empty list, skips compaction.
		@SuppressWarnings("unchecked")	
		GVPPaginatedList<ItaasVodCatalogItem> result = (GVPPaginatedList<ItaasVodCatalogItem>) response;

		//compacting objects
		if (result != null && result.list != null && result.list.size() > 0) {
			new StringBuilder("[processOffline] compacting ItaasVodCatalogItem size=").append(result.list.size());
			for (ItaasVodCatalogItem item : result.list) {
				ItaasVodCatalogItem.compact(item);
			}
		}
	}
	

	public VodCatalogRequest()
	{
	}

	private VodCatalogRequest(GVPConfiguration config, String term, String sortOrder,
			String[] fields, boolean filterRecorded, FilterType filterType, String userPx_uxr, long userId, int offset, boolean useCatchupParam)
	{
		super(config);
		// useCatchupParam picks the helper factory: false uses createVodSearch and true uses
		// createNetworkCatchupSearch. Both receive the same arguments, so the rest of the
		// constructor is shared.
		VodSearchRequest task = null;
		if(!useCatchupParam){
			task = VodSearchRequest.createVodSearch(config, term, fields, sortOrder, filterRecorded, offset);
		}else{
			task = VodSearchRequest.createNetworkCatchupSearch(config, term, fields, sortOrder, filterRecorded, offset);
		}

		this.requestUrl = task.getRequestUrl();
		this.serviceName = RecommendationType.REC_SEARCH.value;

		if (userId > 0)
			addHeader("User_Id", String.valueOf(userId));
		
        Map<String, String> newParams = task.getParams();
        // Helper params are copied before the user and device params, so those replace any helper
        // entries of the same name.
        params.putAll(newParams);
        
		params.put("px_uxr", config.getUxrefKey(userPx_uxr));		
		params.put("px_device_type", String.valueOf(config.deviceType));
		
		// Only the personal sort adds px_order, matched without regard to case and sent in the
		// caller's spelling.
		if (sortOrder != null && sortOrder.toLowerCase().equals(ItaasSortType.PERSONAL.value().toLowerCase())){
			params.put("px_order", sortOrder);			
		}

		if (filterType != null && filterType != FilterType.PX_FILTER_NONE){			
			params.put("px_filter", "" + filterType.value);			
		}

		this.cacheKey = this.getCacheKeyString();
	}
	
	public VodCatalogRequest(GVPConfiguration config, RecommendationType recType, ItaasContentType[] typeFilters,  
			String term, String sortOrder, String[] fields, String[] includeRelations, String[] relatedPidFilters, FilterType filterType, String userPx_uxr,
			String userPX_content_id, long userId, int limit)
	{
		super(config);
		
		// This form passes the caller's type filters, relations and related pid filters to the
		// helper, together with null, false and 0 in fixed positions and the caller's limit.
		VodSearchRequest task = new VodSearchRequest(config, typeFilters, term, sortOrder, fields, includeRelations, null, relatedPidFilters, false, 0, limit);
		
		this.requestUrl = task.getRequestUrl();
		// The service comes from recType, which must not be null; the private constructor always
		// uses the search service instead.
		this.serviceName = recType.value;

		// px_content_id is put before the helper params are copied, so a helper entry with the
		// same name would replace it. A null or empty id adds nothing.
		if (userPX_content_id != null && !userPX_content_id.equals("")){			
			params.put("px_content_id", userPX_content_id);
		}
		
		if (userId > 0)
			addHeader("User_Id", String.valueOf(userId));
		
        Map<String, String> newParams = task.getParams();
        params.putAll(newParams);
		
		params.put("px_uxr", config.getUxrefKey(userPx_uxr));		
		params.put("px_device_type", String.valueOf(config.deviceType));

		if (sortOrder != null && sortOrder.toLowerCase().equals(ItaasSortType.PERSONAL.value().toLowerCase())){
			params.put("px_order", sortOrder);			
		}
		
		// A null filter and PX_FILTER_NONE both leave px_filter out.
		if (filterType != null && filterType != FilterType.PX_FILTER_NONE){			
			params.put("px_filter", "" + filterType.value);			
		}
		
		this.cacheKey = this.getCacheKeyString();
	}
	@Override
	public final Type getResponseType() {
		return new VodCatalogTypeRef(this).getType();
	}


	public static VodCatalogRequest createVodCatalog(GVPConfiguration config, String term, String[] fields, String sortOrder, boolean filterRecorded, FilterType filterType, 
			String userPx_uxr, long userId, int start)
	{
		// Uses the regular VOD search helper, because useCatchupParam is false.
		return new VodCatalogRequest(config, term, sortOrder, fields, filterRecorded, filterType, userPx_uxr, userId, start, false);
	}
	
	/**
	 * Like createVodCatalog, but builds the underlying search with
	 * VodSearchRequest.createNetworkCatchupSearch.
	 */
	public static VodCatalogRequest createVodCatalogSecondary(GVPConfiguration config, String term, String[] fields, String sortOrder, 
			boolean filterRecorded, FilterType filterType, String userPx_uxr, long userId, int start)
	{
		return new VodCatalogRequest(config, term, sortOrder, fields, filterRecorded, filterType, userPx_uxr, userId, start, true);
	}
}
