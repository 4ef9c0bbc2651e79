package com.renrato.gosell.ui.general.model;

import java.io.Serializable;

/**
 * A catalog term (category); Serializable so it can travel in an Intent extra.
 */
public class TermModel implements Serializable {

    /**
     * Set only in the constructor and never changed, as there are no setters.
     */
    private long id;
    private String name;

    public TermModel(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
