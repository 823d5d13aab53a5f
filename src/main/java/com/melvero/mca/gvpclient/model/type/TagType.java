/*
 * Numbers each tag kind from 1 to 4. value() gives the number, and fromInt turns a number back
 * into its constant by checking each constant in turn.
 */
package com.melvero.mca.gvpclient.model.type;

public enum TagType {
    FAVORITE(1),
    FOLLOW(2),
    WATCHED(3),
    COMPLETED(4);

    private final int value;

    TagType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }

    /**
     * Unknown values give null.
     */
    public static TagType fromInt(int value) {
        for (TagType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
