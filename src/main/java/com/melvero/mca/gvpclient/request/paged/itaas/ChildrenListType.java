package com.melvero.mca.gvpclient.request.paged.itaas;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

/**
 * Type token for Jackson: GvpResponse<GVPPaginatedList> for ChildrenRequest, whose item type subclasses fix.
 */
final class ChildrenListType extends TypeReference<GvpResponse<GVPPaginatedList>> {
    final ChildrenRequest request;

    ChildrenListType(ChildrenRequest request) {
        this.request = request;
    }
}
