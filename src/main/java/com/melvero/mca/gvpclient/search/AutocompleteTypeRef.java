/*
 * Captures GvpResponse of Autocomplete as a full generic type through Jackson's TypeReference, for
 * AutocompleteRequest.getResponseType.
 */
package com.melvero.mca.gvpclient.search;

import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.model.Autocomplete;

import org.codehaus.jackson.type.TypeReference;

final class AutocompleteTypeRef extends TypeReference<GvpResponse<Autocomplete>> 
{
	final AutocompleteRequest parent;

    AutocompleteTypeRef(AutocompleteRequest parent) {
         this.parent = parent;
    }

}
