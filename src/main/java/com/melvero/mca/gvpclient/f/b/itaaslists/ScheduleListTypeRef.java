/*
 * Jackson TypeReference whose getType() yields GvpResponse<List<ItaasSchedule>>, the flat list
 * that ScheduleListRequest.onPageLoaded casts its model to.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.network.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class ScheduleListTypeRef extends TypeReference<GvpResponse<List<ItaasSchedule>>> {
    final ScheduleListRequest owner;

    ScheduleListTypeRef(ScheduleListRequest ownerarg) {
        super();
        owner = ownerarg;
    }
}
