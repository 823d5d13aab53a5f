/*
 * Captures GvpResponse of a GVPPaginatedList of ItaasSchedule as a full generic type through
 * Jackson's TypeReference, for SortedScheduleRequest.
 */
package com.melvero.mca.gvpclient.search;

import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import org.codehaus.jackson.type.TypeReference;

final class SortedScheduleTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasSchedule>>> 
{
	final SortedScheduleRequest parent;

    SortedScheduleTypeRef(SortedScheduleRequest parent) {
         this.parent = parent;
    }

}
