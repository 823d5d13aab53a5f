/*
 * Jackson TypeReference whose getType() yields GvpResponse<GVPPaginatedList<ItaasGenre>> for
 * GenreRequest; the generic type is read from this subclass's declared superclass.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.model.itaas.ItaasGenre;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class GenreTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasGenre>>> {
    final GenreRequest owner;

    GenreTypeRef(GenreRequest ownerarg) {
        super();
        owner = ownerarg;
    }
}
