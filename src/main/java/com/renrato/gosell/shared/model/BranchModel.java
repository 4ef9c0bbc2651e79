package com.renrato.gosell.shared.model;

/**
 * An active store branch, as listed by getBranches. It is also kept inside the partner order
 * cache, so it must stay Gson-serializable.
 */
public class BranchModel {
    public long id;
    public String name;
    /**
     * Gson reads and writes this by field name, so renaming it changes the stored JSON.
     */
    public boolean isDefault;
}
