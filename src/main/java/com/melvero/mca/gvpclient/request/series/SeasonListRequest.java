/*
 * Requests the children of one series as a paged list of seasons, sending 'null|' plus the device
 * type, the qualities attribute, and the episode, media and product relations. onPageLoaded passes
 * the page to PaginatedRequest first, then compacts each ItaasSeason.
 */
package com.melvero.mca.gvpclient.request.series;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.paged.PaginatedRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;

public class SeasonListRequest extends PaginatedRequest {
	@SuppressWarnings("unused")
	private static final String tag = "c";

	public SeasonListRequest() {}

	public SeasonListRequest(GVPConfiguration cfgs,  long seriesId, int limit) {
        super(cfgs, 0, limit);
        // The id is appended with no padding: seriesId 7 gives content/SER7/children.
        requestUrl = "content/SER" + seriesId + "/children";
		params.put("ca_devicetypes", "null|" + cfgs.deviceType);
		params.put("includeAttributes", "CA_DeviceTypes_Qualities");
		params.put("includeRelations",
				ParamUtils.join(new String[] {"episode", "media",
                        "ProductDependencies"}));

		// Assigned once, after all params are set.
		cacheKey = getCacheKeyString();
	}

    @SuppressWarnings("unchecked")
    @Override
    public final void onPageLoaded(final Object model){
        final GVPPaginatedList<ItaasSeason> page = (GVPPaginatedList<ItaasSeason>) model;
        // Runs before compaction, so the parent sees the seasons as parsed.
        super.onPageLoaded(page);
        if(page!=null && page.list!=null && page.list.size()>0){
			new StringBuilder("[processOffline] compacting ItaasSeason size=").append(page.list.size());
            for(final ItaasSeason season : page.list) {
                ItaasSeason.compact(season);
			}
		}
    }

    @Override
    public final Type getResponseType(){
        return new SeasonListTypeRef(this).getType();
    }
}
