/*
 * Request body holding six profile strings, set once through the constructor and read back through
 * getters.
 */
package com.renrato.gosell.ui.modules.barcode.model;

/**
 * Body of saveCustomerProfile: the profile fields the user edits; a null field is left unchanged.
 */
public class RequestUpdateCustomerProfile {
    private String fullName;
    private String email;
    private String gender;
    private String birthday;
    private String companyName;
    private String taxCode;

    /**
     * Arguments are stored as given, in the order full name, email, gender, birthday, company
     * name, tax code. All six are Strings, so callers must keep that order; a swap still compiles.
     */
    public RequestUpdateCustomerProfile(String fullName, String email, String gender, String birthday, String companyName, String taxCode) {
        this.fullName = fullName;
        this.email = email;
        this.gender = gender;
        this.birthday = birthday;
        this.companyName = companyName;
        this.taxCode = taxCode;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTaxCode() {
        return taxCode;
    }
}
