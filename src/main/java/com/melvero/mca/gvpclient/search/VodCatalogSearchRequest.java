/*
 * Builds filtered search-service queries for VOD catalog items and compacts each loaded
 * ItaasVodCatalogItem. Two factories choose the fields, relations and filter, and pass them to the
 * private constructor; SearchRequest then turns these into params. createVodCatalogSearch uses
 * PX_FILTER_VOD with the genre and provider relations. createLast7DaysSearch uses PX_FILTER_L7D
 * with a different field set and only ProductDependencies. getResponseType names a paged list of
 * ItaasVodCatalogItem for the parser.
 */
package com.melvero.mca.gvpclient.search;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.recommendation.FilterType;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import java.lang.reflect.Type;

public class VodCatalogSearchRequest extends SearchRequest
{

	private static final String TAG = "g";	
	
	//level down the response object
	@Override
	public final void onPageLoaded(Object response) {
		// Unchecked cast; a null result, or a missing or empty list, skips compaction.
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
	

	public VodCatalogSearchRequest()
	{
	}
	
	private VodCatalogSearchRequest(GVPConfiguration config, String term, FilterType filterType, String userPx_uxr, 
			long userId, String[] fields, String[] includeRelations, int offset)
	{
		super(config, term, filterType, userPx_uxr, userId, fields, includeRelations, offset);
	}
	
	public static VodCatalogSearchRequest createVodCatalogSearch(GVPConfiguration config, String term, String userPx_uxr, long userId, int offset)
	{
		final String[] fields = {"pid", "title", "duration", "CommercializationType", 
				"images.Banner", "images.Cover", "images.LandscapeCover", "images.PortraitArt"};

		final String[] includeRelations = {"ProductDependencies", "Genre", "provider"};

		// Neither factory uses the none filter, so requests built by either one always carry a
		// px_filter param.
		return new VodCatalogSearchRequest(config, term, FilterType.PX_FILTER_VOD, userPx_uxr, userId, fields, includeRelations, offset);
	}
	
	public static VodCatalogSearchRequest createLast7DaysSearch(GVPConfiguration config, String term, String userPx_uxr, long userId, int offset)
	{
		// Only ProductDependencies is included here, unlike the three relations in
		// createVodCatalogSearch.
		final String[] includeRelations = {"ProductDependencies"};

		final String[] fields = {"releasedate", "distributor", "pid", "title", "CommercializationType", 
				"images.VideoFrame", "images.Banner"};

		return new VodCatalogSearchRequest(config, term, FilterType.PX_FILTER_L7D, userPx_uxr, userId, fields, includeRelations, offset);
	}
		
	@Override
	public final Type getResponseType() {
		return new VodCatalogSearchTypeRef(this).getType();
	}
}
