/*
 * Builds a sorted search over live schedules and compacts each loaded ItaasSchedule. The
 * constructor creates a LiveScheduleSearchRequest from the term, sort order, fields, recorded flag
 * and offset, and copies its URL and params. It then adds the user header, the user and device
 * params, px_order for the personal sort and px_filter for any filter other than none. The cache
 * key is set last. getResponseType names a paged list of ItaasSchedule for the parser.
 */
package com.melvero.mca.gvpclient.search;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.f.b.search.LiveScheduleSearchRequest;
import com.melvero.mca.gvpclient.request.recommendation.FilterType;
import com.melvero.mca.gvpclient.request.recommendation.PagedQueryBase;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import java.lang.reflect.Type;
import java.util.Map;

public class SortedScheduleRequest extends PagedQueryBase
{

	private static final String TAG = "m";	
	
	//level down the response object
	@Override
	public final void onPageLoaded(Object response) {
		// Unchecked cast; a null result, or a missing or empty list, skips compaction.
		@SuppressWarnings("unchecked")	
		GVPPaginatedList<ItaasSchedule> result = (GVPPaginatedList<ItaasSchedule>) response;

		//compacting objects
		if (result != null && result.list != null && result.list.size() > 0) {
			new StringBuilder("[processOffline] compacting ItaasSchedule size=").append(result.list.size());
			for (ItaasSchedule item : result.list) {
				ItaasSchedule.compactProgramInfo(item);
			}
		}
	}
	

	public SortedScheduleRequest()
	{
	}

	public SortedScheduleRequest(GVPConfiguration config, String term, String sortOrder,
			String[] fields, boolean filterRecorded, FilterType filterType, String userPx_uxr, long userId, int offset)
	{
		super(config);
		
		LiveScheduleSearchRequest task = new LiveScheduleSearchRequest(config, term, sortOrder, fields, filterRecorded, offset);
		
		this.requestUrl = task.getRequestUrl();
		this.serviceName = RecommendationType.REC_SEARCH.value;

		if (userId > 0)
			addHeader("User_Id", String.valueOf(userId));
		
        Map<String, String> newParams = task.getParams();
        // Helper params are copied first, so the entries put below replace any helper entries with
        // the same name.
        params.putAll(newParams);
        
		params.put("px_uxr", config.getUxrefKey(userPx_uxr));		
		params.put("px_device_type", String.valueOf(config.deviceType));
		
		// Only the personal sort adds px_order. The match ignores case, and the caller's own
		// spelling is what gets sent; a null or other sort order adds nothing here.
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
		return new SortedScheduleTypeRef(this).getType();
	}

}
