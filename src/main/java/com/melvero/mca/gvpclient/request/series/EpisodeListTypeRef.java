/*
 * Jackson TypeReference whose getType() yields GvpResponse<GVPPaginatedList<ItaasEpisode>>, the
 * paged shape that EpisodeListRequest.onPageLoaded casts its model to.
 */
package com.melvero.mca.gvpclient.request.series;

import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class EpisodeListTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasEpisode>>> {
    final EpisodeListRequest owner;

    EpisodeListTypeRef(EpisodeListRequest ownerarg) {
        super();
        owner = ownerarg;
    }
}
