/*
 * Captures GvpResponse of a GVPPaginatedList with no item type through Jackson's TypeReference,
 * for SearchRequest.getResponseType.
 */
package com.melvero.mca.gvpclient.search;

import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import org.codehaus.jackson.type.TypeReference;

final class SearchRequestTypeRef extends TypeReference<GvpResponse<GVPPaginatedList>> 
{
	final SearchRequest parent;

    SearchRequestTypeRef(SearchRequest parent) {
         this.parent = parent;
    }

}
