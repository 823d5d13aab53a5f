package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasCompanyProducer;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * Lists every content of type "CMP", fetching only the pid and two image fields.
 */
public class CompanyProducerRequest  extends AllContentsRequest<ItaasCompanyProducer> {
    @SuppressWarnings("unused")
    private static final String tag = "a";

    public CompanyProducerRequest(){}

    /**
     * Performs a Request against the ITaaS Rest API in order to get
     * a List of Company Producer
     * 
     * @param configs
     *            with general configurations (deviceType)
     * @param limit
     *            limit of the request
     */
    public CompanyProducerRequest(GVPConfiguration configs, int limit) {

        // The type list holds one entry, so contentTypes names a single type.
        super( configs, Arrays.asList(new String[] {"CMP"}),limit);

		params.put(
				"fields",
				ParamUtils
                        .join(new String[] {"pid", "images.Icon",
                                "images.Logo"}));
    }
    
    @Override
    public final Type getResponseType() {
        return new CompanyProducerTypeRef(this).getType();
    }

}
