/*
 * Receives links grouped under long keys once they are loaded, or a notice that links are
 * unavailable.
 */
package com.melvero.mca.go.home.managers.links2;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.model.itaas.ItaasLink;

import java.util.List;

public interface ItaasLinkListener {

	public void onLinksLoaded (LongSparseArray<List <ItaasLink>> links);
	
	public void onUnavailable ();
}
