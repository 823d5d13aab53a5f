/*
 * Captures GvpResponse of a GVPPaginatedList of ItaasGenericCatalogItem as a full generic type
 * through Jackson's TypeReference, for SortedSearchRequest.
 */
package com.melvero.mca.gvpclient.search;

import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import org.codehaus.jackson.type.TypeReference;

final class SortedSearchTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>>> 
{
	final SortedSearchRequest parent;

    SortedSearchTypeRef(SortedSearchRequest parent) {
         this.parent = parent;
    }

}
