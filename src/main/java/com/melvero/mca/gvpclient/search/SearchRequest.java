/*
 * Builds the common search-service query behind the catalog, schedule and VOD search subclasses.
 * The constructor sets the search path and service, and adds the user header for positive ids. It
 * then fills the params: a fixed limit, the offset and term, related search on, user and device
 * keys, an optional filter, CA_RequiresPin set to False, and the joined relations and fields. The
 * cache key is set last.
 */
package com.melvero.mca.gvpclient.search;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.recommendation.FilterType;
import com.melvero.mca.gvpclient.request.recommendation.PagedQueryBase;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;

public class SearchRequest<T> extends PagedQueryBase<T> 
{

	public SearchRequest()
	{
	}

	public SearchRequest(GVPConfiguration config, String term, FilterType filterType, String userPx_uxr, 
			long userId, String[] fields, String[] includeRelations, int offset)
	{
		super(config);
		
		this.requestUrl = "search";
		this.serviceName = RecommendationType.REC_SEARCH.value;

		if (userId > 0)
			addHeader("User_Id", String.valueOf(userId));
		
		// The limit is fixed at 100, so callers page only through offset, for example 0, then 100,
		// then 200.
		params.put("limit", "100");
		params.put("offset", String.valueOf(offset));
		params.put("term", term);
		params.put("px_search_related", "True");
		
		params.put("px_uxr", config.getUxrefKey(userPx_uxr));		
		params.put("px_device_type", String.valueOf(config.deviceType));

		// A null filter and PX_FILTER_NONE both leave px_filter out.
		if (filterType != null && filterType != FilterType.PX_FILTER_NONE){
			params.put("px_filter", "" + filterType.value);			
		}

		params.put("CA_RequiresPin", "False");

		String requestIncludeRelations = ParamUtils.join(includeRelations);
		params.put("includeRelations", requestIncludeRelations);

		String requestFields = ParamUtils.join(fields);
		params.put("fields", requestFields);

		this.cacheKey = this.getCacheKeyString();
	}

	@Override
	public Type getResponseType() {
		// Subclasses override this with their own item type; the base reference names a
		// GVPPaginatedList with no item type.
		return new SearchRequestTypeRef(this).getType();
	}
}
