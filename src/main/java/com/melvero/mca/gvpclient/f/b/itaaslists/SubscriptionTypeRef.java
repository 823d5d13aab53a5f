/*
 * Jackson TypeReference whose getType() yields GvpResponse<GVPPaginatedList<ItaasSubscription>>,
 * the paged shape that SubscriptionRequest.onPageLoaded casts its model to.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class SubscriptionTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasSubscription>>> {
    final SubscriptionRequest owner;

    SubscriptionTypeRef(SubscriptionRequest ownerarg) {
        super();
        owner = ownerarg;
    }
}
