package com.melvero.mca.gvpclient.util;

import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;

import java.util.List;

public final class SubscriptionUtils {

    private SubscriptionUtils() {
    }

    /**
     * Whether the user's subscriptions hold the id.
     */
    public static boolean hasSubscription(long id, List<? extends Subscription> subscriptions) {
        for (Subscription subscription : subscriptions) {
            if (subscription.id == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the user holds any of the subscriptions that include the item.
     */
    public static boolean hasAnySubscription(CommercializationItem item, List<Subscription> subscriptions) {
        for (Long id : item.getSubscriptions()) {
            if (hasSubscription(id, subscriptions)) {
                return true;
            }
        }
        return false;
    }
}
