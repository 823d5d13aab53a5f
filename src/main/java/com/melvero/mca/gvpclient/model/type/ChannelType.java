/*
 * Maps an int channel kind to a constant whose value is the OR of its flag bits, e.g. LIVE_L7D is
 * 2 | 4 = 6.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * Bit flags: VOD 1, LIVE 2, L7D 4.
 */
public enum ChannelType {
    VOD(1),
    LIVE(2),
    VOD_LIVE(3),
    L7D(4),
    VOD_L7D(5),
    LIVE_L7D(6),
    VOD_LIVE_L7D(7);

    private final int value;

    ChannelType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }

    /**
     * Unknown values give VOD.
     */
    public static ChannelType fromInt(int value) {
        for (ChannelType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        // For example, 0 and 8 match no constant and come back as VOD.
        return VOD;
    }
}
