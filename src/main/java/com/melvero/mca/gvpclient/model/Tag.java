package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.TagType;

/**
 * A user tag on an item; type is a TagType value.
 */
public class Tag {

    @Key("Type")
    public int type;

    @Key("Value")
    public boolean value;

    public TagType type() {
        return TagType.fromInt(type);
    }

    @Override
    public String toString() {
        return "Tag [type=" + type + ", value=" + value + "]";
    }
}
