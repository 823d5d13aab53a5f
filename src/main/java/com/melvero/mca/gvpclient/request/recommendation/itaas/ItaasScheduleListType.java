/*
 * Package-private final token: the constructor binds it to one ItaasScheduleRequest, and
 * getType(), inherited from TypeReference, returns the paginated ItaasSchedule response type
 * declared in the superclass.
 */
package com.melvero.mca.gvpclient.request.recommendation.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

/**
 * Type token for Jackson: keeps GvpResponse<GVPPaginatedList<ItaasSchedule>> for ItaasScheduleRequest despite erasure.
 */
final class ItaasScheduleListType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasSchedule>>> {
    final ItaasScheduleRequest request;

    ItaasScheduleListType(ItaasScheduleRequest request) {
        this.request = request;
    }
}
