/*
 * Builds a search-service request for autocomplete suggestions on a term, parsed as a GvpResponse
 * of Autocomplete. The constructor fixes the search path and service, adds the User_Id header only
 * for positive ids, and sets the user, device and term params. The cache key is set last, after
 * every param is in place.
 */
package com.melvero.mca.gvpclient.search;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.recommendation.CatalogQuery;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.model.Autocomplete;

import java.lang.reflect.Type;

public class AutocompleteRequest extends CatalogQuery<Autocomplete>
{

	private static final String TAG = "k";	

	public AutocompleteRequest()
	{
	}

	public AutocompleteRequest(GVPConfiguration config, String term, String userPx_uxr, long userId)
	{
		super(config);
		
		requestUrl = "search";
		serviceName = RecommendationType.REC_SEARCH.value;

		if (userId > 0)
			addHeader("User_Id", String.valueOf(userId));
		
		params.put("px_uxr", config.getUxrefKey(userPx_uxr));		
		params.put("px_device_type", String.valueOf(config.deviceType));
		
		params.put("term", term);
		
		this.cacheKey = this.getCacheKeyString();
	}
	
	@Override
	public final Type getResponseType() {
		return new AutocompleteTypeRef(this).getType();
	}
}
