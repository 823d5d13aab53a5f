/*
 * Builds a paged request for the schedules of a list of live channels between a start and an end
 * time, then shrinks each loaded schedule. The constructor makes a PagedScheduleRequest for the
 * same channels and window and copies its URL and params into this request. It then adds the user
 * header and the user and device params, and sets the cache key once the params are complete.
 * onPageLoaded compacts each ItaasSchedule of a loaded page, and getResponseType tells the parser
 * to expect a GvpResponse wrapping a paged list of ItaasSchedule.
 */
package com.melvero.mca.gvpclient.livechannel;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.f.b.paginatedschedules.PagedScheduleRequest;
import com.melvero.mca.gvpclient.request.recommendation.PagedRequestBase;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class LiveChannelPidsRequest extends PagedRequestBase
{

	private static final String TAG = "a";	
	
	//level down the response object
	@Override
	public final void onPageLoaded(Object response) {
		// Unchecked cast: the page is assumed to hold the ItaasSchedule items named by
		// getResponseType. A null result, or a missing or empty list, skips compaction.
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
	

	public LiveChannelPidsRequest()
	{
	}
	
	public LiveChannelPidsRequest(GVPConfiguration config, RecommendationType recType, String userPx_uxr, long userId, List<Long> channelPids, long start, long end, int offset)
	{
		super(config, ParamUtils.joinPids(channelPids, false, "LCH"), "liveChannelPids");
		
		// The helper request is used only for its URL and params; -1L and the fixed 20 are passed
		// to it with the caller's window and offset.
		PagedScheduleRequest task = new PagedScheduleRequest(config, channelPids, -1L, start, end, offset, 20);
		
		this.requestUrl = task.getRequestUrl();
		// recType must not be null, because its value is read for the service name.
		this.serviceName = recType.value;

		if (userId > 0)
			addHeader("User_Id", String.valueOf(userId));
		
        Map<String, String> newParams = task.getParams();
        // Helper params go in first, so the px_uxr and px_device_type entries put next replace any
        // entries of the same name that it set.
        params.putAll(newParams);
		
		params.put("px_uxr", config.getUxrefKey(userPx_uxr));	
		params.put("px_device_type", String.valueOf(config.deviceType));

		this.cacheKey = this.getCacheKeyString();
	}
	
	@Override
	public final Type getResponseType() {
		return new LiveChannelPidsTypeRef(this).getType();
	}
}
