/*
 * Request listener for autocomplete terms. It gathers the hit strings of a successful result and
 * shows them as suggestions. It shows history suggestions when the request fails or yields no
 * hits.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.Autocomplete;
import com.melvero.mca.gvpclient.model.Hit;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class BaseSuggestedTermsListener extends GvpRequestListener {
	final BaseActivity activity;
	final String query;
	BaseSuggestedTermsListener(BaseActivity activity, String query) {
		this.activity = activity;
		this.query = query;
	}
	@Override
	public final void onGvpRequestSuccess(Object result) {
		Autocomplete r = (Autocomplete)result;
		List<String> list = new ArrayList<String>();
		// A null result, null hits or empty hits all leave the list empty, which leads to history
		// suggestions.
		if(r != null && r.hits != null ) {
			for(Hit h : r.hits) {
				list.add(h.hit);
			}
		}
		if(!list.isEmpty()) {
			BaseActivity.showSuggestions(this.activity, list, this.query);
		} else {
			BaseActivity.showHistorySuggestions(this.activity, this.query);
		}
	}
	@Override
	public final void onGvpRequestFailure(ApiException error) {
		BaseActivity.showHistorySuggestions(this.activity, this.query);
	}
}
