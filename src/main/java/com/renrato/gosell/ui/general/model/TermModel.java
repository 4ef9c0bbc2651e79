package com.renrato.gosell.ui.general.model;

import java.io.Serializable;

/**
 * A catalog term (category); Serializable so it can travel in an Intent extra.
 */
public class TermModel implements Serializable {

    private long id;

    public long getId() {
        return id;
    }
}
