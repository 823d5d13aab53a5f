/*
 * Builds a search-service query for live programme schedules and compacts each loaded
 * ItaasSchedule. createScheduleSearch picks the schedule fields, the Genre relation and the live
 * filter, and passes them to the private constructor. SearchRequest then turns these into params.
 * getResponseType names a paged list of ItaasSchedule so that onPageLoaded can cast each loaded
 * page to it.
 */
package com.melvero.mca.gvpclient.search;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.recommendation.FilterType;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import java.lang.reflect.Type;

public class ScheduleSearchRequest extends SearchRequest
{

	private static final String TAG = "c";	
	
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
	

	public ScheduleSearchRequest()
	{
	}
	
	private ScheduleSearchRequest(GVPConfiguration config, String term, FilterType filterType, String userPx_uxr,
			long userId, String[] fields, String[] includeRelations, int offset)
	{
		super(config, term, filterType, userPx_uxr, userId, fields, includeRelations, offset);
	}
	
	public static ScheduleSearchRequest createScheduleSearch(GVPConfiguration config, String term, String userPx_uxr, long userId, int offset)
	{
		final String[] fields = {"pid", "title", "Start", "End", "LiveProgramPid", "liveChannelPid", 
				"ChannelName", "images.Cover", "images.VideoFrame", "images.Banner", "AgeRatingPid"};

		final String[] includeRelations = {"Genre"};

		// PX_FILTER_LIVE is not the none filter, so SearchRequest adds a px_filter param carrying
		// its value.
		return new ScheduleSearchRequest(config, term, FilterType.PX_FILTER_LIVE, userPx_uxr, userId, fields, includeRelations, offset);
	}
	
	@Override
	public final Type getResponseType() {
		return new ScheduleSearchTypeRef(this).getType();
	}
}
