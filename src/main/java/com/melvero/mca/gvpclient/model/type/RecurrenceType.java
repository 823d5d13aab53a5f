/*
 * Recurrence kind codes numbered 0 to 11, with UNKNOWN at -1, outside that range.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * Values index the recurrence_type_array resource.
 */
public enum RecurrenceType {
    UNKNOWN(-1),
    DAILY(0),
    WEEKLY(1),
    MONTHLY(2),
    QUARTER(3),
    HALF(4),
    YEARLY(5),
    TWODAYS(6),
    THREEDAYS(7),
    FOURDAYS(8),
    FIVEDAYS(9),
    SIXDAYS(10),
    CUSTOM(11);

    private final int value;

    RecurrenceType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }

    /**
     * Unknown values give UNKNOWN.
     */
    public static RecurrenceType fromInt(int value) {
        for (RecurrenceType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        // For example, 12 or -2 give UNKNOWN. Its value, -1, is not a valid index of the resource
        // array, so it must not be used as one.
        return UNKNOWN;
    }
}
