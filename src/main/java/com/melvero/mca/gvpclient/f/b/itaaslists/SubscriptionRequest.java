/*
 * Lists subscriptions of content type SUB through contents/all for one user type, sending
 * ca_status=active, ca_isott=True and a ca_purchaseType of apionly or both. The reply is limited
 * to the Banner image and the ca_incompatible attribute. onPageLoaded passes each parsed
 * ItaasSubscription to compactSubscriptionInfo, and SubscriptionTypeRef gives Jackson the paged
 * shape.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.util.Arrays;

public class SubscriptionRequest  extends AllContentsRequest {
	@SuppressWarnings("unused")
	private static final String tag = "k";


    public SubscriptionRequest(){}

    /**
     * Performs a Request against the ITaaS Rest API in order to get a List of
     * active Subscriptions for the given user type.
     *
     * @param configs
     *            with general configurations
     * @param userType
     *            type of the user
     */
    public SubscriptionRequest(GVPConfiguration configs, UserType userType) {
        // The page size is fixed at 100 and cannot be chosen by the caller; offset 0 comes from
        // the parent.
        super(configs, Arrays.asList(new String[] {"SUB"}), 100 );

		params.put("fields", "images.Banner");
		params.put("includeAttributes", "ca_incompatible");
        params.put("ca_status", "active");
		// Pairs the literal null with the user type's string, separated by '|' as the other
		// requests write 'null|...' inline.
		String[] userTypes = new String[] {"null", UserType.getString(userType)};
        params.put("ca_userTypes", ParamUtils.joinWith(userTypes, "|"));
		String[] purchaseTypes = new String[] {"apionly", "both"};
        params.put("ca_purchaseType", ParamUtils.joinWith(purchaseTypes, "|"));
        params.put("ca_isott", "True");
        // Recomputed because the parent took cacheKey before any of these params existed.
        cacheKey = getCacheKeyString();
	}

    @SuppressWarnings("unchecked")
    @Override
    public final void onPageLoaded(final Object model){
        final GVPPaginatedList<ItaasSubscription> page = (GVPPaginatedList<ItaasSubscription>) model;
        if(page!=null && page.list!=null && page.list.size()>0){
			new StringBuilder("[processOffline] compacting Subscription size=").append(page.list.size());
            for(final ItaasSubscription subscription : page.list) {
				ItaasSubscription.compactSubscriptionInfo(subscription);
			}
		}
    }
    
    @Override
    public final Type getResponseType(){
        return new SubscriptionTypeRef(this).getType();
    }
}
