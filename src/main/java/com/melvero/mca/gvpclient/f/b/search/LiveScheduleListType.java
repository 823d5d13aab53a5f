/*
 * Carries the live-schedule response type to Jackson, which takes it from this class's generic
 * superclass. Each parsed page entry is therefore an ItaasSchedule object.
 */
package com.melvero.mca.gvpclient.f.b.search;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

/**
 * Type token for Jackson: keeps GvpResponse<GVPPaginatedList<ItaasSchedule>> for LiveScheduleSearchRequest despite erasure.
 */
final class LiveScheduleListType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasSchedule>>> {
    /**
     * The token's type is fixed by the extends clause, whatever request is stored.
     */
    final LiveScheduleSearchRequest request;

    LiveScheduleListType(LiveScheduleSearchRequest request) {
        this.request = request;
    }
}
