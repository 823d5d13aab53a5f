package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasService;
import com.melvero.mca.gvpclient.request.paged.ItaasConstants;
import com.melvero.mca.gvpclient.f.b.itaaslists.ServiceRequest;

import java.util.ArrayList;

/**
 * Static service list shared by every caller in the process.
 */
public class ItaasServiceCache
{
    /** A <code>String</code> representation of the class name */
    public static final String TAG = "as";

    /** The cached ITaaS services */
    static ArrayList<ItaasService> services = new ArrayList<ItaasService>();

    public static ArrayList<ItaasService> getServices() {
        // Returns the live cached list, not a copy, so changes made by the caller alter the cache.
        return services;
    }

    /**
     * Attempt to clear out any cached services and their data.
     */
    public static void clearServices()
    {
        if (services != null) {
            services.clear();
        }
    }

    /**
     * Loads the services from ITaaS unless they are already cached
     */
    public static void loadServices(GVPConfiguration configuration)
    {
        // only load services if they aren't already loaded
        if (services.size() == 0)
        {
            new StringBuilder("[getAllServicesFromItaas] ").append(configuration);
            ServiceRequest serviceRequest = new ServiceRequest(configuration,
                    ItaasConstants.SERVICE_LIST);
            // An empty list counts as not loaded. Because LoadServicesCallback ignores empty
            // results, an empty response means the next call requests again.
            GVPClient.executePaginated(serviceRequest, 0, true, new LoadServicesCallback());
        }
    }
}
