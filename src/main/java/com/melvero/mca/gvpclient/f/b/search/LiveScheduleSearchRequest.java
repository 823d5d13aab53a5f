/*
 * Searches live schedules only. It builds on SearchRequest with the LIVESCHEDULE content type and
 * a fixed page size of 100. It then adds a cachetime param rounded down to the half hour, the
 * Genre relation and a fixed field list, and runs at priority 0. Each parsed page has its
 * schedules' program info compacted.
 */
package com.melvero.mca.gvpclient.f.b.search;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LiveScheduleSearchRequest extends SearchRequest {
    private static final String TAG20 = "c";

    @Override
    public final void onPageLoaded(Object o) {
        GVPPaginatedList<ItaasSchedule> list = (GVPPaginatedList<ItaasSchedule>) o;
        if (list != null && list.list != null && list.list.size() > 0) {
            new StringBuilder("[processOffline] compacting ItaasSchedule size=").append(list.list.size());
            for (ItaasSchedule item : list.list) {
                ItaasSchedule.compactProgramInfo(item);
            }
        }
    }

    public LiveScheduleSearchRequest() {
        // no op
    }

    public LiveScheduleSearchRequest(GVPConfiguration configuration, String searchTerm, String orderBy,
            String[] searchFields, boolean enableSuggestions, int offset) {
        super(configuration, new ItaasContentType[] { ItaasContentType.LIVESCHEDULE }, searchTerm, orderBy,
                searchFields, enableSuggestions, offset, 100);

        // Because cachetime changes only every 30 minutes, requests made within the same half hour
        // carry the same value.
        this.params.put("cachetime", buildCacheTime());

        /* Add relations */
        this.params.put("includeRelations", "Genre");

        String[] fieldsList = new String[] {"pid", "title", "Start", "End", "LiveProgramPid",
                "liveChannelPid", "ChannelName", "images.Cover", "images.VideoFrame", "images.Banner",
                "images.PortraitArt", "AgeRatingPid"};
        this.params.put("fields", ParamUtils.joinValues(fieldsList));

        // Taken once the params are complete, including cachetime.
        this.cacheKey = getCacheKeyString();

        this.setPriority(0);
    }

    /** Current time rounded down to the half hour, as yyyyMMddHHmm */
    public static String buildCacheTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ParamUtils.getCurrentTimeMillis());
        // Minutes below 30 become 0 and the rest become 30, and the pattern prints no seconds, so
        // 14:47 gives ...1430 and 14:12 gives ...1400; the clock comes from ParamUtils and the
        // zone is the default one used by Calendar.getInstance.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) < 30 ? 0 : 30);
        return "" + simpleDateFormat.format(calendar.getTime());
    }

    @Override
    public final Type getResponseType() {
        return new LiveScheduleListType(this).getType();
    }
}
