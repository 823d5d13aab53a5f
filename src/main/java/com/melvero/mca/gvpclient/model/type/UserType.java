package com.melvero.mca.gvpclient.model.type;

public enum UserType {
    TELEFONICA(1),
    NON_TELEFONICA(2);

    private final int value;

    UserType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }

    /**
     * Unknown values give null.
     */
    public static UserType fromInt(int value) {
        for (UserType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }

    /**
     * The text used in the links' ca_userTypes attribute; "null" for no type.
     */
    public static String getString(UserType type) {
        return type == null ? "null" : type.name();
    }
}
