package com.melvero.mca.gvpclient.epg;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasCompanyProducer;
import com.melvero.mca.gvpclient.request.paged.ItaasConstants;
import com.melvero.mca.gvpclient.f.b.itaaslists.CompanyProducerRequest;

/**
 * Static lookup of company producers by ID, shared by every caller in the process.
 */
public class CompanyProducerCache
{
    /** A <code>String</code> representation of the class name */
    public static final String TAG = "a";

    /** A collection of company producers */
    static LongSparseArray<ItaasCompanyProducer> companyProducers;

    /**
     * @return single {@link ItaasCompanyProducer} identified by given ID
     */
    public static ItaasCompanyProducer getCompanyProducer(long companyId)
    {
        // Returns null both before any load and when the ID is not among the loaded producers.
        return (companyProducers != null) ? companyProducers.get(companyId) : null;
    }

    /**
     * Loads the company producers from ITaaS unless they are already cached
     */
    public static void loadCompanyProducers(GVPConfiguration configuration)
    {
        // only load company producers if they aren't already loaded
        if (companyProducers == null || companyProducers.size() == 0)
        {
            new StringBuilder("[getCompanyProducersFromItaas] ").append(configuration);

            // get and store all company producers
            CompanyProducerRequest contentProviderRequest = new CompanyProducerRequest(
                    configuration, ItaasConstants.COMPANY_PRODUCER_LIST);
            // An empty cache counts as not loaded, so a load that yields no producers is requested
            // again on the next call.
            GVPClient.executePaginated(contentProviderRequest, 0, false, new ProducerMapCallback());
        }
    }
}
