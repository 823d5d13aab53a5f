/*
 * Requests schedules for the given program pids through PidListRequest, with schedule and image
 * fields, the Genre relation and relatedContents=False. onPageLoaded casts the parsed model to a
 * flat List<ItaasSchedule> and runs ItaasSchedule.compactProgramInfo on each entry.
 * ScheduleListTypeRef supplies the matching Jackson type.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.util.List;

public class ScheduleListRequest extends PidListRequest {
    @SuppressWarnings("unused")
    private static final String tag = "aa";

    public ScheduleListRequest(){}

    /**
     * Performs a Request against the ITaaS Rest API in order to get a List of Schedules
     * 
     * @param configs
     *            with general configurations
     * @param programPids
     *            pids of requested contents
     */
    public ScheduleListRequest(GVPConfiguration configs, List<String> programPids){
        super(configs, programPids);

		// Both the whole 'images' key and its VideoFrame and Banner sub-keys are listed.
		params.put(
				"fields",
				ParamUtils.join(new String[] {
						"pid", "liveChannelPid", "ChannelName",
						"EpgSerieId", "Start", "End", "LiveProgramPid", "title", "description",
						"shortdescription", "AgeRatingPid", "images", "EpgNetworkDvr",
                        "images.VideoFrame",
                        "images.Banner"}));

		params.put("includeRelations", "Genre");
		// Sent as the literal string False, like the other boolean params in these requests.
		params.put("relatedContents", "False");
        
        // Assigned once, after every param; later changes to params do not update it.
        cacheKey = getCacheKeyString();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onPageLoaded(final Object model){
        final List<ItaasSchedule> schedules = ((List<ItaasSchedule>)model);
        // A null or empty list is skipped, so nothing is compacted.
        if(schedules!=null && schedules.size()>0){
			new StringBuilder("[processOffline] compacting ItaasSchedule size=").append(schedules.size());
            for(final ItaasSchedule schedule : schedules) {
				ItaasSchedule.compactProgramInfo(schedule);
			}
		}
    }

    @Override
    public final Type getResponseType(){
        return new ScheduleListTypeRef(this).getType();
    }
}
