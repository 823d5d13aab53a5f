/*
 * Captures GvpResponse<List<ItaasSchedule>> as a Jackson TypeReference, so getType() returns that
 * generic type; it also holds the ProgramScheduleRequest that built it.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.network.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class ScheduleListType extends TypeReference<GvpResponse<List<ItaasSchedule>>> {
    final ProgramScheduleRequest request;

    ScheduleListType(ProgramScheduleRequest request) {
        this.request = request;
    }
}
