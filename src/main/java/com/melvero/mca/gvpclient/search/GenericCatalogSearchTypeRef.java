/*
 * Captures GvpResponse of a GVPPaginatedList of ItaasGenericCatalogItem as a full generic type
 * through Jackson's TypeReference, for GenericCatalogSearchRequest.
 */
package com.melvero.mca.gvpclient.search;

import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import org.codehaus.jackson.type.TypeReference;

final class GenericCatalogSearchTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>>> 
{
	final GenericCatalogSearchRequest parent;

    GenericCatalogSearchTypeRef(GenericCatalogSearchRequest parent) {
         this.parent = parent;
    }

}
