/*
 * Turns a ScheduleRequest for one channel into a query to a recommendation service. It reuses that
 * request's URL and params and takes serviceName from the RecommendationType. It then adds the px_
 * parameters, an optional filter and an optional User_Id header before fixing the cache key. The
 * shorter constructor passes no filter and offset 0. onPageLoaded compacts the program info of
 * each loaded schedule.
 */
package com.melvero.mca.gvpclient.request.recommendation.itaas;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.request.recommendation.FilterType;
import com.melvero.mca.gvpclient.request.recommendation.PagedQueryBase;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasSortType;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.paged.itaas.ScheduleRequest;

import java.lang.reflect.Type;
import java.util.Map;

public class ItaasScheduleRequest extends PagedQueryBase<ItaasSchedule>
{
    private static final String TAG = ItaasScheduleRequest.class.getSimpleName();

    public ItaasScheduleRequest() {
        super();
    }

    public ItaasScheduleRequest(GVPConfiguration cfg, RecommendationType recType, long chId, String ux, long userId,
                                String tenantKey, FilterType filter, int offset) {

        super(cfg);

        /* prepare root query for request */
        final ScheduleRequest epgRequest = new ScheduleRequest(cfg, chId, tenantKey, offset);

        requestUrl = epgRequest.getRequestUrl();
        this.serviceName = recType.value;

        // The header is sent only for positive user ids; 0 or a negative id leaves it out.
        if(userId > 0) {
            addHeader("User_Id", String.valueOf(userId));
        }

        // Params are copied from the schedule request before the px_ values, so a px_ key already
        // present there is overwritten.
        final Map<String, String> originParams = epgRequest.getParams();
        params.putAll(originParams);
        /* don't forget set following */
        params.put("px_uxr", cfg.getUxrefKey(ux));
        params.put("px_channel", "CHA" + String.valueOf(chId));
        params.put("px_device_type", String.valueOf(cfg.deviceType));

        // px_order is set only when tenantKey matches the PERSONAL sort value, ignoring case, and
        // the caller's spelling is kept.
        if(tenantKey != null && tenantKey.toLowerCase().equals(ItaasSortType.PERSONAL.value().toLowerCase())) {
            params.put("px_order", tenantKey);
        }

        // A null filter and PX_FILTER_NONE both leave px_filter out. Any other filter sends its
        // value as text.
        if(filter != null && filter != FilterType.PX_FILTER_NONE) {
            params.put("px_filter", filter.value + "");
        }

        // Set last so that serviceName and requestUrl, which the url part of the key is built
        // from, are already in place.
        cacheKey = getCacheKeyString();
    }

    public ItaasScheduleRequest(GVPConfiguration cfg, RecommendationType recType, long chId, String ux, long userId,
                                String tenantKey) {
        this(cfg, recType, chId, ux, userId, tenantKey, FilterType.PX_FILTER_NONE, 0);
    }

    @Override
    public final Type getResponseType()
    {
        return new ItaasScheduleListType(this).getType();
    }

    @Override
    public final void onPageLoaded(Object page)
    {
        GVPPaginatedList<ItaasSchedule> pageEntries = (GVPPaginatedList<ItaasSchedule>)page;
        // Schedules are compacted only when the page holds at least one entry; null or empty pages
        // are skipped.
        if(pageEntries != null && pageEntries.list != null && pageEntries.list.size() > 0)
        {
            // compact the loaded items
            new StringBuilder("[processOffline] compacting ItaasSchedule size=").append(pageEntries.list.size());
            for(ItaasSchedule schedule : pageEntries.list) {
                ItaasSchedule.compactProgramInfo(schedule);
            }
        }
    }

}
