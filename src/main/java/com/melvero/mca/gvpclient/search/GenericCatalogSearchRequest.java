/*
 * Builds an unfiltered catalog search and compacts each catalog item that comes back. Callers go
 * through createGenericCatalogSearch, which fixes the requested fields and included relations and
 * passes them to the private constructor. SearchRequest then turns them into query params.
 * onPageLoaded compacts every ItaasGenericCatalogItem of a loaded page, and getResponseType names
 * a paged list of that item type for the parser.
 */
package com.melvero.mca.gvpclient.search;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.recommendation.FilterType;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import java.lang.reflect.Type;

public class GenericCatalogSearchRequest extends SearchRequest
{

	private static final String TAG = "a";	
	
	//level down the response object
	@Override
	public final void onPageLoaded(Object response) {
		// Unchecked cast to the item type named by getResponseType. A null result, or a missing or
		// empty list, leaves the page untouched.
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
	

	public GenericCatalogSearchRequest()
	{
	}
	
	private GenericCatalogSearchRequest(GVPConfiguration config, String term, FilterType filterType, String userPx_uxr, 
			long userId, String[] fields, String[] includeRelations, int offset)
	{
		super(config, term, filterType, userPx_uxr, userId, fields, includeRelations, offset);
	}
	
	public static GenericCatalogSearchRequest createGenericCatalogSearch(GVPConfiguration config, String term, String userPx_uxr, long userId, int offset)
	{
		final String[] includeRelations = {"ProductDependencies", "Genre", "provider"};

		// These names are handed to SearchRequest, which joins them into the fields param, so
		// spelling and case must match what the service expects.
		final String[] fields = {"pid", "title", "duration", "CommercializationType", "distributor",
				"releasedate", "Start", "End", "LiveProgramPid", "liveChannelPid", 
				"ChannelName", "images.PortraitArt", "images.Cover", "images.VideoFrame", "images.LandscapeCover",
				"images.Banner", "AgeRatingPid"};



		// PX_FILTER_NONE makes SearchRequest leave out the px_filter param entirely.
		return new GenericCatalogSearchRequest(config, term, FilterType.PX_FILTER_NONE, userPx_uxr, userId, fields, includeRelations, offset);
	}
	
	@Override
	public final Type getResponseType() {
		return new GenericCatalogSearchTypeRef(this).getType();
	}
}
