package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * An account field and the pattern its values must match. field is a FieldType value.
 */
public class Field {

    @Key("Field")
    public int field;

    @Key("ValidationRegex")
    public String validationRegex;

    @Override
    public String toString() {
        return "Field [field=" + field + ", validationRegex=" + validationRegex + "]";
    }
}
