/*
 * Requests schedules for the given program pids through PidListRequest, asking for the Genre
 * relation, a set of schedule and image fields, and the CA_ProgramTypeId attribute. Once a reply
 * is parsed, onPageLoaded casts the model to a flat List<ItaasSchedule> and passes each entry to
 * ItaasSchedule.compactProgramInfo.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Retrieves show schedules for shows requested by PID.
 */
public class ProgramScheduleRequest extends PidListRequest {
    @SuppressWarnings("unused")
	private static final String tag = "s";

    public ProgramScheduleRequest() {}

    /**
     * Performs a Request against the ITaaS Rest API in order to get
     * Show Schedules for the given pids.
     * 
     * @param configs
     *            with general configurations
     * @param programPidTypes
     *            pids of requested shows
     */
    public ProgramScheduleRequest(GVPConfiguration configs, List<String> programPidTypes) {
        super(configs, programPidTypes);

		params.put("includeRelations",
				"Genre");
		params.put(
				"fields",
				ParamUtils
                        .join(new String[] {"AgeRatingPid", "ChannelName",
                                "description", "End", "EpgNetworkDvr",
                                "EpgSerieId", "liveChannelPid",
                                "LiveProgramPid", "pid", "shortdescription",
                                "Start", "title", "images.VideoFrame",
                                "images.Banner", "AgeRatingPid"}));

        // Compared with ScheduleListRequest, this request adds this attribute and sends no
        // relatedContents param.
        params.put("includeAttributes", "CA_ProgramTypeId");

		// Assigned once all params are set; later param changes do not update it.
		cacheKey = getCacheKeyString();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onPageLoaded(final Object model){
        // Expects a flat list rather than a page; null or empty input is skipped without error.
        final List<ItaasSchedule> schedules = ((List<ItaasSchedule>)model);
        if(schedules!=null && schedules.size()>0){
			new StringBuilder("[processOffline] compacting ItaasSchedule size=").append(schedules.size());
            for(final ItaasSchedule schedule : schedules) {
				ItaasSchedule.compactProgramInfo(schedule);
			}
		}
    }

    @Override
    public final Type getResponseType(){
        // The type returned here must describe the same flat list that onPageLoaded casts to, or
        // the cast or the iteration there fails with a ClassCastException.
        return new ScheduleListType(this).getType();
    }
}
