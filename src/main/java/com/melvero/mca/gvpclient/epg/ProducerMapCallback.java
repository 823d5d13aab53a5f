/*
 * Fills the static CompanyProducerCache map from a page of company producers. Each producer is
 * keyed by the id that ParamUtils.parseId gets from its pid.
 */
package com.melvero.mca.gvpclient.epg;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.model.itaas.ItaasCompanyProducer;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.util.ParamUtils;

/** Callback that caches the loaded company producers by id. */
final class ProducerMapCallback extends GvpRequestListener
{
	@Override
	@SuppressWarnings("unchecked")
	public void onPageSuccess(Object result)
	{
		GVPPaginatedList<ItaasCompanyProducer> producersPage = ((GVPPaginatedList<ItaasCompanyProducer>) result);

		// A null or empty page leaves the cache as it is. A non-empty page replaces the whole map
		// rather than merging into it.
		if (producersPage.list != null && producersPage.list.size() > 0)
		{
			CompanyProducerCache.companyProducers = new LongSparseArray<ItaasCompanyProducer>(producersPage.list.size());
			for (ItaasCompanyProducer prod : producersPage.list)
			{
				long id = ParamUtils.parseId(prod.pid);
				// Producers whose pids parse to the same id overwrite one another, and the last
				// one wins.
				CompanyProducerCache.companyProducers.put(id, prod);
			}
		}
	}

	@Override
	public void onPageFailure()
	{
	}
}
