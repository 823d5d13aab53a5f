/*
 * Captures GvpResponse of a GVPPaginatedList of ItaasVodCatalogItem as a full generic type through
 * Jackson's TypeReference, for VodCatalogSearchRequest.
 */
package com.melvero.mca.gvpclient.search;

import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import org.codehaus.jackson.type.TypeReference;

final class VodCatalogSearchTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>>> 
{
	final VodCatalogSearchRequest parent;

    VodCatalogSearchTypeRef(VodCatalogSearchRequest parent) {
         this.parent = parent;
    }

}
