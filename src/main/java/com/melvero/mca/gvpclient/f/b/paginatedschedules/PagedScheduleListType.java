/*
 * Gives Jackson the full generic type of a paged schedule response. TypeReference reads it from
 * this class's parameterized superclass, so parsed list items come out as ItaasSchedule.
 */
package com.melvero.mca.gvpclient.f.b.paginatedschedules;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

/**
 * Type token for Jackson: keeps GvpResponse<GVPPaginatedList<ItaasSchedule>> for PagedScheduleRequest despite erasure.
 */
final class PagedScheduleListType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasSchedule>>> {
    /**
     * The captured type comes from the class declaration alone, never from this field.
     */
    final PagedScheduleRequest request;

    PagedScheduleListType(PagedScheduleRequest request) {
        this.request = request;
    }
}
