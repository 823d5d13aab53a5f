/*
 * Package-private and final, so only classes of this package can create it; the constructor stores
 * the ScheduleRequest it serves, and getType(), inherited from TypeReference, yields the fixed
 * response type.
 */
package com.melvero.mca.gvpclient.request.paged.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

/**
 * Type token for Jackson: keeps GvpResponse<GVPPaginatedList<ItaasSchedule>> for ScheduleRequest despite erasure.
 */
final class ScheduleListType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasSchedule>>> {
    final ScheduleRequest request;

    ScheduleListType(ScheduleRequest request) {
        this.request = request;
    }
}
