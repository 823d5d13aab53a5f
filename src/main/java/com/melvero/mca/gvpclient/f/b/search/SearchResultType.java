package com.melvero.mca.gvpclient.f.b.search;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

/**
 * Type token for Jackson: GvpResponse<GVPPaginatedList> for SearchRequest; subclasses fix the item
 * type.
 */
final class SearchResultType extends TypeReference<GvpResponse<GVPPaginatedList>> {
    final SearchRequest request;

    SearchResultType(SearchRequest request) {
        this.request = request;
    }
}
