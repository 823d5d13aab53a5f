/*
 * Holds the JSON "ca_incompatible" list of subscription pid strings.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

import java.util.List;

public class ItaasSubscriptionAttributes {

    @Key("ca_incompatible")
    public List<String> incompatible;
}
