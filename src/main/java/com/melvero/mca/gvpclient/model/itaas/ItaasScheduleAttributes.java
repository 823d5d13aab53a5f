/*
 * Binds the ca_programtypeid list of a schedule entry; the codes stay unparsed strings.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

import java.util.List;

public class ItaasScheduleAttributes {
    @Key("ca_programtypeid")
    public List<String> programTypes;

    @Override
    public String toString() {
        return "ItaasScheduleAttributes [programTypes=" + programTypes + "]";
    }
}
