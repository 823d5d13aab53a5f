/*
 * Jackson TypeReference whose getType() yields GvpResponse<GVPPaginatedList<ItaasSeason>>, the
 * paged shape that SeasonListRequest.onPageLoaded casts its model to.
 */
package com.melvero.mca.gvpclient.request.series;

import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class SeasonListTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasSeason>>> {
    final SeasonListRequest owner;

    SeasonListTypeRef(SeasonListRequest ownerarg) {
        super();
        owner = ownerarg;
    }
}
