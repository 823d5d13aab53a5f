/*
 * Loads the live-schedule children of a channel, 100 per page from a given offset, with a
 * half-hour cache time, the Genre relation, a device-type filter and a fixed field list.
 * Parameters are all set before cacheKey is recomputed, and priority is set to 0. onPageLoaded
 * compacts each ItaasSchedule in place. getCacheTime is static and is also used by
 * CatalogItemListRequest.
 */
package com.melvero.mca.gvpclient.request.paged.itaas;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ScheduleRequest extends ChildrenRequest {

    private static final String TAG14 = "e";

	@Override
	public final void onPageLoaded(Object result) {
		// The cast is unchecked; a null page or an empty list is skipped.
		GVPPaginatedList<ItaasSchedule> result2 = (GVPPaginatedList<ItaasSchedule>)result;
		if (result2 != null && result2.list != null && result2.list.size() > 0){
            new StringBuilder().append("[processOffline] compacting ItaasSchedule size=").append(result2.list.size());
			for (ItaasSchedule item : result2.list)
				ItaasSchedule.compactProgramInfo(item);
		}
	}

    public ScheduleRequest() {
        super();
    }

    public ScheduleRequest(GVPConfiguration requestConfig, long parentId, String orderBy, int offset) {
        // The limit is fixed at 100; only setLimit can change it later.
        super(requestConfig, parentId, new ItaasContentType[]{ItaasContentType.LIVESCHEDULE}, orderBy, offset, 100);

        params.put("cachetime", getCacheTime());

        params.put("includeRelations", "Genre");

        params.put("ca_devicetypes", "null|" + String.valueOf(requestConfig.deviceType));

        String[] fields = {"pid", "title", "Start", "End",
                "LiveProgramPid", "liveChannelPid", "ChannelName",
                "images.Cover", "images.VideoFrame", "images.Banner", "AgeRatingPid"
        };
        params.put("fields", ParamUtils.join(fields));

        cacheKey = this.getCacheKeyString();

        setPriority(0);
    }

    /**
     * @return fecha actual formateada para screenshot de cache
     */
    public static String getCacheTime() {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        Calendar now = Calendar.getInstance();
        // The clock comes from ParamUtils.currentTimeMillis, not from Calendar's own time.
        now.setTimeInMillis(ParamUtils.currentTimeMillis());
        // Cambio de media hora en media hora
        now.set(Calendar.MINUTE, now.get(Calendar.MINUTE) < 30 ? 0 : 30);
        // Seconds are left unchanged but the pattern drops them, so 14:47 yields a value ending in
        // "1430" and 09:05 one ending in "0900".
        return "" + sdf.format(now.getTime());
    }

    @Override
    public final Type getResponseType() {
        return new ScheduleListType(this).getType();
    }
}
