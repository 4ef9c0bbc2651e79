package com.renrato.gosell.ui.modules.partner.model;

/**
 * The partner's bank account. In Vietnam bankName holds the id of a bank of the bank list;
 * outside Vietnam the swift code and routing number are used instead.
 */
public class PartnerPaymentInfoModel {

    private long id;
    private String countryCode;
    /**
     * In Vietnam this holds a bank id from the bank list, as text.
     */
    private String bankName;
    private String bankCity;
    private String bankBranchName;
    private String accountHolder;
    private String accountNumber;
    /**
     * These two fields apply only when isOutSideVietNam is true. In Vietnam, bankName identifies
     * the bank instead.
     */
    private String swiftCode;
    private String routingNumber;

    /**
     * Any country other than "VN", a missing one included, counts as outside Vietnam.
     */
    public boolean isOutSideVietNam() {
        // The call is made on the literal, so a null countryCode returns true instead of throwing.
        // "vn" and "Vn" both count as Vietnam.
        return !"VN".equalsIgnoreCase(countryCode);
    }

    public long getId() {
        return id;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }
}
