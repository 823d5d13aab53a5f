/*
 * Builds a sorted VOD catalog search for a chosen recommendation service and compacts each loaded
 * ItaasGenericCatalogItem. Two factories feed the private constructor. createSortedSearch starts
 * at 0 with the caller's limit and no recorded filter; createRecommendationSearch uses the search
 * service, the caller's start, a limit of 100 and no content id. The constructor builds a helper
 * request, copies its URL and params, and then adds the user header, the device params, a personal
 * px_order and a non-empty px_content_id before setting the cache key.
 */
package com.melvero.mca.gvpclient.search;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.f.b.search.VodCatalogRequest;
import com.melvero.mca.gvpclient.request.recommendation.PagedQueryBase;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import java.lang.reflect.Type;
import java.util.Map;

public class SortedSearchRequest extends PagedQueryBase
{

	private static final String TAG = "i";	
	
	//level down the response object
	@Override
	public final void onPageLoaded(Object response) {
		// Unchecked cast to the item type named by getResponseType; a null result, or a missing or
		// empty list, skips compaction.
		@SuppressWarnings("unchecked")	
		GVPPaginatedList<ItaasGenericCatalogItem> result = (GVPPaginatedList<ItaasGenericCatalogItem>) response;

		//compacting objects
		if (result != null && result.list != null && result.list.size() > 0) {
			new StringBuilder("[processOffline] compacting ItaasGenericCatalogItem size=").append(result.list.size());
			for (ItaasGenericCatalogItem item : result.list) {
				ItaasGenericCatalogItem.compact(item);
			}
		}
	}
	

	public SortedSearchRequest()
	{
	}
	
	private SortedSearchRequest(GVPConfiguration config, RecommendationType recType, String term, String sortOrder, 
			String[] fields, boolean filterRecorded, String userPx_uxr, String userPX_content_id, long userId, int start, int limit)
	{
		super(config);
		
		// The single-type import of VodCatalogRequest shadows this package's class of the same
		// name, so this call goes to the imported helper. Only its URL and params are used.
		VodCatalogRequest task = VodCatalogRequest.createVodCatalog(config, term, fields, sortOrder, filterRecorded, start, limit);
		
		requestUrl = task.getRequestUrl();
		// recType must not be null, because its value is read for the service name.
		serviceName = recType.value;

		if (userId > 0)
			addHeader("User_Id", String.valueOf(userId));
		
        Map<String, String> newParams = task.getParams();
        // Helper params go in first, so the user, device, order and content id entries below
        // replace any entries of the same name.
        params.putAll(newParams);
        
		params.put("px_uxr", config.getUxrefKey(userPx_uxr));		
		params.put("px_device_type", String.valueOf(config.deviceType));
		
		if (sortOrder != null && sortOrder.toLowerCase().equals(ItaasSortType.PERSONAL.value().toLowerCase())){
			params.put("px_order", sortOrder);			
		}

		// px_content_id is sent only for a non-null, non-empty id. createRecommendationSearch
		// always passes null, so its requests never carry one.
		if (userPX_content_id != null && !userPX_content_id.equals("")){			
			params.put("px_content_id", userPX_content_id);
		}
		this.cacheKey = this.getCacheKeyString();
	}
	
	@Override
	public final Type getResponseType() {
		return new SortedSearchTypeRef(this).getType();
	}


	public static SortedSearchRequest createSortedSearch(GVPConfiguration config, RecommendationType recType, String term, 
			String[] fields, String sortOrder, String userPx_uxr, String userPX_content_id, long userId, int limit)
	{
		// Always starts at offset 0 with filterRecorded false; the caller picks the service and
		// the limit.
		return new SortedSearchRequest(config, recType, term, sortOrder, fields, false, userPx_uxr, userPX_content_id, userId, 0, limit);
	}
	
	public static SortedSearchRequest createRecommendationSearch(GVPConfiguration config, String term, String[] fields, String sortOrder, boolean filterRecorded, 
			String userPx_uxr, long userId, int start)
	{
		// Fixed to the search service and a limit of 100, with no content id.
		return new SortedSearchRequest(config, RecommendationType.REC_SEARCH, term, sortOrder, fields, filterRecorded, userPx_uxr, null, userId, start, 100);
	}
}
