/*
 * Request body for confirming a service booking payment. The caller fills it through setters only,
 * and the class has no getters, so nothing here reads the fields back.
 */
package com.renrato.gosell.ui.modules.booking.model;

import java.util.List;

/**
 * Body of the service booking payment confirmation (cash, bank transfer or online).
 */
public class RequestServiceConfirmPayment {

    /**
     * The id is a primitive long, so an id that is never set stays 0 rather than null.
     */
    private long bcOrderGroupId;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show in this
     * body.
     */
    private List<RequestServiceOrder> serviceOrders;
    /**
     * A method that is never set stays null, as do all the String fields.
     */
    private String paymentMethod;
    private String clientType;
    private String contactName;
    private String email;
    private String phoneCode;
    private String phoneNumber;
    private String note;

    public void setBcOrderGroupId(long bcOrderGroupId) {
        this.bcOrderGroupId = bcOrderGroupId;
    }

    public void setServiceOrders(List<RequestServiceOrder> serviceOrders) {
        this.serviceOrders = serviceOrders;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
