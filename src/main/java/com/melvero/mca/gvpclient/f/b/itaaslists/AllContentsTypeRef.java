/*
 * Jackson TypeReference capturing GvpResponse<GVPPaginatedList> for getType(); the list's element
 * type is left raw, so no item class is fixed.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class AllContentsTypeRef extends TypeReference<GvpResponse<GVPPaginatedList>> {
    final AllContentsRequest owner;

    AllContentsTypeRef(AllContentsRequest ownerarg) {
        super();
        owner = ownerarg;
    }
}
