/*
 * Int codes for the ways content is sold. They can be looked up from an int or from the catalog's
 * ItaasCommercializationType.
 */
package com.melvero.mca.gvpclient.model.type;

import com.melvero.mca.gvpclient.model.itaas.ItaasCommercializationType;

public enum CommercializationType {
    UNKNOWN(0),
    SVOD(1),
    TVOD(2),
    CATCHUP(3),
    NETWORK_CATCHUP(4),
    EXTERNAL_CATCHUP(5),
    TRANSPARENT_CATCHUP(6);

    private final int value;

    CommercializationType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }

    /**
     * Unknown values give UNKNOWN.
     */
    public static CommercializationType fromInt(int value) {
        for (CommercializationType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return UNKNOWN;
    }

    /**
     * The code of the commercialization type of the same name; UNKNOWN's code for null.
     */
    public static int fromItaasCommercializationType(ItaasCommercializationType type) {
        // valueOf matches by constant name, and every ItaasCommercializationType constant has a
        // constant of the same name here. For example, CATCHUP gives 3 and NETWORK_CATCHUP gives
        // 4.
        return type == null ? UNKNOWN.value : valueOf(type.name()).value;
    }
}
