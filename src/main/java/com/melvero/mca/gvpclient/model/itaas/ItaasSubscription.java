/*
 * Holds a subscription read from JSON and fills the inherited Subscription fields.
 * compactSubscriptionInfo parses pid into id and turns the incompatible pid strings into Longs.
 * equals and hashCode use only the four JSON-mapped fields.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.ParamUtils;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.Item;

import java.util.ArrayList;

public class ItaasSubscription extends Subscription implements Item
{
    @Key("Pid")
    public String pid;
    @Key("Title")
    public String title;
    @Key("Images")
    public ItaasImages images;
    @Key("Attributes")
    public ItaasSubscriptionAttributes attributes;

    /**
     * Does nothing when pid is null. If attributes is present, its incompatible list must be
     * non-null, and Long.valueOf throws NumberFormatException for any non-numeric entry.
     */
    public static void compactSubscriptionInfo(ItaasSubscription itaasSubscription) {
        if (itaasSubscription.pid != null) {
            itaasSubscription.id = ParamUtils.parseId(itaasSubscription.pid);

            if (itaasSubscription.attributes != null) {
                itaasSubscription.incompatible = new ArrayList<Long>();
                for( String pid : itaasSubscription.attributes.incompatible) {
                    itaasSubscription.incompatible.add(Long.valueOf(pid));
                }
            }

        }
    }

    @Override
    public long getId() {
        return this.id;
    }

    /**
     * Requires the exact same class. Equality ignores inherited fields such as id and
     * incompatible.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItaasSubscription that = (ItaasSubscription) o;

        if (pid != null ? !pid.equals(that.pid) : that.pid != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (attributes != null ? !attributes.equals(that.attributes) : that.attributes != null)
            return false;
        return !(images != null ? !images.equals(that.images) : that.images != null);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the factor 31, so equal objects get equal
        // hash codes.
        int result = pid != null ? pid.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        result = 31 * result + (images != null ? images.hashCode() : 0);
        return result;
    }
}
