/*
 * Requests the children of one season as a paged list of episodes, with ca_devicetypes set to
 * 'null|' plus the device type. It asks for episode fields, the actor, director, media, genre,
 * product and subtitle relations, and the qualities attribute. onPageLoaded first hands the page
 * to PaginatedRequest, then compacts each ItaasEpisode. EpisodeListTypeRef gives Jackson the paged
 * shape.
 */
package com.melvero.mca.gvpclient.request.series;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.paged.PaginatedRequest;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;

public class EpisodeListRequest extends PaginatedRequest {
	@SuppressWarnings("unused")
	private static final String tag = "a";

	public EpisodeListRequest() {}

	public EpisodeListRequest(GVPConfiguration configs, long seasonId, int limit) {
        super(configs, 0, limit);
        // The season id is appended to a fixed prefix: seasonId 42 gives content/SEA42/children.
        requestUrl = "content/SEA" + seasonId + "/children";
		params.put("ca_devicetypes", "null|" + configs.deviceType);
		params.put("fields", ParamUtils.join(new String[]
				{"AgeRatingPid", "availableuntil","CommercializationType", "description",
                        "distributor",
                        "DistributorId", "duration", "episodenumber", "pid",
                        "publicurl", "SeasonId", "seasonnumber", "SeriesId",
                        "SeriesName", "title", "TransparentProvider", "year"}));
        params.put("includeRelations",
                ParamUtils.join(new String[] {"Actor", "Director", "media", "Genre",
                        "ProductDependencies" , "subtitle"}));
		params.put("includeAttributes",
                "CA_DeviceTypes_Qualities");

		// Assigned once, after every param is set.
		cacheKey = getCacheKeyString();
	}


    @SuppressWarnings("unchecked")
    @Override
    public final void onPageLoaded(final Object model){
        final GVPPaginatedList<ItaasEpisode> page = (GVPPaginatedList<ItaasEpisode>) model;
        // The parent sees the page before the episodes in it are compacted.
        super.onPageLoaded(page);
        // A null page, a null list and an empty list all skip compaction.
        if(page!=null && page.list!=null && page.list.size()>0){
			new StringBuilder("[processOffline] compacting ItaasEpisode size=").append(page.list.size());
            for(final ItaasEpisode episode : page.list) {
                ItaasEpisode.compact(episode);
			}
		}
    }

    @Override
    public final Type getResponseType(){
        return new EpisodeListTypeRef(this).getType();
    }
}
