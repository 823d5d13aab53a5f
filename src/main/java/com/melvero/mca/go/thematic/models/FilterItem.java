package com.melvero.mca.go.thematic.models;

/**
 * One entry of a filter list: a name and the id it selects.
 */
public class FilterItem {

    private final String name;
    private final long id;

    public FilterItem(String name, long id) {
        this.name = name;
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final long getId() {
        return id;
    }
}
