package com.melvero.mca.gvpclient.request.paged.itaas;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

/**
 * Type token for Jackson: GvpResponse<GVPPaginatedList> for ChildrenRequest; subclasses fix the item
 * type.
 */
final class ChildrenListType extends TypeReference<GvpResponse<GVPPaginatedList>> {
    final ChildrenRequest request;

    ChildrenListType(ChildrenRequest request) {
        this.request = request;
    }
}
