/*
 * Lists streaming formats by their wire string, each paired with a distinct single-bit int, with
 * NONE as zero. fromString maps a wire string to its constant.
 */
package com.melvero.mca.gvpclient.model.itaas;

public enum ItaasStreamingType
{
    NONE ("None", 0b000000000),

    SS ("SS", 0b000000001),

    WVAS ("WVAS", 0b000000010),

    WVCBS ("WVCBS", 0b000000100),

    HLS ("HLS", 0b000001000),

    DTP ("DTP", 0b000010000),

    DashWidevine ("DashWidevine", 0b000100000),

    DashWidevineHevc ("DashWidevineHevc", 0b001000000);

    private final String value;
    private final int valueInt;

    ItaasStreamingType(String value, int valueInt) {
        this.value = value;
        this.valueInt = valueInt;
    }

    /**
     * Matching is exact and case-sensitive. A null or unknown string returns NONE, the first
     * constant.
     */
    public static ItaasStreamingType fromString(String value) {
        try {
            for (ItaasStreamingType p : ItaasStreamingType.values()) {
                if (p.value().equals(value)) {
                    return p;
                }
            }
            // no enum, return default
            return ItaasStreamingType.values()[0];
        } catch (Exception e) {
            // no enum, return default
            return ItaasStreamingType.values()[0];
        }
    }

    public final String value() {
        return value;
    }

    public final int getIntValue()
    {
        return valueInt;
    }
}
