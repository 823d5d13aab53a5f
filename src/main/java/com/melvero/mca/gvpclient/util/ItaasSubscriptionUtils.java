package com.melvero.mca.gvpclient.util;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasLinkUrl;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPidPaginatedList;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps of the upselling offer lookup of a channel.
 */
public final class ItaasSubscriptionUtils {

    private ItaasSubscriptionUtils() {
    }

    /**
     * The offered subscriptions that include the channel and that the user does not hold yet.
     */
    public static List<ItaasSubscription> filterByChannel(List<? extends Subscription> owned,
                                                          List<ItaasSubscription> offered, LiveChannel channel) {
        List<ItaasSubscription> result = new ArrayList<ItaasSubscription>();
        for (ItaasSubscription subscription : offered) {
            if (channel.subscriptions != null && channel.subscriptions.contains(subscription.id)
                    && (owned == null || !SubscriptionUtils.hasSubscription(subscription.id, owned))) {
                result.add(subscription);
            }
        }
        return result;
    }

    /**
     * The pids whose link URLs are asked for.
     */
    public static List<String> toLinkItems(List<ItaasSubscription> subscriptions) {
        List<String> pids = new ArrayList<String>();
        for (ItaasSubscription subscription : subscriptions) {
            pids.add(subscription.pid);
        }
        return pids;
    }

    /**
     * The subscriptions that got a link URL, with externalUrl set to it. Pages are matched to
     * subscriptions by id.
     */
    public static List<ItaasSubscription> filterLinked(List<ItaasSubscription> subscriptions,
                                                       List<GVPPidPaginatedList<ItaasLinkUrl>> pages) {
        List<ItaasSubscription> result = new ArrayList<ItaasSubscription>();
        for (ItaasSubscription subscription : subscriptions) {
            for (GVPPidPaginatedList<ItaasLinkUrl> page : pages) {
                if (ParamUtils.parseId(page.pid) == subscription.id && page.list != null && !page.list.isEmpty()) {
                    subscription.externalUrl = page.list.get(0).url;
                    result.add(subscription);
                    break;
                }
            }
        }
        return result;
    }
}
